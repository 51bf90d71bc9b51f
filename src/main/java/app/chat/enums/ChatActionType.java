/*
 * Names actions such as picking, capturing, downloading or decrypting attachments, starting calls
 * and scanning, as plain constants.
 */
package app.chat.enums;

public enum ChatActionType {
    LOCATION,
    VOICE_RECORDER,
    PICK_GALLERY_ATTACHMENT,
    PICK_FILE_ATTACHMENT,
    PICK_PROFILE_PHOTO,
    SHARE_ATTACHMENT,
    TAKE_PHOTO_ATTACHMENT,
    TAKE_VIDEO_ATTACHMENT,
    DOWNLOAD_ATTACHMENT,
    DECRYPT_ATTACHMENT,
    DOWNLOAD_CHAT,
    START_CALL,
    READ_CONTACTS,
    BLUETOOTH_SCAN_DEVICES,
    SCAN_QR_CODE,
    FINGERPRINT
}
