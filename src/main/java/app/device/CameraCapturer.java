package app.device;

import org.webrtc.OwtCamera1Capturer;

/**
 * The device camera as the video source of the own call stream, capturing at the size and frame
 * rate the call asks for.
 */
public class CameraCapturer extends OwtCamera1Capturer {

    private final int width;
    private final int height;
    private final int fps;
    private final boolean frontFacing;

    private CameraCapturer(final int width, final int height, final int fps, final boolean frontFacing) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.frontFacing = frontFacing;
    }

    /**
     * @param frontFacing true for the camera facing the user, false for the one facing away
     */
    public static CameraCapturer create(final int width, final int height, final int fps, final boolean frontFacing) {
        return new CameraCapturer(width, height, fps, frontFacing);
    }
}
