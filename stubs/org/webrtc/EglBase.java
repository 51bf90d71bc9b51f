// Stand-in for org.webrtc.EglBase (WebRTC's Android SDK, whose native library runs only on
// Android): the shared EGL context the renderers and the codec factories are given. No EGL is set
// up; the context is a token that is handed around.
package org.webrtc;

public class EglBase {

    /** The EGL context handed to renderers and to the conference SDK's codec factories. */
    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }
}
