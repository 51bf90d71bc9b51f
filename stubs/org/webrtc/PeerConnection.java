// Stand-in for org.webrtc.PeerConnection (WebRTC's Android SDK, whose native library runs only on
// Android): only the ICE server and configuration holders a peer factory is built with.
package org.webrtc;

import java.util.List;

public class PeerConnection {

    /** A STUN or TURN server with its credentials; with no native engine it is taken and not used. */
    public static class IceServer {

        public IceServer(String uri, String username, String password) {
        }
    }

    /** The configuration the peer connections of a conference are opened with; taken and not used. */
    public static class RTCConfiguration {

        public RTCConfiguration(List<IceServer> iceServers) {
        }
    }
}
