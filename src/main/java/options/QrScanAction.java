package options;

/**
 * What the app opens after a QR code has logged in. Stored in the preferences by ordinal, so the
 * order must not change.
 */
public enum QrScanAction {
    ASK,
    START_VIDEO_CALL,
    /**
     * New actions go only after RECORD_VIDEO; inserting or reordering shifts the stored ordinals.
     */
    RECORD_VIDEO
}
