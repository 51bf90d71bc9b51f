/*
 * Three notification levels, high, normal or disabled, as plain constants.
 */
package app.chat.enums;

public enum NotificationPriority {
    HIGH,
    NORMAL,
    DISABLED
}
