/*
 * Maps notification kinds to snake_case strings and back: likes, members added or removed, subject
 * changes, requests, device and conference notices.
 */
package app.chat.enums;

public enum NotificationType {
    MESSAGE_LIKED("message_liked"),
    USERS_ADDED_TO_CHAT("users_added_to_chat"),
    USERS_REMOVED_FROM_CHAT("users_removed_from_chat"),
    THREAD_SUBJECT_CHANGED("thread_subject_changed"),
    REQUEST("request"),
    DEVICE("device"),
    CONFERENCE("conference");

    public final String value;

    NotificationType(final String value) {
        this.value = value;
    }

    /**
     * Returns the constant whose value equals the text ignoring case, e.g. "Conference" gives
     * CONFERENCE; otherwise returns null.
     */
    public static NotificationType fromValue(final String value) {
        for (final NotificationType constant : values()) {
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
