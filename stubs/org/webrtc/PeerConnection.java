// Stand-in for org.webrtc.PeerConnection (WebRTC's Android SDK, whose native library runs only on
// Android): only the ICE server and configuration holders a peer factory is built with.
package org.webrtc;

import java.util.List;

public class PeerConnection {

    /** A STUN or TURN server with its credentials. */
    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }
    }

    /** The configuration the peer connections of a conference are opened with. */
    public static class RTCConfiguration {
        public List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }
}
