/*
 * Relays disclaimer update events from the event bus to a listener held by weak reference, so the
 * registration does not keep that listener alive.
 */
package com.rensator.android.library.messages;

import com.rensator.android.library.messages.BaseMessage.MessageListener;
import com.rensator.android.library.messages.DisclaimerUpdateMessage.DisclaimerUpdateListener;

import org.greenrobot.eventbus.Subscribe;

public class DisclaimerUpdateListenerReference extends BaseListenerReference implements DisclaimerUpdateListener {

    public DisclaimerUpdateListenerReference(BaseMessage.MessageListener listener) {
        super(listener);
    }

    @Override
    @Subscribe
    public void onEvent(DisclaimerUpdateMessage msg) {
        // If the listener has been collected this is null and the update is skipped.
        MessageListener messageListener = get();
        if(messageListener != null &&
                messageListener instanceof DisclaimerUpdateListener)
            ((DisclaimerUpdateListener) messageListener).onEvent(msg);
    }
}
