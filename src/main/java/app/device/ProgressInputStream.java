/*
 * Wraps a FileInputStream so that it counts the bytes read and reports the fraction read, out of a
 * size the caller sets, to registered ProgressListeners. Each successful read updates bytesRead
 * and calls notifyListeners. That method starts a new thread, which computes the fraction, drops
 * values above 1, and calls every listener only when the value differs from the stored progress.
 * The listener list is also the lock that guards callbacks and progress writes, and close empties
 * it. The constructor leaves size at 0, so setSize must be called before reading for progress to
 * move off zero.
 */
package app.device;

import app.listener.ProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

public class ProgressInputStream extends FileInputStream
{
    public static final String TAG = ProgressInputStream.class.getSimpleName();

    /**
     * Locked on itself by every method here that touches it, except getListeners; addListener
     * rejects duplicates.
     */
    public final LinkedList<ProgressListener> listeners;
    public long size;
    public long bytesRead;
    public float progress;

    public ProgressInputStream(File file)
        throws FileNotFoundException
    {
        super(file);
        listeners = new LinkedList<>();
        reset();
    }

    public void addListener(ProgressListener listener)
    {
        synchronized(listeners)
        {
            // A newly added listener gets the current fraction at once, and this also refreshes
            // the stored progress.
            if(!listeners.contains(listener))
            {
                listeners.add(listener);
                if(listener != null)
                    listener.onProgress(this.progress = computeProgress());
            }
        }
    }

    public float computeProgress()
    {
        // A size below 1 means unknown, so progress stays at 0; for example, 250 bytes read of
        // 1000 gives 0.25.
        if(size < 1L)
            return 0.0F;
        else
            return (float)bytesRead / (float)size;
    }

    public final void reset()
    {
        bytesRead = 0L;
        size = 0L;
        progress = 0.0F;
    }

    public final void notifyListeners()
    {
        (new Thread(new Runnable() {

            @Override
            public void run() {
                float progress = ProgressInputStream.this.computeProgress();
                // A value above 1, for example 1200 bytes read with a size of 1000, is logged at
                // most and never delivered.
                if(progress > 1.0F)
                {
                    if(DebugLog.isEnabled())
                    {
                        getTag();
                        new StringBuilder().append("Progress exceeded 100 percent: Size: ").append(getSize(ProgressInputStream.this))
                                .append(" Progress: ").append(progress).append(" Read: ").append(getBytesRead(ProgressInputStream.this));
                    }
                    return;
                }
                // The check runs outside the lock; the stored value is written and the callbacks
                // are made while holding the listener lock.
                if(progress != ProgressInputStream.this.progress)
                {
                    synchronized(listeners)
                    {
                        ProgressInputStream.this.progress = progress;
                        if(DebugLog.isEnabled())
                        {
                            getTag();
                            new StringBuilder().append("Progress: ").append(progress).append(" Callbacks: ")
                                    .append(listeners.size());
                        }

                        ProgressListener listener;
                        // The loop's update step calls onProgress after each listener is fetched,
                        // so every registered listener receives the new value.
                        for(Iterator iterator = listeners.iterator(); iterator.hasNext(); listener.onProgress(progress))
                            listener = (ProgressListener)iterator.next();
                    }
                }
            }
        })).start();
    }

    public void setSize(long size)
    {
        this.size = size;
    }

    @Override
    public void close()
        throws IOException
    {
        super.close();
        // Clearing the list under the lock waits until any callback loop that is running has
        // finished.
        synchronized(listeners)
        {
            listeners.clear();
        }
    }

    @Override
    public int read()
        throws IOException
    {
        int read = super.read();
        // End of stream (-1) is neither counted nor reported.
        if(read != -1)
        {
            bytesRead++;
            notifyListeners();
        }
        return read;
    }

    /** The JDK's FileInputStream.read(byte[]) does not go through read(byte[], int, int) as Android's does. */
    @Override
    public int read(byte[] buffer)
        throws IOException
    {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int offset, int length)
        throws IOException
    {
        int read = super.read(buffer, offset, length);
        // At end of stream bytesRead jumps to size, which gives a progress of 1 when size is
        // positive; listeners are notified in both cases.
        if(read != -1)
            bytesRead += read;
        else
            bytesRead = size;
        
        notifyListeners();
        return read;
    }

    public static long getSize(ProgressInputStream stream) {
        return stream.size;
    }

    public static long getBytesRead(ProgressInputStream stream) {
        return stream.bytesRead;
    }

    public static float getProgress(ProgressInputStream stream) {
        return stream.progress;
    }

    /**
     * Writes progress without taking the listener lock and returns the given value, so the call
     * can be used inline.
     */
    public static float setProgress(ProgressInputStream stream, float progress) {
        stream.progress = progress;

        return progress;
    }

    public static LinkedList getListeners(ProgressInputStream stream) {
        return stream.listeners;
    }

    public static String getTag() {
        return TAG;
    }

}
