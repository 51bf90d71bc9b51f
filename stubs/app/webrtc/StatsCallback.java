// Stand-in for the conference client SDK (Intel's Open WebRTC Toolkit for Android, owt.base and
// owt.conference, under the names the app uses; released only as GitHub zips, with a native media
// engine): the callback of an asynchronous SDK call (OWT: ActionCallback).
package app.webrtc;

public interface StatsCallback<T> {
    void onSuccess(T result);

    void onFailure(StatsError error);
}
