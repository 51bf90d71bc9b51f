/*
 * Asks for the Android permissions a chat action needs, one at a time, and posts a
 * PermissionMessage through MessageDispatcher when the request for that action ends.
 * requestPermission creates a PermissionGroup for the action, keeps it in the static pending list
 * and asks for its first permission, using the action type's ordinal as the request code. The
 * activity's result comes back through handlePermissionResult, which maps the code back to the
 * action type and hands each permission to processPermissionResult. A grant removes that
 * permission from the group and asks for the next; a denial or an unmappable permission drops the
 * group. Once the last permission is granted, the group is dropped and a message carrying only the
 * action type is sent.
 */
package app.core;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.rensator.android.library.messages.PermissionMessage;

import app.chat.enums.ChatActionType;
import app.chat.enums.PermissionType;
import app.device.DebugLog;
import app.settings.PermissionGroup;

import java.util.LinkedList;

public class PermissionHelper {

    /**
     * Null until the first requestPermission call; requestPermission checks contains before
     * adding, so no two equal groups are pending.
     */
    public static LinkedList<PermissionGroup> pendingPermissionSets;

    /**
     * Returns the first pending group whose feature is the given action type, or null when none
     * matches or the list has not been created.
     */
    public static PermissionGroup findPermissionSet(final ChatActionType requestType) {
        if (pendingPermissionSets != null) {
            for (final PermissionGroup set : pendingPermissionSets) {
                if (set.getFeature() == requestType) {
                    return set;
                }
            }
        }
        return null;
    }

    /**
     * Does nothing while the list has not been created.
     */
    public static void removePermissionSet(final PermissionGroup set) {
        if (pendingPermissionSets != null) {
            pendingPermissionSets.remove(set);
        }
    }

    /**
     * Returns false when the request code maps to no action type, leaving the result to other
     * handlers. Each permission is paired with the grant result at the same index, and permissions
     * with no matching result are skipped. Since askPermission requests a single permission, the
     * arrays normally hold one entry.
     */
    public static boolean handlePermissionResult(final Activity activity, final int requestCode, final String[] permissions, final int[] grantResults) {
        final ChatActionType requestType = getPermissionRequestType(requestCode);
        if (requestType != null) {
            // An empty result array counts as a denial of the first permission, or of null when
            // the permission array is empty too, which drops the pending group.
            if (grantResults.length == 0) {
                processPermissionResult(activity, permissions.length > 0 ? permissions[0] : null, requestType, false);
                return true;
            }
            for (int i = 0; i < permissions.length; i++) {
                final String permission = permissions[i];
                if (i < grantResults.length) {
                    processPermissionResult(activity, permission, requestType, grantResults[i] == PackageManager.PERMISSION_GRANTED);
                }
            }
            return true;
        }
        else {
            return false;
        }
    }

    public static void requestPermission(final Activity activity, final ChatActionType requestType) {
        // Built to compare against the pending groups; if an equal group is already pending, this
        // one is discarded and no second request starts.
        final PermissionGroup permissionSet = new PermissionGroup(requestType);
        if (pendingPermissionSets == null) {
            pendingPermissionSets = new LinkedList<>();
        }
        if (pendingPermissionSets.contains(permissionSet)) {
            if (DebugLog.isEnabled()) {
                new StringBuilder().append("PermissionSet already pending for PermissionRequestType: ").append(requestType);
            }
            return;
        }
        pendingPermissionSets.add(permissionSet);
        // Only the first permission is asked for now; the rest follow one by one from
        // processPermissionResult as each is granted.
        final PermissionType permissionType = permissionSet.firstPermission();
        if (permissionType != null) {
            final String permission = getPermissionString(permissionType);
            // An unmapped type yields "": the feature is reported straight away, and the group
            // is removed from the pending list.
            if (permission.isEmpty()) {
                if (DebugLog.isEnabled()) {
                    new StringBuilder().append("Got empty Permission on requestPermission: PermissionType: ").append(permissionType);
                }
                removePermissionSet(permissionSet);
                MessageDispatcher.getInstance().sendEvent(new PermissionMessage(requestType, permission));
                return;
            }
            askPermission(activity, permission, requestType);
        } else {
            if (DebugLog.isEnabled()) {
                new StringBuilder().append("Got null PermissionType for PermissionRequestType: ").append(requestType);
            }
            // A group with no permissions posts a message with a null permission and is removed
            // from the pending list.
            removePermissionSet(permissionSet);
            MessageDispatcher.getInstance().sendEvent(new PermissionMessage(requestType, null));
        }
    }

