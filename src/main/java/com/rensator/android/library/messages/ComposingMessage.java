/*
 * Reports whether a given user is composing in a given chat, as a user, a chat and a flag; all
 * instances share one type tag and ComposingListener receives them.
 */
package com.rensator.android.library.messages;

import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.UserInfo;

public class ComposingMessage extends BaseMessage {

    private static final EventMessageType eventMessageType = new EventMessageType(ComposingMessage.class.getSimpleName());

    private UserInfo userInfo;
    private Chat chat;
    private boolean composing;

    /**
     * No argument is checked; a null user or chat only changes what toString prints.
     */
    public ComposingMessage(UserInfo userInfo, Chat chat, boolean composing) {
        this.userInfo = userInfo;
        this.chat = chat;
        this.composing = composing;
    }

    public static EventMessageType getType() { return eventMessageType; }

    public Chat getChat() { return chat; }

    @Override
    public EventMessageType getEventMessageType() { return eventMessageType; }

    public UserInfo getUserInfo() { return userInfo; }

    public boolean isComposing() { return composing; }

    @Override
    public String toString() {
        // Needs both user and chat; the flag prints as true or false, e.g. ComposingMessage:
        // <user> Chat: subject: Composing: true.
        if(userInfo != null && chat != null)
            return ComposingMessage.class.getSimpleName() + ": " + userInfo.toString() + " Chat: " + chat.getSubject() + ": Composing: " + composing;
        else
            return super.toString();
    }

    // Listener
    public interface ComposingListener extends MessageListener {
        void onEvent(ComposingMessage msg);
    }
}
