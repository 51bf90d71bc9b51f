/*
 * Base for the listener wrappers: a weak reference to a listener, so subscribing a wrapper leaves
 * the listener collectable.
 */
package com.rensator.android.library.messages;

import com.rensator.android.library.messages.BaseMessage.MessageListener;

import java.lang.ref.WeakReference;

public abstract class BaseListenerReference extends WeakReference<MessageListener> {

    public BaseListenerReference(MessageListener listener) {
        super(listener);
    }
}
