/*
 * Adapter registered with the EventBus that receives ThemeUpdateMessage events through @Subscribe
 * and hands them to the wrapped listener.
 */
package com.rensator.android.library.messages;

import org.greenrobot.eventbus.Subscribe;

public class ThemeUpdateListenerReference extends BaseListenerReference implements ThemeUpdateMessage.ThemeUpdateListener {

    public ThemeUpdateListenerReference(BaseMessage.MessageListener referent) {
        super(referent);
    }

    @Override
    @Subscribe
    public void onEvent(ThemeUpdateMessage message) {
        BaseMessage.MessageListener listener = get();
        // A null from get(), or a referent of another listener kind, means the message is dropped.
        if(listener != null && listener instanceof ThemeUpdateMessage.ThemeUpdateListener) {
            ((ThemeUpdateMessage.ThemeUpdateListener) listener).onEvent(message);
        }
    }
}
