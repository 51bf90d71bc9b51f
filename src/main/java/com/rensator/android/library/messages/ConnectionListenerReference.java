/*
 * Forwards connection and lifecycle events from the event bus to a weakly referenced listener,
 * letting that listener be collected while the wrapper is still registered.
 */
package com.rensator.android.library.messages;

import com.rensator.android.library.messages.BaseMessage.MessageListener;
import com.rensator.android.library.messages.ConnectionMessage.ConnectionListener;

import org.greenrobot.eventbus.Subscribe;

public class ConnectionListenerReference extends BaseListenerReference implements ConnectionListener {

    public ConnectionListenerReference(BaseMessage.MessageListener listener) {
        super(listener);
    }

    @Override
    @Subscribe
    public void onEvent(ConnectionMessage msg) {
        // Null after collection, and then the event goes nowhere.
        MessageListener messageListener = get();
        if(messageListener != null &&
            messageListener instanceof ConnectionListener)
            ((ConnectionListener) messageListener).onEvent(msg);
    }
}
