/*
 * Caches images as files under the app cache directory, naming each by the MD5 hex of its uri or
 * attachment checksum plus a .png suffix. A request first checks for the file and, if present,
 * posts an IMAGE_FROM_CACHE event through MessageDispatcher. Otherwise a new thread fetches the
 * data through the sync manager, writes it to the cache path and posts a result event. Callers
 * receive file paths only through these events; the boolean results say only whether work was
 * found or started. A shared pending list stops concurrent downloadImage calls for the same uri
 * from starting a second download.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.rensator.android.library.ChatSyncManager;
import com.rensator.android.library.messages.ImageMessage;
import com.rensator.android.library.model.Attachment;

import app.device.DebugLog;
import app.device.DeviceUtils;

import java.io.File;
import java.util.ArrayList;

public class ImageCache {

    public static final String TAG = ImageCache.class.getSimpleName();

    /**
     * Uris whose download thread is running. Each uri is added before its thread starts and
     * removed when the thread ends, and all access synchronizes on this list.
     */
    private final ArrayList<String> pendingDownloads;

    /**
     * Created on the first getInstance call; later calls reuse it whatever context they pass.
     */
    private static ImageCache INSTANCE;

    private Context context;
    private ChatSyncManager libraryStore;

    public ImageCache(Context context) {
        this.pendingDownloads = new ArrayList<>();
        this.context = context;
        this.libraryStore = ChatSyncManager.getInstance(context);
    }

    public static ImageCache getInstance(final Context context) {
        if(INSTANCE == null) INSTANCE = new ImageCache(context);
        return INSTANCE;
    }

    /**
     * Builds the path from the cache directory plus the MD5 hex of the uri. For a uri "x" that is
     * <cache>/.images/ followed by the MD5 hex of "x" and ".png", and the suffix is .png whatever
     * format the data has.
     */
    public String getImagePath(final String uri) {
        final String ext = ".png";

        return getCacheDirectory() + "/" + DeviceUtils.digestHex(uri, "MD5") + ext;
    }

    /**
     * Returns "" for a null or empty uri or a missing file, so callers test isEmpty rather than
     * null.
     */
    public String getCachedPath(final String uri) {
        if(uri == null || uri.isEmpty()) return "";

        String path = getImagePath(uri);
        File file = new File(path);

        return file.exists() ? path:"";
    }

    /**
     * Uses the attachment's checksum as the cache key. It returns false only when the attachment
     * has no preview; true means a cache hit was posted or a download thread was started. The
     * download path does no pending-list check, and it posts an event only when a non-empty
     * preview is fetched and stored.
     */
    public boolean loadPreview(final Attachment attachment, final boolean forceDownload) {
        if(!attachment.getHasPreview()) return false;

        if(!forceDownload) {
            String uri = attachment.getMd5sum();
            String path = getCachedPath(uri);

            if(!path.isEmpty()) {
                // already downloaded
                ImageMessage imageMessage = new ImageMessage(ImageMessage.EventType.IMAGE_FROM_CACHE, uri, path);
                MessageDispatcher.getInstance().sendEvent(imageMessage);
                return true;
            }
        }

        // trigger download
        new Thread(new Runnable() {
            @Override
            public void run() {
                String preview = libraryStore.getAttachmentPreview(attachment);
                if(preview != null && !preview.isEmpty()) {
                    storeBase64Preview(attachment, preview, ImageMessage.EventType.DOWNLOAD_IMAGE_SUCESS);
                }
            }
        }).start();
        return true;
    }

    /**
     * Returns false only for a null or empty uri. Otherwise the result comes later as events:
     * STARTED, then SUCESS with the path or FAILED.
     */
    public boolean downloadImage(final String uri, final boolean forceDownload) {
        if(uri == null || uri.isEmpty()) return false;

        if(!forceDownload) {
            String path = getCachedPath(uri);

            if(!path.isEmpty()) {
                // already downloaded
                ImageMessage imageMessage = new ImageMessage(ImageMessage.EventType.IMAGE_FROM_CACHE, uri, path);
                MessageDispatcher.getInstance().sendEvent(imageMessage);
                return true;
            }
        }

        // The check and the add share one lock, so two callers cannot both see the uri as absent
        // and start two downloads.
        synchronized (pendingDownloads) {
            if(pendingDownloads.contains(uri)) {
                if(DebugLog.isEnabled()) DebugLog.d("Request for download already exists: url: " + uri);
                // A duplicate request still returns true; its caller gets the outcome from the
                // events posted by the download already running.
                return true;
            } else {
                pendingDownloads.add(uri);
            }
            if(DebugLog.isEnabled()) DebugLog.d("Pending requests: " + pendingDownloads.size());
        }

        // trigger download
        new Thread(new Runnable() {
            @Override
            public void run() {
                MessageDispatcher.getInstance().sendEvent(new ImageMessage(ImageMessage.EventType.DOWNLOAD_IMAGE_STARTED, uri));
                final String path = getImagePath(uri);
                // The directory must exist before the sync manager writes to path; if it cannot be
                // created, FAILED is posted without attempting the download.
                if(createCacheDirectory()) {
                    File file = libraryStore.getAttachmentFile(uri, path, null);
                    if (file != null) {
                        MessageDispatcher.getInstance().sendEvent(new ImageMessage(ImageMessage.EventType.DOWNLOAD_IMAGE_SUCESS, uri, path));
                    } else {
                        MessageDispatcher.getInstance().sendEvent(new ImageMessage(ImageMessage.EventType.DOWNLOAD_IMAGE_FAILED, uri));
                    }
                } else {
                    MessageDispatcher.getInstance().sendEvent(new ImageMessage(ImageMessage.EventType.DOWNLOAD_IMAGE_FAILED, uri));
                }

                // The uri is removed whatever the outcome, so a later request for a failed
                // download starts a fresh attempt.
                synchronized (pendingDownloads) {
                    pendingDownloads.remove(uri);
                    if(pendingDownloads.isEmpty()) {
                        if (DebugLog.isEnabled()) DebugLog.d("No pending requests");
                    } else {
                        if (DebugLog.isEnabled()) DebugLog.d("Pending requests: " + pendingDownloads.size());
                    }
                }
            }
        }).start();

        return true;
    }

    /**
     * Writes the bitmap as a PNG at quality 100 to the checksum path. The given event type is
     * posted only when the write succeeds. The directory result is ignored here, so a missing
     * directory shows up as a false return.
     */
    public boolean storeBitmapPreview(final Attachment attachment,
                                      final Bitmap bitmap,
                                      final ImageMessage.EventType type) {
        final String uri = attachment.getMd5sum();

        String path = getImagePath(uri);
        createCacheDirectory();

        final boolean storeResult = DeviceUtils.saveBitmap(
                bitmap, path, Bitmap.CompressFormat.PNG, 100
        );

        if(storeResult) {
            // Store success
            if(DebugLog.isEnabled()) DebugLog.d(
                    "Saved preview bitmap on cacheAttachmentPreview:" + path
            );
            MessageDispatcher.getInstance().sendEvent(new ImageMessage(type, uri, path));
        } else {
            if(DebugLog.isEnabled()) DebugLog.d(
                    "Unable to store preview bitmap on cacheAttachmentPreview:" + attachment.getName()
            );
        }

        return storeResult;
    }

    /**
     * Decodes the Base64 preview straight into the cache file and posts the given event type only
     * on success; loadPreview passes DOWNLOAD_IMAGE_SUCESS here.
     */
    public boolean storeBase64Preview(final Attachment attachment,
                                   final String base64Preview,
                                   final ImageMessage.EventType type) {
        final String uri = attachment.getMd5sum();

        final String path = getImagePath(uri);
        createCacheDirectory();
        final boolean storeResult = DeviceUtils.decodeBase64ToFile(base64Preview, path);

        if(storeResult) {
            // Store success
            if(DebugLog.isEnabled()) DebugLog.d(
                    "Saved preview base64 on cacheAttachmentPreview:" + path
            );
            MessageDispatcher.getInstance().sendEvent(new ImageMessage(type, uri, path));
        } else {
            if(DebugLog.isEnabled()) DebugLog.d(
                    "Unable to store preview base64 on cacheAttachmentPreview:" + attachment.getName()
            );
        }

        return storeResult;
    }

    /**
     * True when the directory already exists or mkdirs creates it along with any missing parents.
     */
    public boolean createCacheDirectory() {
        final File dir = new File(getCacheDirectory());
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * A ".images" subfolder of the app's cache directory.
     */
    public String getCacheDirectory() {
        return context.getCacheDir().getAbsolutePath() + "/.images";
    }
}
