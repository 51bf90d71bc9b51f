// Stand-in for the conference client SDK (Intel's Open WebRTC Toolkit for Android, owt.base and
// owt.conference, under the names the app uses; released only as GitHub zips, with a native media
// engine): the kind of a stream's track (OWT: MediaConstraints.TrackKind).
package app.webrtc;

public enum TrackKind {
    AUDIO("audio"),
    VIDEO("video");

    public final String kind;

    TrackKind(String kind) {
        this.kind = kind;
    }
}
