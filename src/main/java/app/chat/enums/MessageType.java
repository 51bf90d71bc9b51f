/*
 * Maps each message kind to a snake_case string and back. The kinds cover standard messages and
 * attachments; member, subject, settings and group-code changes; chat closing; conference and
 * recording events; end-to-end and device notices; and verification or question requests.
 */
package app.chat.enums;

public enum MessageType {
    STANDARD("standard"),
    CHANGED_MEMBERS("changed_members"),
    CHANGED_SUBJECT("changed_subject"),
    CHANGED_SETTINGS("changed_settings"),
    CHANGED_GROUP_CHAT_CODE("changed_group_chat_code"),
    CLOSED_CHAT("closed_chat"),
    ATTACHMENT("attachment"),
    CONFERENCE_STARTED("conference_started"),
    CONFERENCE_ENDED("conference_ended"),
    CONFERENCE_JOINED("conference_joined"),
    CONFERENCE_LEFT("conference_left"),
    CONFERENCE_REJECTED("conference_rejected"),
    CONFERENCE_RECORDING_STARTED("conference_recording_started"),
    CONFERENCE_RECORDING_STOPPED("conference_recording_stopped"),
    END_TO_END("end_to_end"),
    END_TO_END_UNABLE_TO_DECRYPT("end_to_end_unable_to_decrypt"),
    END_TO_END_DEVICE("end_to_end_device"),
    REQUEST_VERIFICATION("request_verification"),
    REQUEST_QUESTION("request_question");

    public final String value;

    MessageType(final String value) {
        this.value = value;
    }

    /**
     * Scans all nineteen constants in order, matching ignoring case. Unknown or null text returns
     * null, so callers must handle unrecognised types.
     */
    public static MessageType fromValue(final String value) {
        for (final MessageType constant : values()) {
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
