package app.device;

import android.util.Log;

/**
 * Debug logging to Android's log under one tag. It is off unless the platform's debug setting
 * for the tag turns it on ({@code setprop log.tag.Rensator DEBUG}); callers check
 * {@link #isEnabled()} before building a message. The calls without arguments mark the place
 * they are called from.
 */
public final class DebugLog {

    /**
     * The tag also names the property that turns logging on.
     */
    public static final String TAG = "Rensator";

    private DebugLog() {
    }

    public static boolean isEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    /**
     * Same as isEnabled.
     */
    public static boolean isLoggingEnabled() {
        return isEnabled();
    }

    /**
     * Each method checks isEnabled itself; callers check first only to avoid building the message.
     */
    public static void d(String message) {
        if (isEnabled()) Log.d(TAG, message);
    }

    public static void v(String message) {
        if (isEnabled()) Log.v(TAG, message);
    }

    public static void e(String message) {
        if (isEnabled()) Log.e(TAG, message);
    }

    public static void e(Throwable error) {
        if (isEnabled()) Log.e(TAG, Log.getStackTraceString(error));
    }

    public static void e(String message, Throwable error) {
        if (isEnabled()) Log.e(TAG, message, error);
    }

    public static void w(String message) {
        if (isEnabled()) Log.w(TAG, message);
    }

    public static void log(String message) {
        d(message);
    }

    public static void log() {
        mark("log");
    }

    public static void logError() {
        mark("error");
    }

    public static void logException() {
        mark("exception");
    }

    public static void logCaughtException() {
        mark("caught exception");
    }

    public static void printStackTrace() {
        // The Throwable is never thrown; it only captures the current stack.
        if (isEnabled()) Log.d(TAG, Log.getStackTraceString(new Throwable("stack trace")));
    }

    public static void reset() {
        mark("reset");
    }

    public static void trace() {
        mark("trace");
    }

    /** Logs what happened with the method and line of the caller's caller. */
    private static void mark(String what) {
        if (!isEnabled()) return;
        // Index 0 is mark, 1 the public method that called it, and 2 that method's caller; a
        // shorter stack logs no place.
        final StackTraceElement[] stack = new Throwable().getStackTrace();
        Log.d(TAG, what + (stack.length > 2 ? " at " + stack[2] : ""));
    }
}
