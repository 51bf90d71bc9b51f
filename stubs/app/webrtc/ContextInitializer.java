// Stand-in for the conference client SDK (Intel's Open WebRTC Toolkit for Android, owt.base and
// owt.conference, under the names the app uses; released only as GitHub zips, with a native media
// engine): the one-time set-up of the media engine with the app context and the EGL contexts of the
// hardware codecs (OWT: ContextInitialization). With no media engine there is nothing to set up.
package app.webrtc;

import android.content.Context;

import org.webrtc.EglBase;

public class ContextInitializer {

    public static ContextInitializer create() {
        return new ContextInitializer();
    }

    public ContextInitializer setApplicationContext(Context context) {
        return this;
    }

    public ContextInitializer setEglContexts(EglBase.Context encoderContext, EglBase.Context decoderContext) {
        return this;
    }

    public void initialize() {
    }
}
