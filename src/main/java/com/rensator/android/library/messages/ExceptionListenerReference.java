/*
 * Passes exception events from the event bus to a listener held only through a weak reference, so
 * subscribing this wrapper leaves the listener collectable.
 */
package com.rensator.android.library.messages;

import com.rensator.android.library.messages.BaseMessage.MessageListener;
import com.rensator.android.library.messages.ExceptionMessage.ExceptionListener;

import org.greenrobot.eventbus.Subscribe;

public class ExceptionListenerReference extends BaseListenerReference implements ExceptionListener {

    public ExceptionListenerReference(MessageListener listener) {
        super(listener);
    }

    @Override
    @Subscribe
    public void onEvent(ExceptionMessage msg) {
        // Null after collection; such events are then dropped.
        MessageListener messageListener = get();
        if(messageListener != null &&
            messageListener instanceof ExceptionListener)
            ((ExceptionListener) messageListener).onEvent(msg);
    }
}
