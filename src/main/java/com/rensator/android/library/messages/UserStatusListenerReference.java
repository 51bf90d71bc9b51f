/*
 * Adapter registered with the EventBus whose @Subscribe method receives UserStatusMessage events
 * and forwards each one to the wrapped listener when that listener implements UserListener.
 */
package com.rensator.android.library.messages;

import org.greenrobot.eventbus.Subscribe;

public class UserStatusListenerReference extends BaseListenerReference implements UserStatusMessage.UserListener {

    public UserStatusListenerReference(BaseMessage.MessageListener referent) {
        super(referent);
    }

    @Override
    @Subscribe
    public void onEvent(UserStatusMessage message) {
        BaseMessage.MessageListener listener = get();
        if(listener != null && listener instanceof UserStatusMessage.UserListener) {
            ((UserStatusMessage.UserListener) listener).onEvent(message);
        }
    }
}
