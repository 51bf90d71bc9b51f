// Stand-in for the conference client SDK (Intel's Open WebRTC Toolkit for Android, owt.conference,
// under the names the app uses; released only as GitHub zips, with a native media engine): the encodings a stream is published with (OWT: PublishOptions). With no media engine they
// are taken and not used.
package app.webrtc.room;

import app.webrtc.AudioPublishParams;
import app.webrtc.VideoBitrateParams;

public class PublishOptions {

    PublishOptions() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        public Builder addAudioParameter(AudioPublishParams parameter) {
            return this;
        }

        public Builder addVideoParameter(VideoBitrateParams parameter) {
            return this;
        }

        public PublishOptions build() {
            return new PublishOptions();
        }
    }
}
