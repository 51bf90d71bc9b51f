/*
 * Maps account kinds to lowercase string values and back, so they can be handled as text.
 */
package app.chat.enums;

public enum AccountType {
    USER("user"),
    COMPANY("company");
    public final String value;

    AccountType(final String value) {
        this.value = value;
    }

    /**
     * Matches ignoring case; null or unmatched input returns null.
     */
    public static AccountType fromValue(final String value) {
        for (final AccountType constant : values()) {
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
