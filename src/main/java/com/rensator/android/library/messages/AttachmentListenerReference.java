/*
 * Relays attachment events received through an event bus to a weakly referenced listener, so the
 * subscription never pins that listener in memory.
 */
package com.rensator.android.library.messages;

import com.rensator.android.library.messages.AttachmentMessage.AttachmentListener;
import com.rensator.android.library.messages.BaseMessage.MessageListener;

import org.greenrobot.eventbus.Subscribe;

public class AttachmentListenerReference extends BaseListenerReference implements AttachmentListener {

    public AttachmentListenerReference(BaseMessage.MessageListener listener) {
        super(listener);
    }

    @Override
    @Subscribe
    public void onEvent(AttachmentMessage msg) {
        // Returns null after the listener is garbage collected, and the message is then skipped.
        MessageListener messageListener = get();
        if(messageListener != null &&
                messageListener instanceof AttachmentListener)
            ((AttachmentListener) messageListener).onEvent(msg);
    }
}
