/*
 * Names device permissions such as camera, contacts, location, audio, storage, fingerprint and
 * phone state.
 */
package app.chat.enums;

public enum PermissionType {
    CAMERA,
    READ_CONTACTS,
    ACCESS_COARSE_LOCATION,
    ACCESS_FINE_LOCATION,
    RECORD_AUDIO,
    READ_EXTERNAL_STORAGE,
    WRITE_EXTERNAL_STORAGE,
    USE_FINGERPRINT,
    READ_PHONE_STATE
}
