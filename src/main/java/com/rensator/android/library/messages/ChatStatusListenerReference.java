/*
 * Forwards chat status events from the event bus to a listener held by weak reference, so
 * subscribing this wrapper does not prevent the listener's collection.
 */
package com.rensator.android.library.messages;

import com.rensator.android.library.messages.BaseMessage.MessageListener;
import com.rensator.android.library.messages.ChatStatusMessage.ChatStatusListener;

import org.greenrobot.eventbus.Subscribe;

public class ChatStatusListenerReference extends BaseListenerReference implements ChatStatusListener {

    public ChatStatusListenerReference(BaseMessage.MessageListener listener) {
        super(listener);
    }

    @Override
    @Subscribe
    public void onEvent(ChatStatusMessage msg) {
        // Null when collected; the message is then dropped without error.
        MessageListener messageListener = get();
        if(messageListener != null &&
            messageListener instanceof ChatStatusListener)
            ((ChatStatusListener) messageListener).onEvent(msg);
    }
}
