// Stand-in for the conference client SDK (Intel's Open WebRTC Toolkit for Android, owt.base and
// owt.conference, under the names the app uses; released only as GitHub zips, with a native media
// engine): a video codec (OWT: MediaCodecs.VideoCodec).
package app.webrtc;

public enum VideoCodec {
    H264,
    VP9
}
