/*
 * Wraps a FileOutputStream so that it counts the bytes written and reports the fraction written,
 * out of a size the caller sets, to registered ProgressListeners. Each write of a byte range adds
 * its length and calls notifyListeners. That method starts a new thread, which skips fractions
 * above 1 or unchanged ones and, while holding the listener lock, stores the value and calls each
 * listener. Only the three-argument write is overridden; on the JDK, write(int) and write(byte[])
 * do not pass through it, so they are not counted. Call setSize before writing, because the
 * constructor leaves size at 0.
 */
package app.device;

import app.listener.ProgressListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

public class ProgressOutputStream extends FileOutputStream
{
    public static final String TAG = ProgressOutputStream.class.getSimpleName();

    /**
     * Locked on itself by addListener, notifyListeners and close; addListener rejects duplicates.
     */
    public final LinkedList<ProgressListener> listeners;
    public long size;
    public long bytesWritten;
    public float progress;

    public ProgressOutputStream(File file)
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
            if(!listeners.contains(listener))
            {
                // A newly added listener receives the current fraction straight away, and this
                // also updates the stored progress.
                listeners.add(listener);
                if(listener != null)
                    listener.onProgress(this.progress = computeProgress());
            }
        }
    }

    public float computeProgress()
    {
        // A size below 1 keeps progress at 0; for example, 512 bytes written of 2048 gives 0.25.
        if(size < 1L)
            return 0.0F;
        else
            return (float)bytesWritten / (float)size;
    }

    public final void reset()
    {
        bytesWritten = 0L;
        size = 0L;
        progress = 0.0F;
    }

    public final void notifyListeners()
    {
        (new Thread(new Runnable() {

            @Override
            public void run() {
                float progress = ProgressOutputStream.this.computeProgress();
                // Writing past the given size, for example 3000 bytes against 2000, gives 1.5,
                // which is not delivered.
                if(progress > 1.0F)
                {
                    if(DebugLog.isEnabled())
                    {
                        getTag();
                        new StringBuilder().append("Progress exceeded 100 percent: Size: ").append(getSize(ProgressOutputStream.this))
                                .append(" Progress: ").append(progress).append(" Written: ").append(getBytesWritten(ProgressOutputStream.this));
                    }
                    return;
                }
                // Equal values are skipped, so repeated writes that don't change the fraction make
                // no callbacks.
                if(progress != ProgressOutputStream.this.progress)
                {
                    synchronized(listeners)
                    {
                        ProgressOutputStream.this.progress = progress;
                        if(DebugLog.isEnabled())
                        {
                            getTag();
                            new StringBuilder().append("Progress: ").append(progress).append(" Callbacks: ")
                                    .append(listeners.size());
                        }

                        ProgressListener listener;
                        // onProgress runs in the loop's update step, once for each listener.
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
        synchronized(listeners)
        {
            // The clear waits on the lock for any callback loop that is running.
            listeners.clear();
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int length)
        throws IOException
    {
        super.write(buffer, offset, length);
        // Counted only after super.write returns; if the write throws, bytesWritten stays
        // unchanged and no notification is made.
        bytesWritten += length;
        notifyListeners();
    }

    public static long getSize(ProgressOutputStream stream) {
        return stream.size;
    }

    public static long getBytesWritten(ProgressOutputStream stream) {
        return stream.bytesWritten;
    }

    public static float getProgress(ProgressOutputStream stream) {
        return stream.progress;
    }

    /**
     * Sets progress directly, without the listener lock, and returns the given value.
     */
    public static float setProgress(ProgressOutputStream stream, float progress) {
        stream.progress = progress;

        return progress;
    }

    public static LinkedList getListeners(ProgressOutputStream stream) {
        return stream.listeners;
    }

    public static String getTag() {
        return TAG;
    }

}
