package app.device;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Guard for the library's background steps. Before each step a task asks, by the step's name,
 * whether to stop; it is told to stop only when its thread has been asked to stop (interrupted).
 * {@link #reset()} asks that of the tasks started through {@link #execute}, then tells the
 * callback set with {@link #setResetCallback}.
 */
public final class ActionGuard {

    /** Tasks run side by side at most. */
    private static final int THREADS = 4;

    /**
     * Told when a task handed to {@link #execute} has run, or when {@link #reset()} has run.
     */
    public interface Callback {
        default void onFinished() {
        }

        default void onReset() {
        }
    }

    /**
     * Reset replaces this executor, so it is read and swapped only under the class lock.
     */
    private static ExecutorService executor = newExecutor();
    private static Callback resetCallback;

    private ActionGuard() {
    }

    /**
     * @param step the name of the step about to run, for the log
     * @return true if the current thread has been asked to stop
     */
    public static boolean isBlocked(final String step) {
        // isInterrupted leaves the flag set, so every later check on this thread also returns
        // true.
        if (!Thread.currentThread().isInterrupted()) return false;
        DebugLog.d("Stopping " + step);
        return true;
    }

    /**
     * @return true if any network interface other than loopback is up
     */
    public static boolean isOnline() {
        try {
            final Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces returns null when the device has no interfaces at all.
            while (interfaces != null && interfaces.hasMoreElements()) {
                final NetworkInterface networkInterface = interfaces.nextElement();
                // An interface being up shows only that a network is attached, not that a server
                // can be reached.
                if (networkInterface.isUp() && !networkInterface.isLoopback()) return true;
            }
        } catch (SocketException e) {
            DebugLog.e(e);
        }
        return false;
    }

    /**
     * Runs the task on a background thread, then tells the callback on that thread.
     */
    public static synchronized void execute(final Runnable task, final Callback callback) {
        // This is synchronized with reset's swap, so a task never lands on an executor that is
        // already shut down.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    // This is in finally so the callback hears of the task even when it throws;
                    // the exception still reaches the pool thread.
                    callback.onFinished();
                }
            }
        });
    }

    /**
     * Stops the tasks started through {@link #execute} (running ones are interrupted, waiting ones
     * dropped) and tells the reset callback.
     */
    public static void reset() {
        final ExecutorService stopped;
        final Callback callback;
        // The swap happens under the lock, so tasks executed from now on go to the fresh executor;
        // the old one is shut down outside the lock.
        synchronized (ActionGuard.class) {
            stopped = executor;
            executor = newExecutor();
            callback = resetCallback;
        }
        // Queued tasks are dropped unrun, so their callbacks never get onFinished. Running tasks
        // stop only if they check isBlocked or otherwise react to the interrupt.
        stopped.shutdownNow();
        if (callback != null) callback.onReset();
    }

    public static synchronized void setResetCallback(final Callback callback) {
        resetCallback = callback;
    }

    private static ExecutorService newExecutor() {
        // Core and maximum size are equal and the queue is unbounded, so at most four threads run
        // and further tasks wait.
        final ThreadPoolExecutor pool = new ThreadPoolExecutor(THREADS, THREADS, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        // Idle threads end after 30 seconds, so an unused pool holds no threads.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }
}
