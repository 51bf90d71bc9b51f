// Stand-in for the conference client SDK (Intel's Open WebRTC Toolkit for Android, owt.conference,
// under the names the app uses; released only as GitHub zips, with a native media engine): which tracks of a conference stream to receive and with which codecs (OWT:
// SubscribeOptions). With no media engine they are kept and not used.
package app.webrtc.room;

import app.webrtc.AudioSubscribeParams;
import app.webrtc.VideoCodecParam;

import java.util.ArrayList;
import java.util.List;

public class SubscribeOptions {

    public final boolean audio;
    public final boolean video;
    public final AudioOptions audioOption;
    public final VideoOptions videoOption;

    SubscribeOptions(boolean audio, boolean video, AudioOptions audioOption, VideoOptions videoOption) {
        this.audio = audio;
        this.video = video;
        this.audioOption = audioOption;
        this.videoOption = videoOption;
    }

    public static Builder builder(boolean audio, boolean video) {
        return new Builder(audio, video);
    }

    public static class Builder {
        private final boolean audio;
        private final boolean video;
        private AudioOptions audioOption;
        private VideoOptions videoOption;

        Builder(boolean audio, boolean video) {
            this.audio = audio;
            this.video = video;
        }

        public Builder setAudioOption(AudioOptions audioOption) {
            this.audioOption = audioOption;
            return this;
        }

        public Builder setVideoOption(VideoOptions videoOption) {
            this.videoOption = videoOption;
            return this;
        }

        public SubscribeOptions build() {
            return new SubscribeOptions(audio, video, audioOption, videoOption);
        }
    }

    public static class AudioOptions {
        public final List<AudioSubscribeParams> codecs;

        AudioOptions(List<AudioSubscribeParams> codecs) {
            this.codecs = codecs;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            private final List<AudioSubscribeParams> codecs = new ArrayList<>();

            public Builder addCodec(AudioSubscribeParams codec) {
                codecs.add(codec);
                return this;
            }

            public AudioOptions build() {
                return new AudioOptions(codecs);
            }
        }
    }

    public static class VideoOptions {
        public final List<VideoCodecParam> codecs;

        VideoOptions(List<VideoCodecParam> codecs) {
            this.codecs = codecs;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            private final List<VideoCodecParam> codecs = new ArrayList<>();

            public Builder addCodec(VideoCodecParam codec) {
                codecs.add(codec);
                return this;
            }

            public VideoOptions build() {
                return new VideoOptions(codecs);
            }
        }
    }
}
