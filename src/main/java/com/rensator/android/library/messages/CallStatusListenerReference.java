/*
 * Delivers call status events arriving on the event bus to a listener reached through a weak
 * reference, so the subscription does not hold the listener.
 */
package com.rensator.android.library.messages;

import com.rensator.android.library.messages.BaseMessage.MessageListener;
import com.rensator.android.library.messages.CallStatusMessage.CallStatusListener;

import org.greenrobot.eventbus.Subscribe;

public class CallStatusListenerReference extends BaseListenerReference implements CallStatusListener {

    public CallStatusListenerReference(BaseMessage.MessageListener listener) {
        super(listener);
    }

    @Override
    @Subscribe
    public void onEvent(CallStatusMessage msg) {
        // Once the listener is collected this is null and the call event is ignored.
        MessageListener messageListener = get();
        if(messageListener != null &&
                messageListener instanceof CallStatusListener)
            ((CallStatusListener) messageListener).onEvent(msg);
    }
}
