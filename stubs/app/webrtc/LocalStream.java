// Stand-in for the conference client SDK (Intel's Open WebRTC Toolkit for Android, owt.base and
// owt.conference, under the names the app uses; released only as GitHub zips, with a native media
// engine): a stream made from the own capturer, to be published (OWT: LocalStream).
package app.webrtc;

import org.webrtc.VideoCapturer;

import java.util.HashMap;
import java.util.UUID;

public class LocalStream extends BaseStream {

    public LocalStream(VideoCapturer capturer, StreamOptions options) {
        super(UUID.randomUUID().toString(), options.audio, options.video,
                capturer.isScreencast() ? "screen-cast" : "camera", null);
    }

    /** Attributes travel with the stream when it is published. */
    public void setAttributes(HashMap<String, String> attributes) {
        this.attributes = attributes;
    }

    public void dispose() {
    }
}
