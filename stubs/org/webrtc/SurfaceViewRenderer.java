// Stand-in for org.webrtc.SurfaceViewRenderer (WebRTC's Android SDK, whose native library runs
// only on Android): a surface view that takes a stream's frames as a sink. Without EGL it draws
// nothing, so the drawing settings it is given have no effect.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
    }

    public void release() {
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
    }

    public void setEnableHardwareScaler(boolean enabled) {
    }

    public void setMirror(boolean mirror) {
    }

    @Override
    public void onFrame(VideoFrame frame) {
    }
}
