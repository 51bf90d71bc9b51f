// Stand-in for org.webrtc.RTCStatsReport (WebRTC's Android SDK, whose native library runs only on
// Android): the stats of a peer connection, its entries by id.
package org.webrtc;

import java.util.Map;

public class RTCStatsReport {

    private final Map<String, RTCStats> stats;

    public RTCStatsReport(Map<String, RTCStats> stats) {
        this.stats = stats;
    }

    public Map<String, RTCStats> getStatsMap() {
        return stats;
    }
}
