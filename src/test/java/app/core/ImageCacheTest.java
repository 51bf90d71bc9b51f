package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.rensator.android.library.ChatSyncManager;
import com.rensator.android.library.components.WebImageView;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Chat;
import com.rensator.androidhandsfree.AttachmentActivityTest;
import com.rensator.androidhandsfree.Screens;

import app.device.DeviceUtils;
import cache.DatabaseCache;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A sent photo's preview, fetched from the servers of `stubs/servers start` for a WebImageView showing the attachment. */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPreviewFromTheServerIsCachedAndShown() throws Exception {
        // The cache keeps the first context and ChatSyncManager it is given (an earlier test's).
        Field instance = ImageCache.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        Chat team = Screens.loginToTeam();
        File photo = new File(DeviceUtils.getExternalPath(), "photo.jpg");
        Files.write(photo.toPath(), AttachmentActivityTest.jpeg());
        Attachment attachment = new Attachment();
        attachment.setPath(photo.getPath());
        attachment.setName(photo.getName());
        attachment.setMime("image/jpeg");
        List<Attachment> attachments = new ArrayList<>(List.of(attachment));
        long sent = ChatSyncManager.getInstance(app).queueMessage("", team, null, null, attachments).getId();
        Screens.await(() -> DatabaseCache.getInstance().getMessageData().get(sent).getAttachments().get(0).getAttachmentId() != null);
        Attachment uploaded = DatabaseCache.getInstance().getMessageData().get(sent).getAttachments().get(0);
        // The preview the app made from the photo goes, with the cache folder, as on a fresh install.
        for (File file : new File(app.getCacheDir(), ".images").listFiles()) assertTrue(file.delete());
        assertTrue(new File(app.getCacheDir(), ".images").delete());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebImageView view = new WebImageView(activity, null);
        activity.setContentView(view);

        view.setAttachment(uploaded);

        Screens.await(() -> view.loaded && view.getDrawable() != null);
        // The server's preview is a JPEG (the app's own was a PNG).
        byte[] cached = Files.readAllBytes(new File(ImageCache.getInstance(app).getCachedPath(uploaded.getMd5sum())).toPath());
        assertEquals(0xFFD8, (cached[0] & 0xFF) << 8 | cached[1] & 0xFF);
    }
}
