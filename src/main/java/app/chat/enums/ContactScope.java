/*
 * Maps contact scopes to lowercase strings. ConversationScope reuses the three names and adds
 * group.
 */
package app.chat.enums;

public enum ContactScope {
    COWORKER("coworker"),
    CONTACT("contact"),
    PRIVATE("private");

    public final String value;

    ContactScope(final String value) {
        this.value = value;
    }

    /**
     * Returns null for null or unmatched text; case is ignored.
     */
    public static ContactScope fromValue(final String value) {
        for (final ContactScope constant : values()) {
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
