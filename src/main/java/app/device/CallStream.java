package app.device;

import app.webrtc.BaseStream;
import app.webrtc.LocalStream;
import app.webrtc.room.Stream;

import org.webrtc.SurfaceViewRenderer;

import java.util.Map;
import java.util.Objects;

/**
 * One stream of a call as CallManager and the call views see it: the own stream or a conference
 * member's, with the audio and video state the call reports for it and the renderer it is shown
 * on. Two CallStreams are equal when their ids are.
 */
public class CallStream {

    private final BaseStream stream;
    private final Stream remoteStream;
    private final LocalStream localStream;

    /**
     * Not final, because setId replaces it with the publication id. That also changes equals and
     * hashCode, so take a CallStream out of a hashed set or map before calling setId.
     */
    private String id;
    private boolean audioEnabled;
    private boolean videoEnabled;
    private boolean published;
    private boolean stopped;
    private boolean released;
    private SurfaceViewRenderer renderer;

    /**
     * A conference member's stream; it is published already.
     */
    public CallStream(final Stream stream) {
        this.stream = stream;
        this.remoteStream = stream;
        this.localStream = null;
        this.id = stream.getId();
        // Member streams arrive published, so isConnecting is always false for them.
        this.published = true;
        // The enabled flags start from the stream's tracks and then follow what the call reports
        // through the setters.
        this.audioEnabled = stream.hasAudio();
        this.videoEnabled = stream.hasVideo();
    }

    /**
     * The own stream; it counts as published once the publication's id is set on it.
     */
    public CallStream(final LocalStream stream) {
        this.stream = stream;
        this.remoteStream = null;
        this.localStream = stream;
        this.id = stream.getId();
        this.published = false;
        this.audioEnabled = stream.hasAudio();
        this.videoEnabled = stream.hasVideo();
    }

    public String getId() {
        return id;
    }

    /**
     * CallManager sets the publication id on the own stream when its publish succeeds, so the own
     * stream is known again when the room hands it back.
     */
    public void setId(final String id) {
        this.id = id;
        this.published = true;
    }

    /**
     * Same value as getId; getStreamKey stays the conference stream's own id.
     */
    public String getStreamId() {
        return id;
    }

    /**
     * The conference stream's own id, under which the server lists the stream's audio and video
     * flags for its user.
     */
    public String getStreamKey() {
        return stream.getId();
    }

    /**
     * The participant who published a member's stream; null for the own stream.
     */
    public String getUserId() {
        if (remoteStream == null) return null;
        return remoteStream.getOrigin();
    }

    /**
     * hasAudio and hasVideo ask the stream itself, unlike isAudioMuted and isVideoEnabled, which
     * hold the call's reported state.
     */
    public boolean hasAudio() {
        return stream.hasAudio();
    }

    public boolean hasVideo() {
        return stream.hasVideo();
    }

    /**
     * A released stream has no tracks left.
     */
    public boolean hasAudioTrack() {
        return !released && stream.hasAudio();
    }

    public boolean hasVideoTrack() {
        return !released && stream.hasVideo();
    }

    /**
     * The conference's mix of its members' streams.
     */
    public boolean isMixed() {
        return "mixed".equals(stream.getSource());
    }

    public boolean isScreenShare() {
        return "screen-cast".equals(stream.getSource());
    }

    /**
     * A stream its publisher marked as sent apart from the mix (attribute separate_stream = "1").
     */
    public boolean isSeparateStream() {
        final Map<String, String> attributes = stream.getAttributes();
        return attributes != null && "1".equals(attributes.get("separate_stream"));
    }

    /**
     * Where the video comes from: "camera", "screen-cast" or "mixed".
     */
    public String getType() {
        return stream.getSource();
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public void setVideoEnabled(final boolean enabled) {
        this.videoEnabled = enabled;
    }

    public void setAudioEnabled(final boolean enabled) {
        this.audioEnabled = enabled;
    }

    public boolean isAudioMuted() {
        return !audioEnabled;
    }

    /**
     * The own stream until its publish succeeded.
     */
    public boolean isConnecting() {
        return !published;
    }

    /**
     * A stopped stream shows nothing any more.
     */
    public boolean isInactive() {
        return stopped;
    }

    public boolean isDisconnected() {
        return released;
    }

    public void attachRenderer(final SurfaceViewRenderer renderer) {
        this.renderer = renderer;
        stream.attach(renderer);
    }

    public void detachRenderer() {
        // Repeated calls, or a call before any attach, do nothing.
        if (renderer == null) return;
        stream.detach(renderer);
        renderer = null;
    }

    /**
     * Stops showing the stream: the renderer is detached.
     */
    public void stop() {
        // Nothing sets stopped back to false.
        stopped = true;
        detachRenderer();
    }

    /**
     * Frees the own stream's tracks; a member's stream has nothing of its own to free.
     */
    public void release() {
        // After this, the track getters return false even though the stream still reports audio or
        // video.
        released = true;
        if (localStream != null) localStream.dispose();
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof CallStream)) return false;
        return Objects.equals(id, ((CallStream) other).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    public static String describe(final CallStream callStream) {
        // Accepts null so it can be logged without a check.
        if (callStream == null) return "null";
        return callStream.id + " (" + callStream.getType() + ") audio: " + callStream.audioEnabled
                + " video: " + callStream.videoEnabled;
    }
}
