package app.listener;

/**
 * Told how far a file transfer (upload, download or read of an attachment) has got.
 */
public interface ProgressListener {

    /**
     * @param progress the fraction done so far, from 0 to 1
     */
    void onProgress(float progress);
}
