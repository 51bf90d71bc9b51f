/*
 * Maps device events, decrypting with a device or a device being added, changed or removed, to
 * snake_case strings and back.
 */
package app.chat.enums;

public enum EndToEndDeviceEvent {

    DECRYPT_WITH_END_TO_END_DEVICE("decrypt_with_end_to_end_device"),
    ADDED_END_TO_END_DEVICE("added_end_to_end_device"),
    CHANGED_END_TO_END_DEVICE("changed_end_to_end_device"),
    REMOVED_END_TO_END_DEVICE("removed_end_to_end_device");

    public final String value;

    EndToEndDeviceEvent(final String value) {
        this.value = value;
    }

    /**
     * Compares each constant's value ignoring case, so "ADDED_END_TO_END_DEVICE" also matches.
     * Returns null when nothing matches.
     */
    public static EndToEndDeviceEvent fromValue(final String value) {
        for (final EndToEndDeviceEvent constant : values()) {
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
