// Stand-in for the conference client SDK (Intel's Open WebRTC Toolkit for Android, owt.base and
// owt.conference, under the names the app uses; released only as GitHub zips, with a native media
// engine): the error an SDK call fails with (OWT: OwtError); code 0 when the error has no code.
package app.webrtc;

public class StatsError {

    public final int code;
    public final String message;

    public StatsError(String message) {
        this.code = 0;
        this.message = message;
    }
}
