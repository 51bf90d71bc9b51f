/*
 * Signals that a chat was created, updated, had its members changed, was deleted or kicked,
 * carrying the chat itself; one class-wide type tag marks all instances for ChatStatusListener.
 */
package com.rensator.android.library.messages;

import com.rensator.android.library.model.Chat;

public class ChatStatusMessage extends BaseMessage {

    // Event types
    public enum EventType {
        NEW, UPDATED, MEMBERS_UPDATED, DELETED, KICKED
    }

    private static final EventMessageType eventMessageType = new EventMessageType(ChatStatusMessage.class.getSimpleName());

    private Chat chat;
    private EventType eventType;

    public ChatStatusMessage(Chat chat, EventType eventType) {
        this.chat = chat;
        this.eventType = eventType;
    }

    public static EventMessageType getType() { return eventMessageType; }

    public Chat getChat() { return chat; }

    @Override
    public EventMessageType getEventMessageType() { return eventMessageType; }

    public EventType getEventType() { return eventType; }

    @Override
    public String toString() {
        // Shows the chat subject, not the whole chat, e.g. ChatStatusMessage: DELETED: "subject";
        // either field null gives Object's default.
        if(chat != null && eventType != null)
            return ChatStatusMessage.class.getSimpleName() + ": " + eventType + ": \"" + chat.getSubject() + "\"";
        else
            return super.toString();
    }

    // Listener
    public interface ChatStatusListener extends MessageListener {
        void onEvent(ChatStatusMessage msg);
    }
}
