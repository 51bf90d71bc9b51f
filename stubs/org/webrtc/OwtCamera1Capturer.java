// Stand-in for org.webrtc.OwtCamera1Capturer (the conference SDK's build of WebRTC's Camera1
// capturer, with a torch switch; it is in no published artifact): a camera source that captures
// nothing, so stopping and disposing have nothing to do. Switching the flash reports the asked-for
// state back at once, as a camera with a torch does.
package org.webrtc;

import app.camera.FlashListener;

public class OwtCamera1Capturer implements VideoCapturer {

    @Override
    public void stopCapture() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isScreencast() {
        return false;
    }

    public void setFlashMode(boolean enabled, FlashListener listener) {
        listener.onFlashChanged(enabled);
    }
}