    /**
     * Reverses the ordinal used as request code in askPermission, so code 0 gives the first
     * constant. A negative or too large code throws ArrayIndexOutOfBoundsException, a subclass of
     * the caught type, and yields null.
     */
    public static ChatActionType getPermissionRequestType(final int requestCode) {
        try {
            return ChatActionType.values()[requestCode];
        } catch (final IndexOutOfBoundsException e) {
            DebugLog.isEnabled();
            return null;
        }
    }

    /**
     * Maps the nine listed PermissionType values to their Manifest strings. Any other value, null
     * included, yields an empty string rather than null, which callers test with isEmpty.
     */
    public static String getPermissionString(final PermissionType permissionType) {
        if (permissionType == PermissionType.CAMERA) {
            return Manifest.permission.CAMERA;
        } else if (permissionType == PermissionType.READ_CONTACTS) {
            return Manifest.permission.READ_CONTACTS;
        } else if (permissionType == PermissionType.ACCESS_COARSE_LOCATION) {
            return Manifest.permission.ACCESS_COARSE_LOCATION;
        } else if (permissionType == PermissionType.ACCESS_FINE_LOCATION) {
            return Manifest.permission.ACCESS_FINE_LOCATION;
        } else if (permissionType == PermissionType.RECORD_AUDIO) {
            return Manifest.permission.RECORD_AUDIO;
        } else if (permissionType == PermissionType.READ_EXTERNAL_STORAGE) {
            return Manifest.permission.READ_EXTERNAL_STORAGE;
        } else if (permissionType == PermissionType.WRITE_EXTERNAL_STORAGE) {
            return Manifest.permission.WRITE_EXTERNAL_STORAGE;
        } else if (permissionType == PermissionType.USE_FINGERPRINT) {
            return Manifest.permission.USE_FINGERPRINT;
        } else if (permissionType == PermissionType.READ_PHONE_STATE) {
            return Manifest.permission.READ_PHONE_STATE;
        } else {
            if (DebugLog.isEnabled()) {
                new StringBuilder().append("Unable to determine permission for PermissionType: ").append(permissionType);
            }
            return "";
        }
    }

