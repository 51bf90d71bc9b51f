/*
 * Names the attachment kinds as plain constants without string values.
 */
package app.chat.enums;

public enum AttachmentType {
    IMAGE,
    VIDEO,
    AUDIO,
    FILE,
    DOCUMENT,
    PDF,
    SPREADSHEET,
    TEXT,
    V_CARD
}
