/*
 * Reports a change to a chat message by pairing its MessageData with one EventType value and an
 * optional list of answer strings. Each of the three constructors treats answers differently: the
 * first leaves it null, the second takes the caller's list as given, and the third builds a
 * one-item list. Listeners read the fields through getters. toString shows the answers when there
 * are any and otherwise shows the data's status.
 */
package com.rensator.android.library.messages;

import com.rensator.android.library.model.MessageData;

import java.util.ArrayList;
import java.util.List;

public class MessageStatusMessage extends BaseMessage {

    public enum EventType {
        CREATED,
        RECEIVED,
        STATUS_UPDATED,
        UPDATED,
        REJECTED,
        EXPIRED,
        ANSWER_REQUEST,
        CANCEL_REQUEST,
        ANSWERED,
        DECRYPTED;
    }

    public interface MessageStatusListener extends BaseMessage.MessageListener {
        void onEvent(MessageStatusMessage message);
    }

    private static final EventMessageType eventMessageType = new EventMessageType(MessageStatusMessage.class.getSimpleName());
    public static EventMessageType getType(){ return eventMessageType; }
    @Override
    public EventMessageType getEventMessageType() { return eventMessageType; }

    private MessageData messageData;
    private EventType eventType;

    /**
     * Null unless one of the last two constructors set it. The List constructor stores the
     * caller's list itself, so later changes to that list show up here.
     */
    private List<String> answers;

    public MessageStatusMessage(MessageData messageData, EventType eventType){
        this.messageData = messageData;
        this.eventType = eventType;
    }

    public MessageStatusMessage(MessageData messageData, EventType eventType, List<String> answers){
        this.messageData = messageData;
        this.eventType = eventType;
        this.answers = answers;
    }

    public MessageStatusMessage(MessageData messageData, EventType eventType, String answer){
        this.messageData = messageData;
        this.eventType = eventType;
        // A null answer still gives a one-item list, holding null.
        this.answers = new ArrayList<>();
        this.answers.add(answer);
    }

    public List<String> getAnswers() {
        return answers;
    }

    public EventType getEventType() {
        return eventType;
    }

    public MessageData getMessageData() {
        return messageData;
    }

    @Override
    public String toString(){
        // An empty answers list counts as absent. For example, ANSWERED with [] prints the Status
        // form, while ["Yes"] prints Answers: "[Yes]" followed by the body.
        if(messageData != null && eventType != null && answers != null && !answers.isEmpty()){
            return MessageStatusMessage.class.getSimpleName()+": "+eventType+
                    ": Answers: \""+answers.toString()+
                    "\" Body: \""+messageData.getMessage()+"\"";
        }
        else
        if(messageData != null && eventType != null){
            return MessageStatusMessage.class.getSimpleName()+": "+eventType+
                    ": Status: "+messageData.getStatus()+
                    " Body: \""+messageData.getMessage()+"\"";
        }
        else {
            return super.toString();
        }
    }
}
