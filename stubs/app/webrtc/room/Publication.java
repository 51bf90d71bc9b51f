// Stand-in for the conference client SDK (Intel's Open WebRTC Toolkit for Android, owt.conference,
// under the names the app uses; released only as GitHub zips, with a native media engine): the own stream as published into a room (OWT: Publication). Muting and unmuting reach the
// subscribers of the stream; stats are an empty report, as no media flows.
package app.webrtc.room;

import app.webrtc.StatsCallback;
import app.webrtc.StatsError;
import app.webrtc.TrackKind;

import org.webrtc.RTCStatsReport;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Publication {

    public interface PublicationListener {
        void onEnded();

        void onError(StatsError error);

        void onMute(TrackKind trackKind);

        void onUnmute(TrackKind trackKind);
    }

    private final Room room;
    private final Stream stream;
    private final List<PublicationListener> listeners = new CopyOnWriteArrayList<>();

    Publication(Room room, Stream stream) {
        this.room = room;
        this.stream = stream;
    }

    /** The id of the stream in the room. */
    public String getId() {
        return stream.getId();
    }

    public void addListener(PublicationListener listener) {
        listeners.add(listener);
    }

    /** Takes the stream out of the room; a second stop does nothing. */
    public void stop() {
        if (!room.removeStream(stream)) return;
        stream.end();
        for (PublicationListener listener : listeners) listener.onEnded();
    }

    public void getStats(StatsCallback<RTCStatsReport> callback) {
        callback.onSuccess(new RTCStatsReport(new HashMap<>()));
    }

    public void mute(TrackKind trackKind, StatsCallback<Void> callback) {
        callback.onSuccess(null);
        for (Subscription subscription : stream.subscriptions) subscription.muted(trackKind, true);
    }

    public void unmute(TrackKind trackKind, StatsCallback<Void> callback) {
        callback.onSuccess(null);
        for (Subscription subscription : stream.subscriptions) subscription.muted(trackKind, false);
    }
}
