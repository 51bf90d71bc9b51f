/*
 * Maps conversation scopes to lowercase strings: group, plus the three names ContactScope uses,
 * though the two enums are separate types.
 */
package app.chat.enums;

public enum ConversationScope {
    GROUP("group"),
    COWORKER("coworker"),
    CONTACT("contact"),
    PRIVATE("private");

    public final String value;

    ConversationScope(final String value) {
        this.value = value;
    }

    /**
     * Ignores case and returns null if no constant's value matches.
     */
    public static ConversationScope fromValue(final String value) {
        for (final ConversationScope constant : values()) {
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
