// Stand-in for org.webrtc.RendererCommon (WebRTC's Android SDK, whose native library runs only on
// Android): the scaling types and the events interface renderers take.
package org.webrtc;

public class RendererCommon {

    /** Events a renderer reports to whoever initialised it. */
    public interface RendererEvents {
    }

    /**
     * WebRTC's enum also has fill and balanced scaling; only fit exists here.
     */
    public enum ScalingType {
        SCALE_ASPECT_FIT
    }
}
