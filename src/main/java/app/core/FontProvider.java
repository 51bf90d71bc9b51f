package app.core;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typeface of the app's texts. The app ships no font of its own, so it is the system's
 * default.
 */
public final class FontProvider {

    private FontProvider() {
    }

    /**
     * The context is not read, so any context may be passed.
     */
    public static Typeface getTypeface(final Context context) {
        return Typeface.DEFAULT;
    }
}
