/*
 * Adapter registered with the EventBus that receives ImageMessage events through its @Subscribe
 * method and passes each one on to the wrapped listener, but only if that listener implements
 * ImageListener.
 */
package com.rensator.android.library.messages;

import org.greenrobot.eventbus.Subscribe;

public class ImageMessageListenerReference extends BaseListenerReference implements ImageMessage.ImageListener {

    public ImageMessageListenerReference(BaseMessage.MessageListener referent) {
        super(referent);
    }

    @Override
    @Subscribe
    public void onEvent(ImageMessage message) {
        BaseMessage.MessageListener listener = get();
        if(listener != null && listener instanceof ImageMessage.ImageListener) {
            ((ImageMessage.ImageListener) listener).onEvent(message);
        }
    }

}
