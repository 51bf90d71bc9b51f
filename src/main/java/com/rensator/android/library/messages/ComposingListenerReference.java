/*
 * Routes composing events from the event bus to a listener reached through a weak reference, so
 * the listener stays eligible for collection while subscribed.
 */
package com.rensator.android.library.messages;

import com.rensator.android.library.messages.BaseMessage.MessageListener;
import com.rensator.android.library.messages.ComposingMessage.ComposingListener;

import org.greenrobot.eventbus.Subscribe;

public class ComposingListenerReference extends BaseListenerReference implements ComposingListener {

    public ComposingListenerReference(BaseMessage.MessageListener listener) {
        super(listener);
    }

    @Override
    @Subscribe
    public void onEvent(ComposingMessage msg) {
        // A null result means the listener is gone; the event is not passed on.
        MessageListener messageListener = get();
        if(messageListener != null &&
            messageListener instanceof ComposingListener)
            ((ComposingListener) messageListener).onEvent(msg);
    }

}
