package app.device;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Content URIs for the app's own files, to hand to another app (e.g. the camera app's output).
 * Needs the FileProvider with authority {@code <package>.fileprovider} in the manifest.
 */
public final class FileUriHelper {

    private FileUriHelper() {
    }

    /**
     * @return the URI, or null when the file lies outside the provider's paths
     */
    public static Uri getFileUri(final Context context, final File file) {
        try {
            // The authority must match the provider declared in the manifest.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            DebugLog.e(e);
            return null;
        }
    }
}
