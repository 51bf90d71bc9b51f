/*
 * Hands Bluetooth events from the event bus to a weakly held listener, letting the listener be
 * reclaimed even while this wrapper stays subscribed.
 */
package com.rensator.android.library.messages;

import com.rensator.android.library.messages.BaseMessage.MessageListener;
import com.rensator.android.library.messages.BluetoothMessage.BluetoothListener;

import org.greenrobot.eventbus.Subscribe;

public class BluetoothListenerReference extends BaseListenerReference implements BluetoothListener {

    public BluetoothListenerReference(MessageListener listener) {
        super(listener);
    }

    @Override
    @Subscribe
    public void onEvent(BluetoothMessage msg) {
        // Null after collection; the instanceof test also rejects listeners of another kind.
        MessageListener messageListener = get();
        if(messageListener != null && messageListener instanceof BluetoothListener)
            ((BluetoothListener) messageListener).onEvent(msg);
    }
}
