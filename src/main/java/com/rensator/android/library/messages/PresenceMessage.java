/*
 * Carries a presence change for one user: the UserInfo and its PresenceStatus, both fixed at
 * construction and read through getters. Its type tag is made once from the class name and
 * returned by both type accessors.
 */
package com.rensator.android.library.messages;

import com.rensator.android.library.model.UserInfo;

import app.chat.enums.PresenceStatus;

public class PresenceMessage extends BaseMessage {

    public interface PresenceListener extends BaseMessage.MessageListener {
        void onEvent(PresenceMessage message);
    }

    private static final EventMessageType eventMessageType = new EventMessageType(PresenceMessage.class.getSimpleName());
    public static EventMessageType getType(){ return eventMessageType; }
    @Override
    public EventMessageType getEventMessageType() { return eventMessageType; }

    private UserInfo userInfo;
    private PresenceStatus userStatusType;

    public PresenceMessage(UserInfo userInfo, PresenceStatus userStatusType){
        this.userInfo = userInfo;
        this.userStatusType = userStatusType;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public PresenceStatus getUserStatusType() {
        return userStatusType;
    }

    @Override
    public String toString(){
        // The detailed form needs both fields; if either is null, the base class text is used
        // instead. In the detailed form the user comes first and the status follows in quotes.
        if(userInfo != null && userStatusType != null){
            return PresenceMessage.class.getSimpleName()+": "+userInfo.toString()+": \""+userStatusType+"\"";
        }
        else {
            return super.toString();
        }
    }
}
