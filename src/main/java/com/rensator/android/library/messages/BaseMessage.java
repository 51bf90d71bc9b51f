/*
 * Root of every event message; each subclass must report its type tag.
 */
package com.rensator.android.library.messages;

public abstract class BaseMessage {

    public abstract EventMessageType getEventMessageType();

    public interface MessageListener {}
}
