// Stand-in for the conference client SDK (Intel's Open WebRTC Toolkit for Android, owt.base and
// owt.conference, under the names the app uses; released only as GitHub zips, with a native media
// engine): the video encoding of a publication, codec and maximum bitrate (OWT: VideoEncodingParameters).
// With no media engine it is taken and not used.
package app.webrtc;

public class VideoBitrateParams {

    public VideoBitrateParams(VideoCodecParam codec, int maxBitrate) {
    }
}
