// Stand-in for the conference client SDK (Intel's Open WebRTC Toolkit for Android, owt.conference,
// under the names the app uses; released only as GitHub zips, with a native media engine): the configuration a conference client connects with, ICE servers and an optional TLS
// context for the signalling connection (OWT: ConferenceClientConfiguration). With no media engine
// and no signalling server they are taken and not used.
package app.webrtc.room;

import org.webrtc.PeerConnection;

import javax.net.ssl.SSLContext;

public class PeerFactory {

    PeerFactory() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        public Builder setRtcConfiguration(PeerConnection.RTCConfiguration rtcConfiguration) {
            return this;
        }

        public Builder setSslContext(SSLContext sslContext) {
            return this;
        }

        public PeerFactory build() {
            return new PeerFactory();
        }
    }
}
