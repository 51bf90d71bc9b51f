// Stand-in for the conference client SDK (Intel's Open WebRTC Toolkit for Android, owt.conference,
// under the names the app uses; released only as GitHub zips, with a native media engine): the configuration a conference client connects with, ICE servers and an optional TLS
// context for the signalling connection (OWT: ConferenceClientConfiguration).
package app.webrtc.room;

import org.webrtc.PeerConnection;

import javax.net.ssl.SSLContext;

public class PeerFactory {

    public final PeerConnection.RTCConfiguration rtcConfiguration;
    public final SSLContext sslContext;

    PeerFactory(PeerConnection.RTCConfiguration rtcConfiguration, SSLContext sslContext) {
        this.rtcConfiguration = rtcConfiguration;
        this.sslContext = sslContext;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private PeerConnection.RTCConfiguration rtcConfiguration;
        private SSLContext sslContext;

        public Builder setRtcConfiguration(PeerConnection.RTCConfiguration rtcConfiguration) {
            this.rtcConfiguration = rtcConfiguration;
            return this;
        }

        public Builder setSslContext(SSLContext sslContext) {
            this.sslContext = sslContext;
            return this;
        }

        public PeerFactory build() {
            return new PeerFactory(rtcConfiguration, sslContext);
        }
    }
}
