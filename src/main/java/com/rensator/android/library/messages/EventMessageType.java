/*
 * Names a message kind by string; two tags are equal when their strings match, so a new tag built
 * from "AttachmentMessage" equals that class's static one.
 */
package com.rensator.android.library.messages;

public class EventMessageType {

    private static final String TAG = "EventMessageType";

    private String messageType;

    public EventMessageType(String messageType) {
        this.messageType = messageType;
    }

    @Override
    public boolean equals(Object object) {
        if(object != null && object instanceof EventMessageType) {
            EventMessageType other = (EventMessageType) object;
            return other.messageType.equals(this.messageType);
        } else
            return false;
    }

    @Override
    public String toString() {
        // Prints e.g. EventMessageType :: ChatStatusMessage.
        return TAG + " :: " + messageType;
    }
}
