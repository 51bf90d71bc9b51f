// Stand-in for org.webrtc.RTCStats (WebRTC's Android SDK, whose native library runs only on
// Android): one entry of a stats report, its members by name.
package org.webrtc;

import java.util.Map;

public class RTCStats {

    private final Map<String, Object> members;

    public RTCStats(Map<String, Object> members) {
        this.members = members;
    }

    public Map<String, Object> getMembers() {
        return members;
    }
}
