/*
 * Tracks attachments under processing and removes decrypted attachment files a short time after
 * they are found. Static collections are keyed by checksum plus message reference id and shared by
 * every caller under a lock on TAG. When findExistingFileWithChecksum finds a decrypted copy whose
 * MD5 matches, it records the path in the preference set ".planned_file_removal" and sets an alarm
 * one minute ahead that broadcasts back to this receiver. onReceive then deletes the file on a
 * background thread and either clears the record or schedules the removal again.
 */
package app.core;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.rensator.android.library.StringIds;
import com.rensator.android.library.messages.AttachmentMessage;
import com.rensator.android.library.model.Attachment;

import app.device.DebugLog;
import app.device.DeviceCrypto;
import app.device.DeviceUtils;
import app.device.ProgressInputStream;
import app.device.ProgressOutputStream;
import cache.DatabaseCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AttachmentFiles extends BroadcastReceiver {

    public static final String TAG = AttachmentFiles.class.getSimpleName();

    /**
     * These keys are loaded from string resources by ensureInitialized, so they stay null until
     * some method that takes a Context has run it.
     */
    public static String encryptionSuffix = null;
    public static String attachmentIdKey = null;
    public static String md5Key = null;
    public static String pathKey = null;

    public static String getTag() {
        return TAG;
    }

    /**
     * Shared by every onReceive call, and created on the first call that gets a PowerManager.
     */
    public static PowerManager.WakeLock wakeLock = null;

    public static Map<String, ProgressInputStream> uploadStreams = null;
    public static Map<String, ProgressOutputStream> decryptedFileInfos = null;
    public static List<String> inProgressAttachments = null;

    /**
     * Each field is set only while it is null, so repeated calls cost one null check per field and
     * never replace a map or list that already holds entries.
     */
    public static void ensureInitialized(Context context) {

        if(encryptionSuffix == null)
            encryptionSuffix = context.getResources().getString(StringIds.attachment_encryption_suffix);

        if(attachmentIdKey == null)
            attachmentIdKey = context.getResources().getString(StringIds.attachment_id);

        if(md5Key == null)
            md5Key = context.getResources().getString(StringIds.attachment_md5);

        if(pathKey == null)
            pathKey = context.getResources().getString(StringIds.attachment_path);

        if(inProgressAttachments == null)
            inProgressAttachments = new ArrayList<>();

        if(uploadStreams == null)
            uploadStreams = new HashMap<>();

        if(decryptedFileInfos == null)
            decryptedFileInfos = new HashMap<>();
    }

    public static String getAttachmentIdKey() {
        return attachmentIdKey;
    }

    public static String getMd5Key() {
        return md5Key;
    }

    public static void markInProgress(Context context, Attachment attachment, boolean isInProgress) {
        ensureInitialized(context);
        String key = AttachmentFiles.getAttachmentKey(attachment);
        if(key == null || key.isEmpty())
            return;

        // Every read and write of the shared list and map locks the same TAG string, so threads
        // cannot interleave changes to them.
        synchronized (TAG) {
            if(isInProgress) {
                // The contains check keeps one entry per key, so one remove call clears the mark
                // even after repeated calls with isInProgress true.
                if(!inProgressAttachments.contains(key))
                    inProgressAttachments.add(key);
            } else {
                inProgressAttachments.remove(key);
            }
        }
    }

    /**
     * The key is the plain concatenation of both values: checksum "ab12" and reference id "r9"
     * give "ab12r9". If either value is null the key is null, and callers then do nothing.
     */
    public static String getAttachmentKey(Attachment attachment) {
        if(attachment == null)
            return null;

        String checksum = attachment.getMd5sum();
        String referenceId = attachment.getMessageReferenceId();
        if(checksum == null || referenceId == null)
            return null;

        return checksum + referenceId;
    }

    /**
     * The name is a SHA256 hex digest of "md5-attachmentId-referenceId" plus the resource suffix,
     * so the same attachment always maps to the same file name.
     */
    public static String getEncryptedFileName(Context context, Attachment attachment) {

        ensureInitialized(context);

        return DeviceUtils.digestHex(
                attachment.getMd5sum() + "-" + attachment.getAttachmentId() + "-" + attachment.getMessageReferenceId() ,
                "SHA256") + getEncryptionSuffix(context);
    }

    public static String getEncryptionSuffix(Context context) {
        ensureInitialized(context);
        return encryptionSuffix;
    }

    public static ProgressInputStream getUploadStream(Context context, Attachment attachment) {
        ensureInitialized(context);
        String key = getAttachmentKey(attachment);
        if(key == null || key.isEmpty())
            return null;

        synchronized (TAG) {
            return uploadStreams.get(key);
        }
    }

    /**
     * A null stream removes the entry for the attachment instead of storing null.
     */
    public static void putUploadStream(Context context, Attachment attachment, ProgressInputStream inputStream) {
        ensureInitialized(context);
        String key = getAttachmentKey(attachment);
        if(key == null || key.isEmpty())
            return;

        synchronized (TAG) {
            if(inputStream == null)
                uploadStreams.remove(key);
            else
                uploadStreams.put(key, inputStream);
        }
    }

    /**
     * The file name is built from the checksum and the short extension of the attachment name, so
     * two attachments with the same content and extension share one path.
     */
    public static String getDecryptedFilePath(Attachment attachment) {
        String downloadDirectory = DeviceUtils.getExternalPath();
        if(downloadDirectory.isEmpty()) {
                        DebugLog.isEnabled();
            return "";
        }
        return downloadDirectory + "/" + DeviceUtils.sanitizeFileName(attachment.getMd5sum() + "." + DeviceUtils.getShortExtension(attachment.getName()), true);
    }

    public static String findExistingFileWithChecksum(Context context, Attachment attachment) {

        String filePath = AttachmentFiles.getDecryptedFilePath(attachment);
        if(filePath.isEmpty())
            return "";

        File file = new File(filePath);
        if(!file.exists()) {
            return "";
        }

        String md5Sum = attachment.getMd5sum();
                DebugLog.isEnabled();

        String extension = DeviceUtils.getShortExtension(filePath);
        // This drops the extension and one more character for the dot. For ".../ab12.pdf" the
        // result is ".../ab12", and the next candidates are ".../ab12(1).pdf" and
        // ".../ab12(2).pdf".
        String fileName = filePath.substring(0, filePath.length() - extension.length() - 1);
                DebugLog.isEnabled();
        // Walk through "name(n).ext" candidates until one matches the attachment checksum
        int tries = 1;
        // The walk ends at the first candidate that does not exist. If the checksum is null,
        // nothing can match, so the walk runs to that gap and returns "".
        while(file.exists()) {
            String fileMd5Sum = DeviceUtils.md5OfFile(filePath);

            if(fileMd5Sum != null && md5Sum != null) {
                                DebugLog.isEnabled();
                if(fileMd5Sum.equals(md5Sum)) {
                    file.deleteOnExit();
                    // A matching file is returned only after its removal is scheduled, so each
                    // copy handed out is deleted about a minute later.
                    scheduleRemovalAlarmInternal(context, attachment.getId(), md5Sum, filePath);
                    return filePath;
                }
            }
            filePath = fileName + "(" + tries + ")" + "." + extension;
            file = new File(filePath);
            tries++;
        }

        return "";
    }

    public static void scheduleRemovalAlarm(Context context, long id, String md5Sum, String filePath) {
        scheduleRemovalAlarmInternal(context, id, md5Sum, filePath);
    }

    public static void scheduleRemovalAlarmInternal(Context context, long id, String md5Sum, String filePath) {
        ensureInitialized(context);

        Intent intent = new Intent(context, AttachmentFiles.class);
        // Intent categories count when PendingIntents are compared. Different checksums therefore
        // get separate alarms, although the request code is always 0. FLAG_UPDATE_CURRENT
        // refreshes the extras when the same checksum is scheduled again.
        intent.addCategory(md5Sum);
        intent.putExtra(attachmentIdKey, id);
        intent.putExtra(md5Key, md5Sum);
        intent.putExtra(pathKey, filePath);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The path is recorded before the alarm is set, so it stays in the preference set if the
        // alarm never fires.
        addPlannedRemoval(context, filePath);

        // 60 * 1000 ms puts the removal one minute from now.
        Date expires = new Date(System.currentTimeMillis() + (60 * 1000));
                DebugLog.isEnabled();

        // Passing false lets the scheduler fall back to an inexact alarm when an exact one is not
        // permitted or fails.
        AlarmScheduler.setExactWithContext(context, expires.getTime(), pendingIntent, false);
    }

    public static void cancelPlannedRemoval(Context context, String filePath) {
        removePlannedRemoval(context, filePath);
    }

    public static void addPlannedRemoval(Context context, String filePath) {
        PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
        Set<String> toRemove = preferenceStore.getStringSet(".planned_file_removal", new LinkedHashSet<>());
        // Paths are stored encrypted. The contains check here and the removal in
        // removePlannedRemoval match only if encryptGeneral gives the same output for the same
        // path.
        filePath = DeviceCrypto.encryptGeneral(filePath);
        // The set is written back only when the path is new, so scheduling the same file twice
        // leaves one entry.
        if(!toRemove.contains(filePath)) {
                        DebugLog.isEnabled();
            toRemove.add(filePath);
            preferenceStore.setStringSet(".planned_file_removal", toRemove);
        }
    }

    public static void removePlannedRemoval(Context context, String filePath) {
        PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
        Set<String> toRemove = preferenceStore.getStringSet(".planned_file_removal", new LinkedHashSet<>());
        filePath = DeviceCrypto.encryptGeneral(filePath);
        if(toRemove.contains(filePath)) {
                        DebugLog.isEnabled();
            toRemove.remove(filePath);
            preferenceStore.setStringSet(".planned_file_removal", toRemove);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

                DebugLog.isEnabled();

        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    TAG);
            }
        }

        if (wakeLock != null && !wakeLock.isHeld()) {
            // The timeout of 10 * 60 * 1000 = 600000 ms releases the lock by itself if no release
            // call is reached.
            wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
                        DebugLog.isEnabled();
        } else {
                        DebugLog.isEnabled();
        }

        ensureInitialized(context);
        String path = intent.getStringExtra(pathKey);
        // An intent without a path does nothing beyond taking and releasing the wake lock.
        if(path == null || path.isEmpty()) {
                        DebugLog.isEnabled();
        } else {
            final String filePath = path;
            // The file work runs on a new thread, so onReceive returns right after starting it.
            // The lambda keeps context and intent for that thread.
            new Thread(() -> {
                File file = new File(filePath);
                if (file.exists()) {
                    if (file.delete()) {
                                            DebugLog.isEnabled();

                        cancelPlannedRemoval(context, filePath);

                        // -1 is the default when the extra is absent, and no event is sent in that
                        // case.
                        long id = intent.getLongExtra(getAttachmentIdKey(), -1);
                        if(id != -1) {
                            Attachment attachment = DatabaseCache.getInstance().findAttachment(id);
                            if(attachment != null) {
                                MessageDispatcher.getInstance().sendEvent(
                                        new AttachmentMessage(AttachmentMessage.EventType.DECRYPTED_FILE_DELETED, attachment)
                                );
                            }
                        }
                    } else {
                                            DebugLog.isEnabled();
                        // A failed delete schedules another attempt one minute later with the same
                        // id, checksum and path, and the planned-removal record stays.
                        scheduleRemovalAlarm(
                                context,
                                intent.getLongExtra(getAttachmentIdKey(), -1),
                                intent.getStringExtra(getMd5Key()),
                                filePath
                        );
                    }
                } else {
                                    DebugLog.isEnabled();
                    // When the file is already gone, only the stored record is cleared.
                    cancelPlannedRemoval(context, filePath);
                }
            }).start();
        }

        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
                        DebugLog.isEnabled();
        } else {
                        DebugLog.isEnabled();
        }
    }
}
