/*
 * Passes headset audio events from the event bus to a listener kept through a weak reference,
 * which lets the listener be collected while subscribed.
 */
package com.rensator.android.library.messages;

import com.rensator.android.library.messages.AudioMessage.AudioListener;
import com.rensator.android.library.messages.BaseMessage.MessageListener;

import org.greenrobot.eventbus.Subscribe;

public class AudioListenerReference extends BaseListenerReference implements AudioListener {

    public AudioListenerReference(BaseMessage.MessageListener listener) {
        super(listener);
    }

    @Override
    @Subscribe
    public void onEvent(AudioMessage msg) {
        // A cleared reference yields null, so nothing is delivered.
        MessageListener messageListener = get();
        if(messageListener != null &&
                messageListener instanceof AudioListener)
            ((AudioListener) messageListener).onEvent(msg);
    }
}
