/*
 * Adapter registered with the EventBus whose @Subscribe method receives PermissionMessage events
 * and forwards each one to the wrapped listener when that listener implements PermissionListener.
 */
package com.rensator.android.library.messages;

import org.greenrobot.eventbus.Subscribe;

public class PermissionListenerReference extends BaseListenerReference implements PermissionMessage.PermissionListener {

    public PermissionListenerReference(BaseMessage.MessageListener referent) {
        super(referent);
    }

    @Override
    @Subscribe
    public void onEvent(PermissionMessage message) {
        BaseMessage.MessageListener listener = get();
        if(listener != null && listener instanceof PermissionMessage.PermissionListener) {
            ((PermissionMessage.PermissionListener) listener).onEvent(message);
        }
    }
}
