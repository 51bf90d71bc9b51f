// Stand-in for the conference client SDK (Intel's Open WebRTC Toolkit for Android, owt.base and
// owt.conference, under the names the app uses; released only as GitHub zips, with a native media
// engine): what a local stream is made with (OWT: MediaConstraints).
package app.webrtc;

public class StreamOptions {
    public boolean audio;
    public boolean mediaEnabled;
    public boolean video;
}
