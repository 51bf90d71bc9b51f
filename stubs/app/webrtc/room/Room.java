// Stand-in for the conference client SDK (Intel's Open WebRTC Toolkit for Android, owt.conference,
// under the names the app uses; released only as GitHub zips, with a native media engine): a conference room as a member has joined it (OWT: ConferenceInfo), and the conference
// server's rooms: all rooms live in this process, in a registry keyed by the token that names
// them, so clients that join with tokens of one room see each other's streams. A token
// "ROOM:SESSION" names room ROOM; any other token names a room of its own. A room goes when its
// last member leaves.
package app.webrtc.room;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Room {

    static final Object LOCK = new Object();
    private static final Map<String, Room> ROOMS = new HashMap<>();

    private final String key;
    private final List<RoomClient> clients = new ArrayList<>();
    private final List<Stream> streams = new ArrayList<>();

    private Room(String key) {
        this.key = key;
    }

    /** All streams published into the room, the member's own ones too. */
    public List<Stream> getRemoteStreams() {
        synchronized (LOCK) {
            return new ArrayList<>(streams);
        }
    }

    /** Puts the client into the room its token names and returns the room. */
    static Room enter(String token, RoomClient client) {
        synchronized (LOCK) {
            final int separator = token.indexOf(':');
            final String key = separator < 0 ? token : token.substring(0, separator);
            Room room = ROOMS.get(key);
            if (room == null) {
                room = new Room(key);
                ROOMS.put(key, room);
            }
            room.clients.add(client);
            return room;
        }
    }

    void leave(RoomClient client) {
        synchronized (LOCK) {
            clients.remove(client);
            if (clients.isEmpty()) ROOMS.remove(key);
        }
    }

    List<RoomClient> getClients() {
        synchronized (LOCK) {
            return new ArrayList<>(clients);
        }
    }

    boolean hasStream(Stream stream) {
        synchronized (LOCK) {
            return streams.contains(stream);
        }
    }

    void addStream(Stream stream) {
        synchronized (LOCK) {
            streams.add(stream);
        }
    }

    boolean removeStream(Stream stream) {
        synchronized (LOCK) {
            return streams.remove(stream);
        }
    }
}
