/*
 * Describes a call event, from answering and setup through streams, camera and attention changes
 * to ending, optionally tied to a chat, a call mode or a stream object. Constructors set the event
 * type plus at most two of those, leaving the others null, and toString picks its format from
 * which are present. All instances share one type tag, and CallStatusListener receives them.
 */
package com.rensator.android.library.messages;

import com.rensator.android.library.model.Chat;

import app.chat.enums.CallMode;

public class CallStatusMessage extends BaseMessage {

    // Event types
    public enum EventType {
        ANSWERED_CALL, DECLINED_CALL,
        TRY_START_CALL,
        SETTING_UP_CALL, CALL_STARTED, CALL_SWITCH, CALL_ENDED, CALL_TIMED_OUT, SERVER_DISCONNECTED,
        RETRIEVED_ROOM_DATA,
        OWN_STREAM_ADDED, REMOTE_STREAM_ADDED, REMOTE_STREAM_REMOVED,
        HAS_USER_FOR_STREAM,
        STREAM_ENABLED_VIDEO, STREAM_DISABLED_VIDEO, STREAM_ENABLED_AUDIO, STREAM_DISABLED_AUDIO,
        STREAM_CAMERA_CHANGED, STREAM_CAMERA_FLASH_ON, STREAM_CAMERA_FLASH_OFF,
        STREAM_ATTENTION_REQUEST_ON, STREAM_ATTENTION_REQUEST_OFF,
        STARTED_ADAPTING_LIMITATION, STOPPED_ADAPTING_LIMITATION,
        CALL_WINDOW_LAYOUT_MODE_CHANGED, STARTED_PHONE_CALL
    }

    private static final EventMessageType eventMessageType = new EventMessageType(CallStatusMessage.class.getSimpleName());

    private Chat chat;
    private CallMode callType;
    private EventType eventType;
    /**
     * Held as a plain Object; toString prints it with its own toString.
     */
    private Object stream;

    public CallStatusMessage(EventType eventType) {
        this.eventType = eventType;
    }

    public CallStatusMessage(Chat chat, EventType eventType) {
        this.chat = chat;
        this.eventType = eventType;
    }

    /**
     * A literal null second argument selects this overload, since CallMode is more specific than
     * Object; a cast is needed to reach the stream constructor.
     */
    public CallStatusMessage(Chat chat, CallMode callType, EventType eventType) {
        this.chat = chat;
        this.callType = callType;
        this.eventType = eventType;
    }

    public CallStatusMessage(Chat chat, Object stream, EventType eventType) {
        this.chat = chat;
        this.stream = stream;
        this.eventType = eventType;
    }

    public static EventMessageType getType() {
        return eventMessageType;
    }

    public CallMode getCallType() {
        return callType;
    }

    public Chat getChat() {
        return chat;
    }

    @Override
    public EventMessageType getEventMessageType() {
        return eventMessageType;
    }

    public EventType getEventType() {
        return eventType;
    }

    public Object getStream() {
        return stream;
    }

    @Override
    public String toString() {
        // Checks run from most to fewest fields: chat, type and stream give CallStatusMessage:
        // CALL_STARTED: "subject" : "stream"; a chat without stream drops the last part; a type
        // alone prints just the name and type. The call mode is never printed.
        if(chat != null && eventType != null && stream != null)
            return CallStatusMessage.class.getSimpleName() + ": " + eventType + ": \"" + chat.getSubject() + "\" : \"" + stream + "\"";
        else if(chat != null && eventType != null)
            return CallStatusMessage.class.getSimpleName() + ": " + eventType + ": \"" + chat.getSubject() + "\"";
        else if(eventType != null)
            return CallStatusMessage.class.getSimpleName() + ": " + eventType;
        else
            return super.toString();
    }

    // Listener
    public interface CallStatusListener extends MessageListener {
        void onEvent(CallStatusMessage msg);
    }
}
