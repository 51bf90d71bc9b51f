/*
 * Signals connection and app lifecycle changes, such as sync and message queue phases, XMPP
 * connect or failure, login, logout, cache clearing, foreground or background switches and config
 * updates, as a bare event type; every instance shares one type tag for ConnectionListener.
 */
package com.rensator.android.library.messages;

public class ConnectionMessage extends BaseMessage {

    // Event types
    public enum EventType {
        SYNC_START, SYNC_END,
        MESSAGE_QUEUE_START, MESSAGE_QUEUE_RETRY, MESSAGE_QUEUE_END,
        XMPP_CONNECTED, XMPP_DISCONNECTED, XMPP_FAILED, LOGGED_IN,
        LOGGING_OUT, CLEARED_CACHE,
        APP_TO_FOREGROUND, APP_TO_BACKGROUND,
        CONFIG_UPDATE
    }

    private static final EventMessageType eventMessageType = new EventMessageType(ConnectionMessage.class.getSimpleName());

    private EventType eventType;

    public ConnectionMessage(EventType eventType) {
        this.eventType = eventType;
    }

    public static EventMessageType getType() { return eventMessageType; }

    @Override
    public EventMessageType getEventMessageType() { return eventMessageType; }

    public EventType getEventType() { return eventType; }

    @Override
    public String toString() {
        // Gives e.g. ConnectionMessage: LOGGED_IN, or Object's default for a null type.
        if(eventType != null)
            return ConnectionMessage.class.getSimpleName() + ": " + eventType;
        else
            return super.toString();
    }

    // Listener
    public interface ConnectionListener extends MessageListener {
        void onEvent(ConnectionMessage msg);
    }
}
