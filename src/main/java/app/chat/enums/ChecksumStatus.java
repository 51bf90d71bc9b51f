/*
 * Records whether a checksum is absent, valid or invalid, and splits invalid by whether it has
 * been reported, with lowercase string forms.
 */
package app.chat.enums;

public enum ChecksumStatus {
    NO_CHECKSUM("no_checksum"),
    CHECKSUM_VALID("checksum_valid"),
    UNREPORTED_INVALID("unreported_invalid"),
    REPORTED_INVALID("reported_invalid");

    public final String value;

    ChecksumStatus(final String value) {
        this.value = value;
    }

    /**
     * Case-insensitive lookup that returns null when nothing matches.
     */
    public static ChecksumStatus fromValue(final String value) {
        for (final ChecksumStatus constant : values()) {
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