    /**
     * Reverses getPermissionString for the same nine permissions. Comparing from the constant side
     * lets a null argument fall through to the last branch and return null.
     */
    public static PermissionType getPermissionType(final String permission) {
        if (Manifest.permission.CAMERA.equals(permission)) {
            return PermissionType.CAMERA;
        } else if (Manifest.permission.READ_CONTACTS.equals(permission)) {
            return PermissionType.READ_CONTACTS;
        } else if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
            return PermissionType.ACCESS_COARSE_LOCATION;
        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
            return PermissionType.ACCESS_FINE_LOCATION;
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            return PermissionType.RECORD_AUDIO;
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            return PermissionType.READ_EXTERNAL_STORAGE;
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return PermissionType.WRITE_EXTERNAL_STORAGE;
        } else if (Manifest.permission.USE_FINGERPRINT.equals(permission)) {
            return PermissionType.USE_FINGERPRINT;
        } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            return PermissionType.READ_PHONE_STATE;
        } else {
            if (DebugLog.isEnabled()) {
                new StringBuilder().append("Unable to determine PermissionType for permission: ").append(permission);
            }
            return null;
        }
    }

    /**
     * checkSelfPermission, shouldShowRequestPermissionRationale and requestPermissions exist on
     * Activity only from API 23, hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void askPermission(final Activity activity, final String permission, final ChatActionType requestType) {
        if (DebugLog.isEnabled()) {
            new StringBuilder().append("Asking permission: Permission: ").append(permission).append(" PermissionRequestType: ").append(requestType);
        }

        // A permission already granted counts as an immediate grant with no dialog, which can
        // chain straight on to the group's next permission.
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            if (DebugLog.isEnabled()) {
                new StringBuilder().append("Permission not granted on askPermission: ").append(permission);
            }
            // The rationale check only feeds a debug message; the request below is made whatever
            // it returns.
            if (activity.shouldShowRequestPermissionRationale(permission) && DebugLog.isEnabled()) {
                new StringBuilder().append("Should show request permission rationale for permission: ").append(permission);
            }
            if (DebugLog.isEnabled()) {
                new StringBuilder().append("Requesting permission: Permission: ").append(permission).append(" PermissionRequestType: ").append(requestType);
            }
            // The ordinal passed here is the request code that getPermissionRequestType maps back
            // to this action type.
            activity.requestPermissions(new String[]{permission}, requestType.ordinal());
        }
        else {
            if (DebugLog.isEnabled()) {
                new StringBuilder().append("Permission granted on askPermission: ").append(permission);
            }
            processPermissionResult(activity, permission, requestType, true);
        }
    }

    /**
     * Example for a group holding CAMERA then RECORD_AUDIO: a CAMERA grant removes CAMERA and asks
     * for RECORD_AUDIO. A RECORD_AUDIO grant then empties the group, so it is removed and a
     * PermissionMessage with only the action type is sent. A denial at any step removes the group
     * and sends a message naming the denied permission.
     */
    public static void processPermissionResult(final Activity activity, final String permission, final ChatActionType requestType, final boolean granted) {
        final PermissionGroup permissionSet = findPermissionSet(requestType);
        // With no pending group, for instance one already removed, a message naming the permission
        // is still sent, so the outcome is reported.
        if (permissionSet == null) {
            if (DebugLog.isEnabled()) {
                new StringBuilder().append("Got null PermissionSet on processPermissionResult: PermissionRequestType: ").append(requestType);
            }
            MessageDispatcher.getInstance().sendEvent(new PermissionMessage(requestType, permission));
            return;
        }
        if (granted) {
            if (DebugLog.isEnabled()) {
                new StringBuilder().append("Permission granted on processPermissionResult: ").append(permission);
            }
            final PermissionType permissionType = getPermissionType(permission);
            if (permissionType == null) {
                if (DebugLog.isEnabled()) {
                    new StringBuilder().append("Got null PermissionType on processPermissionResult: Permission: ").append(permission);
                }
                removePermissionSet(permissionSet);
                MessageDispatcher.getInstance().sendEvent(new PermissionMessage(requestType, permission));
            } else {
                // Removes the granted type before reading the group's first permission again,
                // which is how the request moves on to the next permission.
                permissionSet.removePermission(permissionType);
                final PermissionType nextPermissionType = permissionSet.firstPermission();
                if (nextPermissionType != null) {
                    final String nextPermission = getPermissionString(nextPermissionType);
                    if (nextPermission.isEmpty()) {
                        if (DebugLog.isEnabled()) {
                            new StringBuilder().append("Got empty Permission on processPermissionResult: PermissionType: ").append(nextPermission);
                        }
                        removePermissionSet(permissionSet);
                        MessageDispatcher.getInstance().sendEvent(new PermissionMessage(requestType, permission));
                        return;
                    }
                    askPermission(activity, nextPermission, requestType);
                } else {
                    if (DebugLog.isEnabled()) {
                        new StringBuilder().append("All permissions granted for PermissionRequestType: ").append(requestType);
                    }
                    removePermissionSet(permissionSet);
                    MessageDispatcher.getInstance().sendEvent(new PermissionMessage(requestType));
                }
            }
        } else {
            if (DebugLog.isEnabled()) {
                new StringBuilder().append("Permission not granted on processPermissionResult: ").append(permission);
            }
            // A denial ends the whole request, and the group's remaining permissions are never
            // asked for.
            removePermissionSet(permissionSet);
            MessageDispatcher.getInstance().sendEvent(new PermissionMessage(requestType, permission));
        }
    }
}
