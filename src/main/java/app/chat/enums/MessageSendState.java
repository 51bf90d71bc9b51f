/*
 * Maps sending progress, queueing, queued, sent and sent-confirmed, to lowercase strings and back.
 */
package app.chat.enums;

public enum MessageSendState {
    QUEUEING("queueing"),
    QUEUED("queued"),
    SENT("sent"),
    SENT_CONFIRMED("sent_confirmed");

    public final String value;

    MessageSendState(final String value) {
        this.value = value;
    }

    /**
     * Case-insensitive lookup. Null or unrecognised input returns null rather than a default
     * state.
     */
    public static MessageSendState fromValue(final String value) {
        for (final MessageSendState constant : values()) {
            if (constant.value.equalsIgnoreCase(value)) {
                return constant;
            }
        }
        return null;
    }

    public String getValue() {
        return this.value;
    }
}
