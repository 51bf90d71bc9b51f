/*
 * Adapter registered with the EventBus that receives MessageStatusMessage events through
 * @Subscribe and forwards them to the wrapped listener.
 */
package com.rensator.android.library.messages;

import org.greenrobot.eventbus.Subscribe;

public class MessageStatusListenerReference extends BaseListenerReference implements MessageStatusMessage.MessageStatusListener {

    public MessageStatusListenerReference(BaseMessage.MessageListener referent) {
        super(referent);
    }

    @Override
    @Subscribe
    public void onEvent(MessageStatusMessage message) {
        BaseMessage.MessageListener listener = get();
        // The constructor accepts any MessageListener, so this check drops the message when get()
        // yields null or the referent is another kind of listener.
        if(listener != null && listener instanceof MessageStatusMessage.MessageStatusListener) {
            ((MessageStatusMessage.MessageStatusListener) listener).onEvent(message);
        }
    }
}
