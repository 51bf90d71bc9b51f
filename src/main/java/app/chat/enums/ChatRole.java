/*
 * Maps the three chat roles, member, admin and owner, to lowercase strings and back.
 */
package app.chat.enums;

public enum ChatRole {
    MEMBER("member"),
    ADMIN("admin"),
    OWNER("owner");
    public final String value;

    ChatRole(final String value) {
        this.value = value;
    }

    /**
     * Matches ignoring case; null or unknown text yields null, so callers must check.
     */
    public static ChatRole fromValue(final String value) {
        for (final ChatRole constant : values()) {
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
