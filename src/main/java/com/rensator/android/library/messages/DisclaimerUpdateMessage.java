/*
 * Pairs updated disclaimer data with a chat and hands it to DisclaimerUpdateListener, under one
 * type tag shared by all instances.
 */
package com.rensator.android.library.messages;

import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.DisclaimerData;

public class DisclaimerUpdateMessage extends BaseMessage {

    private static final EventMessageType eventMessageType = new EventMessageType(DisclaimerUpdateMessage.class.getSimpleName());

    private DisclaimerData disclaimer;
    private Chat chat;

    /**
     * Neither value is checked for null, and with no toString override here the message prints in
     * Object's default form.
     */
    public DisclaimerUpdateMessage(DisclaimerData disclaimer, Chat chat) {
        this.disclaimer = disclaimer;
        this.chat = chat;
    }

    public static EventMessageType getType() { return eventMessageType; }

    public Chat getChat() { return chat; }

    public DisclaimerData getDisclaimer() { return disclaimer; }

    @Override
    public EventMessageType getEventMessageType() { return eventMessageType; }

    // Listener
    public interface DisclaimerUpdateListener extends MessageListener {
        void onEvent(DisclaimerUpdateMessage msg);
    }
}
