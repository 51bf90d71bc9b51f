/*
 * Maps presence, online, busy, away or offline, to lowercase strings and back.
 */
package app.chat.enums;

public enum PresenceStatus {
    ONLINE("online"),
    BUSY("busy"),
    AWAY("away"),
    OFFLINE("offline");

    public final String value;

    PresenceStatus(final String value) {
        this.value = value;
    }

    /**
     * Matches the value ignoring case; anything else, including null, returns null rather than
     * OFFLINE.
     */
    public static PresenceStatus fromValue(final String value) {
        for (final PresenceStatus constant : values()) {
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
