/*
 * Checks that a decrypted attachment copy, found through its MD5 checksum, is set to be removed a
 * minute later. It also checks that firing that removal alarm deletes the file, empties the
 * planned-removal preference set, leaves the latest wake lock released and dispatches a
 * DECRYPTED_FILE_DELETED event. The test writes the photo to the path AttachmentFiles derives and
 * collects events through a MessageDispatcher listener. It then drives the alarm with
 * Robolectric's shadow alarm manager and main looper.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import com.rensator.android.library.messages.AttachmentMessage;
import com.rensator.android.library.model.Attachment;
import com.rensator.androidhandsfree.AttachmentActivityTest;

import cache.DatabaseCache;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.LinkedHashSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

/** The decrypted copy of an attachment, found by its checksum, goes when its removal alarm fires. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentFilesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theDecryptedCopyIsDeletedWhenItsAlarmFires() throws Exception {
        byte[] photo = AttachmentActivityTest.jpeg();
        Attachment attachment = new Attachment();
        attachment.setName("photo.jpg");
        // The checksum is the lowercase hex MD5 of the same bytes that are written to the copy
        // below, so the stored checksum matches the file's content.
        attachment.setMd5sum(HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(photo)));
        DatabaseCache.getInstance().updateAttachment(attachment);
        File copy = new File(AttachmentFiles.getDecryptedFilePath(attachment));
        Files.write(copy.toPath(), photo);
        // A blocking queue lets the test wait for the event, whichever thread dispatches it.
        BlockingQueue<AttachmentMessage> events = new LinkedBlockingQueue<>();
        AttachmentMessage.AttachmentListener listener = events::add;
        MessageDispatcher.getInstance().addListener(listener, AttachmentMessage.getType());
        AttachmentFiles.wakeLock = null; // an earlier test's

        // Besides returning the copy's path, the lookup must arm the removal alarm that the next
        // lines inspect.
        assertEquals(copy.getPath(), AttachmentFiles.findExistingFileWithChecksum(app, attachment));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Expected one minute (60_000 ms) from now, with 1000 ms of slack for the time the lookup
        // and setup took.
        assertEquals(System.currentTimeMillis() + 60_000, alarm.triggerAtTime, 1000);
        alarms.fireAlarm(alarm);
        // Idling the main looper runs the work that the fired alarm posted there.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        AttachmentMessage deleted = events.poll(10, TimeUnit.SECONDS);
        // Removed before the assertions, so the listener does not stay registered for later tests
        // when one of them fails.
        MessageDispatcher.getInstance().removeListener(listener, AttachmentMessage.getType());
        // If no event came within 10 seconds, poll returned null and this line fails with a
        // NullPointerException instead of an assertion message.
        assertEquals(AttachmentMessage.EventType.DECRYPTED_FILE_DELETED, deleted.getEventType());
        assertFalse(copy.exists());
        assertTrue(PreferenceStore.getInstance(app).getStringSet(".planned_file_removal", new LinkedHashSet<>()).isEmpty());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
