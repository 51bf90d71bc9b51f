package attachment;

/**
 * What AttachmentActivity asks the camera app to capture. Sent as an intent extra by ordinal and
 * used as the activity request code, so the order must not change.
 */
public enum AttachmentType {
    RECORD_VIDEO,
    /**
     * Add new values only at the end.
     */
    TAKE_PHOTO
}
