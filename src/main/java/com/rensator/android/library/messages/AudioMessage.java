/*
 * Reports the headset state as two flags, whether one is plugged in and whether it has a
 * microphone, under one shared type tag; AudioListener receives it.
 */
package com.rensator.android.library.messages;

public class AudioMessage extends BaseMessage {

    private static final EventMessageType eventMessageType = new EventMessageType(AudioMessage.class.getSimpleName());

    private boolean isHeadsetPluggedIn;
    private boolean headsetHasMicrophone;

    public AudioMessage(boolean isHeadsetPluggedIn, boolean headsetHasMicrophone) {
        this.isHeadsetPluggedIn = isHeadsetPluggedIn;
        this.headsetHasMicrophone = headsetHasMicrophone;
    }

    public static EventMessageType getType() { return eventMessageType; }

    @Override
    public EventMessageType getEventMessageType() { return eventMessageType; }

    public boolean headsetHasMicrophone() { return headsetHasMicrophone; }

    public boolean isHeadsetPluggedIn() { return isHeadsetPluggedIn; }

    @Override
    public String toString() {
        // Always prints both flags, e.g. AudioMessage: isHeadsetPluggedIn: true
        // headsetHasMicrophone: false; there is no null fallback because both fields are
        // primitives.
        return AudioMessage.class.getSimpleName() + ": isHeadsetPluggedIn: " + isHeadsetPluggedIn
                + " headsetHasMicrophone: " + headsetHasMicrophone;
    }

    // Listener
    public interface AudioListener extends MessageListener {
        void onEvent(AudioMessage msg);
    }
}
