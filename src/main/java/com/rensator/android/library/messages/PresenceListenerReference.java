/*
 * Adapter registered with the EventBus whose @Subscribe method receives PresenceMessage events and
 * forwards each one to the wrapped listener when that listener implements PresenceListener.
 */
package com.rensator.android.library.messages;

import org.greenrobot.eventbus.Subscribe;

public class PresenceListenerReference extends BaseListenerReference implements PresenceMessage.PresenceListener {

    public PresenceListenerReference(BaseMessage.MessageListener referent) {
        super(referent);
    }

    @Override
    @Subscribe
    public void onEvent(PresenceMessage message) {
        BaseMessage.MessageListener listener = get();
        if(listener != null && listener instanceof PresenceMessage.PresenceListener) {
            ((PresenceMessage.PresenceListener) listener).onEvent(message);
        }
    }
}
