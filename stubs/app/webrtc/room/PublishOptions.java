// Stand-in for the conference client SDK (Intel's Open WebRTC Toolkit for Android, owt.conference,
// under the names the app uses; released only as GitHub zips, with a native media engine): the encodings a stream is published with (OWT: PublishOptions). With no media engine they
// are kept and not used.
package app.webrtc.room;

import app.webrtc.AudioPublishParams;
import app.webrtc.VideoBitrateParams;

import java.util.ArrayList;
import java.util.List;

public class PublishOptions {

    public final List<AudioPublishParams> audioParameters;
    public final List<VideoBitrateParams> videoParameters;

    PublishOptions(List<AudioPublishParams> audioParameters, List<VideoBitrateParams> videoParameters) {
        this.audioParameters = audioParameters;
        this.videoParameters = videoParameters;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final List<AudioPublishParams> audioParameters = new ArrayList<>();
        private final List<VideoBitrateParams> videoParameters = new ArrayList<>();

        public Builder addAudioParameter(AudioPublishParams parameter) {
            audioParameters.add(parameter);
            return this;
        }

        public Builder addVideoParameter(VideoBitrateParams parameter) {
            videoParameters.add(parameter);
            return this;
        }

        public PublishOptions build() {
            return new PublishOptions(audioParameters, videoParameters);
        }
    }
}
