// Stand-in for the conference client SDK (Intel's Open WebRTC Toolkit for Android, owt.conference,
// under the names the app uses; released only as GitHub zips, with a native media engine): a stream published into a conference room, as the room's members see it (OWT:
// RemoteStream). All members share one object per published stream; it carries no media.
package app.webrtc.room;

import app.webrtc.BaseStream;
import app.webrtc.LocalStream;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class Stream extends BaseStream {

    private final String origin;
    private final List<BaseStream.Listener> listeners = new CopyOnWriteArrayList<>();
    final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();

    /** The conference's copy of a published local stream, with the attributes it had then. */
    Stream(String origin, LocalStream published) {
        // The id is a random UUID here; OWT gets a remote stream's id from the conference server.
        super(UUID.randomUUID().toString(), published.hasAudio(), published.hasVideo(), published.getSource(),
                published.getAttributes() == null ? null : new HashMap<>(published.getAttributes()));
        this.origin = origin;
    }

    /** The id of the participant who published the stream. */
    public String getOrigin() {
        return origin;
    }

    public void addListener(BaseStream.Listener listener) {
        listeners.add(listener);
    }

    /** The stream left the room: its subscriptions end, then its listeners are told. */
    void end() {
        for (Subscription subscription : subscriptions) subscription.stop();
        for (BaseStream.Listener listener : listeners) listener.onEnded();
    }
}
