// Stand-in for the conference client SDK (Intel's Open WebRTC Toolkit for Android, owt.conference,
// under the names the app uses; released only as GitHub zips, with a native media engine): a member of a conference room (OWT: Participant). A member is named by the token it joined
// with.
package app.webrtc.room;

public class Participant {

    public final String id;
    public final String userId;

    Participant(String id, String userId) {
        this.id = id;
        this.userId = userId;
    }
}
