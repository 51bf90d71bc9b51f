package com.rensator.androidhandsfree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;

import androidx.core.content.FileProvider;

import attachment.AttachmentType;
import cache.DatabaseCache;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Choose's "take photo" / "record video" for the team chat, logged in as Alice against the servers of `stubs/servers start`. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<AttachmentActivity> screen;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the roots it read (an earlier test's files dir) in a static cache.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private field, so it is read by reflection; without it setUp fails with
        // NoSuchFieldException.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        // Leaves the screen as Android would after its finish, so it hears no later test's events.
        if (screen != null) screen.pause().stop().destroy();
    }

    /** A small JPEG of noise (so that it takes several reads to upload). */
    public static byte[] jpeg() throws Exception {
        // Random pixels compress poorly, so the JPEG stays large enough to take several reads. The
        // seed keeps the bytes the same on every run.
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int x = 0; x < 160; x++) for (int y = 0; y < 120; y++) image.setRGB(x, y, random.nextInt());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private AttachmentActivity open(long chatId, AttachmentType type) {
        // The request type goes as the enum's ordinal, so reordering AttachmentType changes what
        // the screen reads.
        Intent intent = new Intent(app, AttachmentActivity.class).putExtra(Screens.text(R.string.key_chat_id), chatId)
                .putExtra(Screens.text(R.string.key_request_type), type.ordinal());
        screen = Robolectric.buildActivity(AttachmentActivity.class, intent).setup();
        return screen.get();
    }

    /** The camera app writes its capture to EXTRA_OUTPUT and answers OK; the screen (recreated in between, if so) sends it and closes. */
    private void captureIsSent(AttachmentType type, String action, byte[] capture, boolean recreated) throws Exception {
        // Granting before open lets the screen go straight to the camera instead of asking for
        // permissions.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Chat team = Screens.loginToTeam();
        AttachmentActivity activity = open(team.getId(), type);
        // Setup must already have started the camera; a null here means the screen asked for
        // permissions or started nothing.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        // The provider's file (Robolectric's content resolver cannot close a file it opened on this JDK).
        assertEquals(Paths.get(activity.attachmentPath).getFileName().toString(), output.getLastPathSegment());
        // The test plays the camera app by writing the capture into the file behind EXTRA_OUTPUT.
        Files.write(Paths.get(activity.attachmentPath), capture);
        if (recreated) {
            // Android may recreate the screen while the camera app is in front.
            screen.recreate();
            activity = screen.get();
            // The capture is pending for the first request, so the recreated screen must not start
            // the camera a second time.
            assertNull("the camera opened again", shadowOf(activity).getNextStartedActivityForResult());
        }

        // The result has no data intent, as camera apps that write to EXTRA_OUTPUT may send none;
        // the screen has to go by its own attachmentPath.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

        Screens.await(activity::isFinishing);
        // messageId is the id the screen gave the message it queued.
        MessageData sent = DatabaseCache.getInstance().getMessageData().get(activity.messageId);
        Attachment attachment = sent.getAttachments().get(0);
        // The backend keeps uploads in files/ of its state folder, where the trust store the test JVM uses lies.
        assertArrayEquals(capture, Files.readAllBytes(Paths.get(System.getProperty("javax.net.ssl.trustStore"))
                .resolveSibling("files").resolve(attachment.getAttachmentId())));
        // A value above 0 shows that at least one progress step reached the circle during the
        // upload.
        assertTrue("upload progress reached the circle", activity.progressCircle.progress > 0);
        assertEquals(Screens.text(R.string.hash_130f9d6b6692ec1e0bd9d9b73cb4d794), Screens.toast());
    }

    @Test
    public void aPhotoIsUploadedAndTheScreenReportsItSent() throws Exception {
        captureIsSent(AttachmentType.TAKE_PHOTO, MediaStore.ACTION_IMAGE_CAPTURE, jpeg(), false);
    }

    @Test
    public void aPhotoTakenWhileTheScreenWasRecreatedIsSent() throws Exception {
        captureIsSent(AttachmentType.TAKE_PHOTO, MediaStore.ACTION_IMAGE_CAPTURE, jpeg(), true);
    }

    @Test
    public void aVideoIsUploadedAndTheScreenReportsItSent() throws Exception {
        // The bytes are not a real video; the upload only needs content to compare afterwards.
        byte[] video = new byte[20000];
        new Random(2).nextBytes(video);
        captureIsSent(AttachmentType.RECORD_VIDEO, MediaStore.ACTION_VIDEO_CAPTURE, video, false);
    }

    @Test
    public void aDeniedOrCancelledPermissionClosesTheScreen() {
        // No permissions are granted in this test, so setup requests them instead of starting the
        // camera.
        AttachmentActivity activity = open(1L, AttachmentType.TAKE_PHOTO);

        // The request code is taken from the screen's own request, so the result is matched to it.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});

        assertTrue(activity.isFinishing());

        // A dialog that the user cancels answers with no results.
        screen.pause().stop().destroy();
        activity = open(1L, AttachmentType.TAKE_PHOTO);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, new String[0], new int[0]);

        assertTrue(activity.isFinishing());
    }
}
