/*
 * Reports that a user was added, changed or removed by pairing the UserInfo with one of three
 * EventType values set at construction. Its type tag is built once from the class's simple name
 * and shared by the static and instance accessors.
 */
package com.rensator.android.library.messages;

import com.rensator.android.library.model.UserInfo;

public class UserStatusMessage extends BaseMessage {

    public enum EventType {
        NEW,
        UPDATED,
        DELETED;
    }

    public interface UserListener extends BaseMessage.MessageListener {
        void onEvent(UserStatusMessage message);
    }

    private static final EventMessageType eventMessageType = new EventMessageType(UserStatusMessage.class.getSimpleName());
    public static EventMessageType getType(){ return eventMessageType; }
    @Override
    public EventMessageType getEventMessageType() { return eventMessageType; }

    private UserInfo userInfo;
    private EventType eventType;

    public UserStatusMessage(UserInfo userInfo, EventType eventType){
        this.userInfo = userInfo;
        this.eventType = eventType;
    }

    public EventType getEventType() {
        return eventType;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public String toString(){
        // With both fields set, it prints the event and then the user in quotes, for example
        // UserStatusMessage: DELETED: "<user>". Otherwise it uses the base class text.
        if(userInfo != null && eventType != null){
            return UserStatusMessage.class.getSimpleName()+": "+eventType+": \""+userInfo.toString()+"\"";
        }
        else {
            return super.toString();
        }
    }
}
