// Stand-in for the conference client SDK (Intel's Open WebRTC Toolkit for Android, owt.conference,
// under the names the app uses; released only as GitHub zips, with a native media engine): which tracks of a conference stream to receive and with which codecs (OWT:
// SubscribeOptions). With no media engine they are taken and not used.
package app.webrtc.room;

import app.webrtc.AudioSubscribeParams;
import app.webrtc.VideoCodecParam;

public class SubscribeOptions {

    SubscribeOptions() {
    }

    public static Builder builder(boolean audio, boolean video) {
        return new Builder();
    }

    public static class Builder {

        public Builder setAudioOption(AudioOptions audioOption) {
            return this;
        }

        public Builder setVideoOption(VideoOptions videoOption) {
            return this;
        }

        public SubscribeOptions build() {
            return new SubscribeOptions();
        }
    }

    public static class AudioOptions {

        AudioOptions() {
        }

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {

            public Builder addCodec(AudioSubscribeParams codec) {
                return this;
            }

            public AudioOptions build() {
                return new AudioOptions();
            }
        }
    }

    public static class VideoOptions {

        VideoOptions() {
        }

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {

            public Builder addCodec(VideoCodecParam codec) {
                return this;
            }

            public VideoOptions build() {
                return new VideoOptions();
            }
        }
    }
}
