// Stand-in for the conference client SDK (Intel's Open WebRTC Toolkit for Android, owt.base and
// owt.conference, under the names the app uses; released only as GitHub zips, with a native media
// engine): an audio codec a subscription accepts (OWT: AudioCodecParameters).
package app.webrtc;

public class AudioSubscribeParams {

    public final AudioCodec codec;

    public AudioSubscribeParams(AudioCodec codec) {
        this.codec = codec;
    }
}
