// Stand-in for org.webrtc.VideoCapturer (WebRTC's Android SDK, whose native library runs only on
// Android): a video source a local stream is made from.
package org.webrtc;

/**
 * WebRTC's interface also declares initialize, startCapture and changeCaptureFormat.
 */
public interface VideoCapturer {
    void stopCapture() throws InterruptedException;

    void dispose();

    boolean isScreencast();
}
