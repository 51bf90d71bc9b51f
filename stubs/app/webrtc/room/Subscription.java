// Stand-in for the conference client SDK (Intel's Open WebRTC Toolkit for Android, owt.conference,
// under the names the app uses; released only as GitHub zips, with a native media engine): a member's reception of a stream in its room (OWT: Subscription). It is told when the
// publisher mutes or unmutes a track and when the stream ends; stats are an empty report, as no
// media flows.
package app.webrtc.room;

import app.webrtc.StatsCallback;
import app.webrtc.StatsError;
import app.webrtc.TrackKind;

import org.webrtc.RTCStatsReport;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Subscription {

    public interface SubscriptionListener {
        void onEnded();

        void onError(StatsError error);

        void onMute(TrackKind trackKind);

        void onUnmute(TrackKind trackKind);
    }

    private final Stream stream;
    private final List<SubscriptionListener> listeners = new CopyOnWriteArrayList<>();

    Subscription(Stream stream) {
        this.stream = stream;
    }

    public void addListener(SubscriptionListener listener) {
        listeners.add(listener);
    }

    /** Ends the reception; a second stop does nothing. */
    public void stop() {
        if (!stream.subscriptions.remove(this)) return;
        for (SubscriptionListener listener : listeners) listener.onEnded();
    }

    public void getStats(StatsCallback<RTCStatsReport> callback) {
        callback.onSuccess(new RTCStatsReport(new HashMap<>()));
    }

    void muted(TrackKind trackKind, boolean muted) {
        for (SubscriptionListener listener : listeners) {
            if (muted) listener.onMute(trackKind);
            else listener.onUnmute(trackKind);
        }
    }
}
