/*
 * Distinguishes video calls from voice-only calls, with no string values.
 */
package app.chat.enums;

public enum CallMode {
    VIDEO,
    VOICE
}
