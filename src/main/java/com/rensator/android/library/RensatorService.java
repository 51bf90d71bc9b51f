package com.rensator.android.library;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;

import app.device.DebugLog;

/**
 * Background service of the messaging library. XmppManager reaches it through static calls: the
 * looper its connection handler runs on, and a partial wake lock held while a stanza is handled.
 *
 * The looper's thread is started on first use and never quit, because every XmppManager keeps a
 * handler on it for its reconnects. The wake lock needs a context, so it exists once the service
 * has been created; before that acquiring and releasing do nothing.
 */
public class RensatorService extends Service
{
    /**
     * This string is also the monitor for all static state here. String literals are interned, so
     * every caller locks the same object.
     */
    private static final String tag = "RensatorService";

    private static HandlerThread serviceThread;
    private static PowerManager.WakeLock wakeLock;

    public static Looper getServiceLooper()
    {
        // Without the lock, two first callers could each start their own HandlerThread.
        synchronized(tag)
        {
            if(serviceThread == null)
            {
                serviceThread = new HandlerThread(tag);
                serviceThread.start();
            }
            // getLooper waits until the started thread has prepared its looper, so callers get a
            // usable looper.
            return serviceThread.getLooper();
        }
    }

    /**
     * Counted: each call is undone by one releaseWakeLock. The 60000 ms timeout frees it on its own
     * if a release is never reached.
     */
    public static void acquireWakeLock()
    {
        synchronized(tag)
        {
            if(wakeLock == null)
            {
                DebugLog.isEnabled();
                return;
            }
            wakeLock.acquire(60000L);
        }
    }

    public static void releaseWakeLock()
    {
        synchronized(tag)
        {
            // A lock already freed by its timeout is not released again.
            if(wakeLock != null && wakeLock.isHeld())
                wakeLock.release();
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Started here as well, so the thread exists before any connection asks for it.
        getServiceLooper();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        synchronized(tag)
        {
            // The lock is created only once. A later onCreate keeps the existing lock and its
            // acquire count.
            if(wakeLock == null && powerManager != null)
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Restarted by the system after being killed, so the XMPP connection comes back.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding is not supported. Callers reach the service only through its static methods.
        return null;
    }
}
