package video;

/**
 * Told the size of the video frames a renderer shows, whenever it changes.
 */
public interface VideoSizeListener {
    /**
     * Called only when the frame size changes, not for every frame.
     */
    void onVideoSizeChanged(int width, int height);
}
