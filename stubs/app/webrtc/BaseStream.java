// Stand-in for the conference client SDK (Intel's Open WebRTC Toolkit for Android, owt.base and
// owt.conference, under the names the app uses; released only as GitHub zips, with a native media
// engine): what a local and a conference stream share (OWT: owt.base.Stream). There is no media: a
// renderer attached to a stream is kept by the caller and gets no frames.
package app.webrtc;

import org.webrtc.VideoSink;

import java.util.HashMap;

public abstract class BaseStream {

    /** Told when a conference stream ends or its settings change (OWT: RemoteStream.StreamObserver). */
    public interface Listener {
        void onEnded();

        void onUpdated();
    }

    protected final String id;
    protected final boolean audio;
    protected final boolean video;
    protected final String source;
    protected HashMap<String, String> attributes;

    protected BaseStream(String id, boolean audio, boolean video, String source, HashMap<String, String> attributes) {
        this.id = id;
        this.audio = audio;
        this.video = video;
        this.source = source;
        this.attributes = attributes;
    }

    public String getId() {
        return id;
    }

    public boolean hasAudio() {
        return audio;
    }

    public boolean hasVideo() {
        return video;
    }

    /** Where the video comes from: "camera", "screen-cast" or "mixed" (a conference's mix). */
    public String getSource() {
        return source;
    }

    public HashMap<String, String> getAttributes() {
        return attributes;
    }

    public void attach(VideoSink sink) {
    }

    public void detach(VideoSink sink) {
    }
}
