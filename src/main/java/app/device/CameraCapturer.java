package app.device;

import org.webrtc.OwtCamera1Capturer;

/**
 * The device camera as the video source of the own call stream. The call asks for a size, frame
 * rate and facing; the WebRTC capturer it extends captures nothing here, so none of them is kept.
 */
public class CameraCapturer extends OwtCamera1Capturer {

    /**
     * Private, so instances come only from create.
     */
    private CameraCapturer() {
    }

    /**
     * @param frontFacing true for the camera facing the user, false for the one facing away
     */
    public static CameraCapturer create(final int width, final int height, final int fps, final boolean frontFacing) {
        return new CameraCapturer();
    }
}
