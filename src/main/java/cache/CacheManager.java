package cache;

import android.content.Context;
import android.net.http.HttpResponseCache;

import app.device.DebugLog;

import java.io.File;
import java.io.IOException;

/**
 * Sets up the HTTP response cache that the app's URL connections use (downloads that allow
 * caching), in the app's cache folder.
 */
public final class CacheManager {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes. The long suffix keeps the product in long arithmetic.
     */
    private static final long HTTP_CACHE_SIZE = 10L * 1024 * 1024;

    private CacheManager() {
    }

    /**
     * Runs once at start-up, before the first connection.
     */
    public static void init(final Context context) {
        try {
            HttpResponseCache.install(new File(context.getCacheDir(), "http"), HTTP_CACHE_SIZE);
        } catch (IOException e) {
            // If the cache cannot be installed, the failure is only logged and connections run
            // without a cache.
            DebugLog.e(e);
        }
    }
}
