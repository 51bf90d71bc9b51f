// Stand-in for org.webrtc.VideoSink (WebRTC's Android SDK, whose native library runs only on
// Android): whatever a stream's video frames are handed to, such as a renderer.
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
