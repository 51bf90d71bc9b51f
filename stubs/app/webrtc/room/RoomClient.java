// Stand-in for the conference client SDK (Intel's Open WebRTC Toolkit for Android, owt.conference,
// under the names the app uses; released only as GitHub zips, with a native media engine): the client that joins a conference room with a token, publishes the own stream and
// subscribes to the others' (OWT: ConferenceClient). Calls answer on the caller's thread; the
// other members' listeners are told of a join or a new stream on that thread too.
package app.webrtc.room;

import app.webrtc.LocalStream;
import app.webrtc.StatsCallback;
import app.webrtc.StatsError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomClient {

    public interface RoomListener {
        void onServerDisconnected();

        void onParticipantJoined(Participant participant);

        void onMessageReceived(String message, String from, String to);

        void onStreamAdded(Stream stream);
    }

    private final List<RoomListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Publication> publications = new CopyOnWriteArrayList<>();
    private volatile Room room;
    private volatile Participant self;

    /** The factory's configuration is for the media engine, which the stand-in has not. */
    public RoomClient(PeerFactory peerFactory) {
    }

    public void addListener(RoomListener listener) {
        listeners.add(listener);
    }

    /** Joins the room the token names; the members already in it are told of the new one. */
    public void join(String token, StatsCallback<Room> callback) {
        if (room != null) {
            callback.onFailure(new StatsError("Already in a room"));
            return;
        }
        self = new Participant(token, token);
        room = Room.enter(token, this);
        for (RoomClient client : room.getClients()) {
            if (client == this) continue;
            for (RoomListener listener : client.listeners) listener.onParticipantJoined(self);
        }
        callback.onSuccess(room);
    }

    /**
     * Publishes the stream into the room. The callback has the publication before the room's
     * members, this one too, are told of the new stream, whose id is the publication's.
     */
    public void publish(LocalStream localStream, PublishOptions options, StatsCallback<Publication> callback) {
        final Room current = room;
        if (current == null) {
            callback.onFailure(new StatsError("Not in a room"));
            return;
        }
        final Stream stream = new Stream(self.id, localStream);
        final Publication publication = new Publication(current, stream);
        current.addStream(stream);
        publications.add(publication);
        callback.onSuccess(publication);
        for (RoomClient client : current.getClients()) {
            for (RoomListener listener : client.listeners) listener.onStreamAdded(stream);
        }
    }

    public void subscribe(Stream stream, SubscribeOptions options, StatsCallback<Subscription> callback) {
        final Room current = room;
        if (current == null || !current.hasStream(stream)) {
            callback.onFailure(new StatsError("Stream is not in the room"));
            return;
        }
        final Subscription subscription = new Subscription(stream);
        stream.subscriptions.add(subscription);
        callback.onSuccess(subscription);
    }

    /** Leaves the room; the own publications end first, so the others see the streams go. */
    public void leave() {
        final Room current = room;
        if (current == null) return;
        for (Publication publication : publications) publication.stop();
        publications.clear();
        current.leave(this);
        room = null;
    }

    /** The joined room; null before the join and after leaving. */
    public Room getRoom() {
        return room;
    }
}
