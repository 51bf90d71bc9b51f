/*
 * Maps flag states, none, flagged or done, to strings and back.
 */
package app.chat.enums;

public enum FlagState {
    NONE(""),
    FLAGGED("flagged"),
    DONE("done");

    public final String value;

    FlagState(final String value) {
        this.value = value;
    }

    /**
     * Unlike the other lookups here, unknown or null text falls back to NONE instead of null.
     */
    public static FlagState fromValue(final String value) {
        for (final FlagState constant : values()) {
            if (constant.value.equalsIgnoreCase(value)) {
                return constant;
            }
        }
        return NONE;
    }

    public String getValue() {
        return this.value;
    }
}
