/*
 * Shows one call participant's stream as a tile: live video when the stream has video, otherwise
 * an avatar, plus a name, a mute icon or volume meter, and a stats text. The constructor inflates
 * the layout, sets up the renderer with the call session's EGL context, and subscribes to call
 * status messages. setStream attaches the renderer and starts two self-rescheduling tasks on the
 * view's message queue. The first polls stream state once a second. The second requests WebRTC
 * stats, and its callback parses them, computes bitrates, posts view updates and schedules the
 * next request. Frame sizes from polling or from the renderer's size callback feed
 * updateAspectRatio. Attaching to and detaching from the window restart and cancel both tasks;
 * detaching while the activity finishes also frees the renderer and unsubscribes.
 */
package app.call.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensator.android.library.R;
import com.rensator.android.library.EmojiResourceIds;
import com.rensator.android.library.components.CallSurfaceRenderer;
import com.rensator.android.library.components.CallVolume;
import com.rensator.android.library.components.ForcedAspectLayout;
import com.rensator.android.library.components.WebImageView;
import com.rensator.android.library.messages.CallStatusMessage;
import com.rensator.android.library.model.UserInfo;

import app.core.CallManager;
import app.core.FontProvider;
import app.core.MessageDispatcher;

import app.device.BitrateTracker;
import app.device.CallStream;
import app.device.DebugLog;
import app.device.DeviceUtils;
import app.device.MimeTypeResolver;
import app.device.LevelAverager;

import video.VideoSizeListener;

import java.math.BigInteger;
import java.util.Map;

import app.webrtc.StatsCallback;
import app.webrtc.StatsError;

import org.webrtc.RTCStats;
import org.webrtc.RTCStatsReport;
import org.webrtc.RendererCommon;

/**
 * Implements VideoSizeListener so the renderer can report frame sizes into onVideoSizeChanged, and
 * CallStatusListener so MessageDispatcher can deliver stream events to onEvent.
 */
public class CallWindowView extends RelativeLayout implements VideoSizeListener, CallStatusMessage.CallStatusListener {

    public static final String TAG = CallWindowView.class.getSimpleName();

    /**
     * Set in initViews; used for the orientation check, display-name lookup and the finishing test
     * on detach.
     */
    public Context context;

    /**
     * Assigned once in initViews; being non-null is what makes a repeated initViews call return
     * early.
     */
    public CallManager callSession;
    /**
     * Both polling tasks check this when they run and stop rescheduling once it is null, so
     * clearing it ends the loops.
     */
    public CallStream stream;
    public UserInfo userInfo;

    public ForcedAspectLayout videoLayout;
    public CallSurfaceRenderer surfaceRenderer;
    public WebImageView avatarImage;
    public TextView nameView;
    public TextView statsView;
    public CallVolume volumeView;
    public ImageView muteImage;

    /**
     * Last known frame size, seeded from the capture size in initViews and setOwner; a zero in
     * either dimension makes updateAspectRatio skip and getCurrentFrameAspect fall back to capture
     * values.
     */
    public int frameWidth;
    public int frameHeight;

    /**
     * True for the local user's tile: the aspect goes to videoSizeListener instead of the layout,
     * the volume meter stays shown even when muted, and OWN_STREAM_ADDED events are accepted.
     */
    public boolean owner;
    /**
     * The requested state only; the name is shown only when this is set, a stream is active and
     * the text is non-empty.
     */
    public boolean nameVisible;

    /**
     * Receives frame sizes from updateAspectRatio, and only when owner is true.
     */
    public VideoSizeListener videoSizeListener;

    /**
     * Kept as one lazily created instance so removeCallbacks can cancel the pending copy before a
     * new post.
     */
    public Runnable checkStreamRunnable;

    public Runnable connectionStatsRunnable;

    public CallWindowView(Context context) {
        super(context);

        initViews(context);
    }

    /**
     * The poll does nothing while the tile is hidden but keeps rescheduling; only a null stream
     * ends it.
     */
    private Runnable getCheckStreamRunnable() {
        if (checkStreamRunnable == null) {
            checkStreamRunnable = new Runnable() {
                @Override
                public void run() {
                    if (stream == null) {
                        return;
                    }

                    if (getVisibility() == VISIBLE) {
                        refreshFromStream();
                    }

                    // Reposts the same instance; callers remove it before posting, so only one
                    // copy is pending.
                    postDelayed(this, 1000);
                }
            };
        }

        return checkStreamRunnable;
    }

    /**
     * Unlike the state poll, this task does not repost itself; the stats callback schedules the
     * next run, so only one stats request is in flight at a time.
     */
    private Runnable getConnectionStatsRunnable() {
        if (connectionStatsRunnable == null) {
            connectionStatsRunnable = new Runnable() {
                public void run() {
                    if (stream == null) {
                        DebugLog.isEnabled();
                        return;
                    }
                    callSession.getStats(stream, getStatsCallback());
                }
            };
        }

        return connectionStatsRunnable;
    }

    /**
     * One shared callback reused for every request, so the previous-sample fields below carry over
     * between reports.
     */
    public StatsCallback<RTCStatsReport> statsCallback;

    /**
     * Created in initViews and fed only inside posted runnables, so it is touched on the UI
     * thread.
     */
    public LevelAverager volumeAverager;

    public BitrateTracker videoBitrate;
    public BitrateTracker audioBitrate;

    /**
     * Previous sample for the bitrate difference; a lastStatsTime of 0 means no sample yet, so the
     * first report only records a baseline.
     */
    public long lastStatsTime;
    public long lastVideoBytes;
    public long lastAudioBytes;

    private StatsCallback<RTCStatsReport> getStatsCallback() {
        if (statsCallback == null) {
            statsCallback = new StatsCallback<RTCStatsReport>() {
                @Override
                public void onFailure(final StatsError error) {
                    DebugLog.isEnabled();

                    if (statsView != null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                statsView.setText("Unable to retrieve");
                            }
                        });
                    }
                    postDelayed(getConnectionStatsRunnable(), 5000);
                }

                @Override
                public void onSuccess(final RTCStatsReport report) {
                    // A report without a map is retried after 5 s and leaves the display
                    // unchanged.
                    Map<String, RTCStats> statsMap = report.getStatsMap();
                    if (statsMap == null) {
                        DebugLog.isEnabled();

                        postDelayed(getConnectionStatsRunnable(), 5000);
                        return;
                    }

                    // Sent and received byte counts share one value per media type
                    long videoBytes = -1;
                    // -1 means "not found in this report" and is tested below to skip bitrate and
                    // level updates.
                    long audioBytes = -1;

                    String videoCodec = null;
                    String audioCodec = null;

                    double audioLevel = -1;

                    long encodedFrames = -1;

                    // Entries are sorted by key prefix. For example, a key that starts with
                    // RTCOutboundRTP and contains Video has its bytesSent stored in videoBytes.
                    // When several entries match, the one read last in iteration order wins.
                    for (String key : statsMap.keySet()) {
                        RTCStats stats = statsMap.get(key);

                        if (key.startsWith("RTCTransport") || key.startsWith("RTCOutboundRTP") || key.startsWith("RTCInboundRTP")) {
                            Map<String, Object> statsMembers = stats.getMembers();

                            Object bytesSentValue = statsMembers.get("bytesSent");
                            // Only BigInteger values count; a counter of any other type leaves the
                            // value at -1.
                            if (bytesSentValue instanceof BigInteger) {
                                BigInteger bytesSent = (BigInteger) bytesSentValue;

                                if (key.contains("Video")) {
                                    videoBytes = bytesSent.longValue();
                                }
                                else if (key.contains("Audio")) {
                                    audioBytes = bytesSent.longValue();
                                }
                            }

                            // Read after bytesSent, so an entry carrying both counters keeps its
                            // received count.
                            Object bytesReceivedValue = statsMembers.get("bytesReceived");
                            if (bytesReceivedValue instanceof BigInteger) {
                                BigInteger bytesReceived = (BigInteger) bytesReceivedValue;

                                if (key.contains("Video")) {
                                    videoBytes = bytesReceived.longValue();
                                }
                                else if (key.contains("Audio")) {
                                    audioBytes = bytesReceived.longValue();
                                }
                            }

                            // Taken from any matching entry, whether video or audio, but only when
                            // boxed as Long.
                            Object framesEncodedValue = statsMembers.get("framesEncoded");
                            if (framesEncodedValue instanceof Long) {
                                encodedFrames = (Long) framesEncodedValue;
                            }
                        }
                        else if (key.startsWith("RTCCodec")) {
                            Object mimeTypeValue = stats.getMembers().get("mimeType");
                            if (mimeTypeValue != null) {
                                String mimeType = mimeTypeValue.toString();
                                // Skips the redundancy and FEC video types and the comfort-noise
                                // and telephone-event audio types, so the codec shown is the media
                                // codec.
                                if (mimeType.contains("video") && !mimeType.equals("video/red") && !mimeType.equals("video/ulpfec")) {
                                    videoCodec = mimeTypeValue.toString();
                                }
                                else if (mimeType.contains("audio") && !mimeType.equals("audio/CN") && !mimeType.equals("audio/telephone-event")) {
                                    audioCodec = mimeTypeValue.toString();
                                }
                            }
                        }
                        else if (key.startsWith("RTCMediaStreamTrack")) {
                            // The last Double audioLevel found among the track entries is used.
                            Object audioLevelValue = stats.getMembers().get("audioLevel");
                            if (audioLevelValue instanceof Double) {
                                audioLevel = (Double) audioLevelValue;
                            }
                        }
                    }

                    final String finalVideoCodec = videoCodec;
                    final String finalAudioCodec = audioCodec;

                    // The level goes to both the averager and the meter on the UI thread; reports
                    // without a level leave the meter as it was.
                    if (audioLevel != -1) {
                        final float level = (float) audioLevel;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                volumeAverager.add(level);
                                volumeView.setVolume(level);
                            }
                        });
                    }

                    long videoBitrateBps = -1;
                    long audioBitrateBps = -1;

                    // Bytes per second since the last sample. Example: previous sample at 10000 ms
                    // with 50000 video bytes, now 12000 ms with 300000 bytes gives delta 2000 and
                    // 1000/2000 × 250000 = 125000.
                    if (videoBytes != -1 || audioBytes != -1) {
                        long now = System.currentTimeMillis();
                        if (lastStatsTime > 0) {
                            long delta = now - lastStatsTime;

                            if (videoBytes != -1) {
                                videoBitrateBps = (long) (1000f / delta * (videoBytes - lastVideoBytes));
                            }
                            if (audioBytes != -1) {
                                audioBitrateBps = (long) (1000f / delta * (audioBytes - lastAudioBytes));
                            }
                        }
                        // The baseline is updated whenever either count is present; a missing type
                        // stores -1 as its last value.
                        lastStatsTime = now;
                        lastVideoBytes = videoBytes;
                        lastAudioBytes = audioBytes;
                    }

                    // Only positive rates enter the trackers. This skips the first sample (-1) and
                    // any zero or negative difference.
                    if (videoBitrateBps > 0) {
                        final long finalVideoBitrateBps = videoBitrateBps;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                videoBitrate.add(finalVideoBitrateBps);
                            }
                        });
                    }
                    if (audioBitrateBps > 0) {
                        final long finalAudioBitrateBps = audioBitrateBps;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                audioBitrate.add(finalAudioBitrateBps);
                            }
                        });
                    }

                    // Falls back to "unknown" so the size line always names a type.
                    String streamType = null;
                    if (stream != null) {
                        streamType = stream.getType();
                    }
                    if (streamType == null) {
                        streamType = "unknown";
                    }

                    final String finalStreamType = streamType;

                    final long finalVideoBytes = videoBytes;
                    final long finalAudioBytes = audioBytes;

                    final long finalEncodedFrames = encodedFrames;

                    // Renderer fps, frame size and tracker averages are read here, on the
                    // callback's thread, and captured for the posted runnable that builds the
                    // text.
                    if (statsView != null) {
                        final int fps = Math.round(surfaceRenderer.getFps());

                        final int frameWidth = surfaceRenderer.getFrameWidth();
                        final int frameHeight = surfaceRenderer.getFrameHeight();

                        final long averageVideoBitrate = videoBitrate.getAverage();
                        final long averageAudioBitrate = audioBitrate.getAverage();

                        //noinspection Convert2Lambda
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // Lines are added only for known values. Example: 30 fps, codec
                                // video/VP8 and a 640x480 frame of unknown type give "30 FPS", "V:
                                // video/VP8", "V: 640x480 (unknown)".
                                String statsText = "";
                                if (fps > -1) {
                                    statsText += fps + " FPS";
                                }
                                else {
                                    statsText += "- FPS";
                                }

                                if (finalEncodedFrames > 0) {
                                    statsText += "\n"+finalEncodedFrames+" encoded frames";
                                }

                                if (finalVideoCodec != null) {
                                    statsText += "\nV: " + finalVideoCodec;
                                }

                                if (finalAudioCodec != null) {
                                    statsText += "\nA: " + finalAudioCodec;
                                }

                                if (frameWidth > -1 && frameHeight > -1)
                                    statsText += "\nV: " + frameWidth + "x" + frameHeight + " (" + finalStreamType + ")";

                                if (averageVideoBitrate > 0) {
                                    statsText += "\nV: " + DeviceUtils.formatBytes(averageVideoBitrate) + "/s";
                                }

                                if (averageAudioBitrate > 0) {
                                    statsText += "\nA: " + DeviceUtils.formatBytes(averageAudioBitrate) + "/s";
                                }

                                if (finalVideoBytes > 0) {
                                    statsText += "\nV: " + DeviceUtils.formatBytes(finalVideoBytes) + " sent";
                                }

                                if (finalAudioBytes > 0) {
                                    statsText += "\nA: " + DeviceUtils.formatBytes(finalAudioBytes) + " received";
                                }

                                statsView.setText(statsText);
                            }
                        });
                    }

                    // After a successful report the next request goes out in 100 ms, so sampling
                    // is nearly continuous and bitrate deltas are short.
                    postDelayed(getConnectionStatsRunnable(), 100);
                }
            };
        }

        return statsCallback;
    }

    /**
     * Switches between video and avatar. INVISIBLE rather than GONE keeps each view's layout
     * space, so the tile does not resize. The guards skip setVisibility when the state already
     * matches.
     */
    public final void showVideoOutput(boolean enabled) {
        DebugLog.isEnabled();
        if (enabled) {
            if (surfaceRenderer.getVisibility() != VISIBLE) {
                surfaceRenderer.setVisibility(VISIBLE);
            }
            if (videoLayout.getVisibility() != VISIBLE) {
                videoLayout.setVisibility(VISIBLE);
            }
            if (avatarImage.getVisibility() != INVISIBLE) {
                avatarImage.setVisibility(INVISIBLE);
            }
        }
        else {
            if (surfaceRenderer.getVisibility() != INVISIBLE) {
                surfaceRenderer.setVisibility(INVISIBLE);
            }
            if (videoLayout.getVisibility() != INVISIBLE) {
                videoLayout.setVisibility(INVISIBLE);
            }
            if (avatarImage.getVisibility() != VISIBLE) {
                avatarImage.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Runs once a second while visible. Only positive renderer sizes are accepted, so a renderer
     * that reports 0 before its first frame does not erase the stored size. Example: stored
     * 640x480, renderer 1280x720, so the aspect is updated.
     */
    public final void refreshFromStream() {
        if (stream == null || getVisibility() != VISIBLE) {
            return;
        }

        showVideoOutput(stream.isVideoEnabled());
        updateMuteAndVolume(stream.isAudioMuted());

        int frameWidth = surfaceRenderer.getFrameWidth();
        int frameHeight = surfaceRenderer.getFrameHeight();

        boolean frameDimensionsChanged = (frameWidth > 0 && frameWidth != this.frameWidth) || (frameHeight > 0 && frameHeight != this.frameHeight);

        if (frameDimensionsChanged) {
            DebugLog.isEnabled();
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;
            updateAspectRatio();
        }
    }

    /**
     * Needs a layout and a non-zero size. An owner tile hands the size to videoSizeListener. Other
     * tiles set the child aspect, e.g. 1280/720 ≈ 1.78.
     */
    public final void updateAspectRatio() {
        if (videoLayout == null) {
            DebugLog.isEnabled();
            return;
        }
        if (frameWidth == 0 || frameHeight == 0) {
            DebugLog.isEnabled();
            return;
        }

        if (owner) {
            if (videoSizeListener != null) videoSizeListener.onVideoSizeChanged(frameWidth, frameHeight);
        }
        else {
            float aspect = (float) frameWidth / frameHeight;
            videoLayout.setChildrenAspect(aspect);
        }
    }

    @Override
    public void onVideoSizeChanged(int frameWidth, int frameHeight) {
        if (frameWidth == 0 || frameHeight == 0) {
            return;
        }

        if (frameWidth != this.frameWidth || frameHeight != this.frameHeight) {
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;

            DebugLog.isEnabled();

            if (stream == null) {
                DebugLog.isEnabled();
                return;
            }

            post(new Runnable() {
                @Override
                public void run() {
                    updateAspectRatio();
                }
            });
        }
    }

    /**
     * Average of the levels the stats callback has added to volumeAverager.
     */
    public float getAverageVolume() {
        return volumeAverager.getAverage();
    }

    /**
     * Falls back to the capture size, swapped in landscape, when no frame size is known. Example:
     * capture 480x640 gives 0.75 in portrait and 1.33 in landscape. Float division means a zero
     * height yields Infinity or NaN.
     */
    public float getCurrentFrameAspect() {
        int frameWidth = this.frameWidth;
        int frameHeight = this.frameHeight;

        if (frameWidth == 0 || frameHeight == 0) {
            if (!DeviceUtils.isLandscape(context)) {
                frameWidth = callSession.getCaptureWidthValue();
                frameHeight = callSession.getCaptureHeightValue();
            } else {
                frameWidth = callSession.getCaptureHeightValue();
                frameHeight = callSession.getCaptureWidthValue();
            }
        }

        return (float) frameWidth / frameHeight;
    }

    public CallStream getStream() {
        return stream;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DebugLog.isEnabled();

        if (stream != null) {
            if (checkStreamRunnable != null) {
                removeCallbacks(checkStreamRunnable);
            }
            if (connectionStatsRunnable != null) {
                removeCallbacks(connectionStatsRunnable);
            }

            post(getCheckStreamRunnable());
            post(getConnectionStatsRunnable());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLog.isEnabled();

        if (checkStreamRunnable != null) {
            removeCallbacks(checkStreamRunnable);
        }
        if (connectionStatsRunnable != null) {
            removeCallbacks(connectionStatsRunnable);
        }

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            releaseResources();

            MessageDispatcher.getInstance().removeListener(this, CallStatusMessage.getType());
        }
    }

    @Override
    public void onEvent(final CallStatusMessage message) {
        Object streamValue = message.getStream();
        if (!(streamValue instanceof CallStream)) {
            return;
        }

        final CallStream eventStream = (CallStream) streamValue;
        CallStatusMessage.EventType eventType = message.getEventType();
        // An owner tile takes a newly added own stream even when it shows a different stream or
        // none.
        if (owner && eventType == CallStatusMessage.EventType.OWN_STREAM_ADDED) {
            post(new Runnable() {
                @Override
                public void run() {
                    setStream(eventStream);
                }
            });
            return;
        }

        if (stream == null) {
            return;
        }

        // All remaining event types apply only to the stream this tile currently shows.
        if (!stream.equals(eventStream)) {
            return;
        }

        if (eventType == CallStatusMessage.EventType.HAS_USER_FOR_STREAM) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Looks up the user by the event stream's id and refreshes the name and
                    // avatar.
                    setUserInfo(callSession.getUserInfo(eventStream.getId()));
                }
            });
        }
        else if (eventType == CallStatusMessage.EventType.STREAM_ENABLED_VIDEO) {
            post(new Runnable() {
                @Override
                public void run() {
                    showVideoOutput(true);
                }
            });
        }
        else if (eventType == CallStatusMessage.EventType.STREAM_DISABLED_VIDEO) {
            post(new Runnable() {
                @Override
                public void run() {
                    showVideoOutput(false);
                }
            });
        }
        else if (eventType == CallStatusMessage.EventType.STREAM_ENABLED_AUDIO) {
            post(new Runnable() {
                @Override
                public void run() {
                    updateMuteAndVolume(false);
                }
            });
        }
        else if (eventType == CallStatusMessage.EventType.STREAM_DISABLED_AUDIO) {
            post(new Runnable() {
                @Override
                public void run() {
                    updateMuteAndVolume(true);
                }
            });
        }
        else if (eventType == CallStatusMessage.EventType.STREAM_CAMERA_CHANGED) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Uses the tile's stream at run time, which may have changed since the event
                    // arrived.
                    if (stream == null || surfaceRenderer == null) {
                        return;
                    }

                    boolean isOwnReady = callSession.isOwnStreamReady(stream);
                    DebugLog.isEnabled();
                    surfaceRenderer.setMirror(isOwnReady);
                }
            });
        }
    }

    /**
     * Needs callSession, so it must run after construction. It seeds the frame size from capture
     * dimensions, swapped in landscape, then adopts the own stream unless the room is mixed.
     */
    public void setOwner(boolean owner) {
        this.owner = owner;
        if (owner) {
            if (!DeviceUtils.isLandscape(context)) {
                frameWidth = callSession.getCaptureWidthValue();
                frameHeight = callSession.getCaptureHeightValue();
            }
            else {
                frameWidth = callSession.getCaptureHeightValue();
                frameHeight = callSession.getCaptureWidthValue();
            }

            CallStream ownStream = callSession.getOwnStream();
            if (ownStream != null && !callSession.isMixedRoom()) {
                setStream(ownStream);
            }
        }
    }

    /**
     * Setting the same stream again does nothing. The old stream is always detached from the
     * renderer. A null stream stops there, and the pending loops end at their next run because
     * they find no stream.
     */
    public void setStream(CallStream newStream) {
        if (stream != null && stream.equals(newStream)) {
            return;
        }
        if (stream != null) {
            stream.detachRenderer();
        }
        stream = newStream;

        if (stream == null) {
            DebugLog.isEnabled();
            return;
        }

        boolean isOwnReady = callSession.isOwnStreamReady(stream);
        DebugLog.isEnabled();
        if (checkStreamRunnable != null) {
            removeCallbacks(checkStreamRunnable);
        }
        if (connectionStatsRunnable != null) {
            removeCallbacks(connectionStatsRunnable);
        }

        surfaceRenderer.setMirror(isOwnReady);

        // Clears any renderer the new stream already holds before attaching this tile's renderer.
        newStream.detachRenderer();
        newStream.attachRenderer(surfaceRenderer);
        // Posted so the aspect update runs after the current UI work; it uses the stored frame
        // size.
        post(new Runnable() {
            @Override
            public void run() {
                updateAspectRatio();
            }
        });

        // Starts both loops fresh; the earlier removeCallbacks calls prevent duplicate copies.
        post(getCheckStreamRunnable());
        post(getConnectionStatsRunnable());
    }

    /**
     * A null user gives an empty name and a null avatar URL; the avatar's fallback resource is set
     * in initViews. setNameVisible stores the flag it is given, so an empty name also clears
     * nameVisible.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;

        String name = "";
        String avatarUrl = null;

        if (userInfo != null) {
            name = MimeTypeResolver.getDisplayName(context, userInfo);
            DebugLog.isEnabled();
            avatarUrl = userInfo.getAvatarUrl();
        }

        avatarImage.setUrl(avatarUrl);
        nameView.setText(name);
        setNameVisible(nameVisible && !name.isEmpty());
    }

    public void setVideoSizeCallBack(VideoSizeListener videoSizeListener) {
        this.videoSizeListener = videoSizeListener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE && stream != null) {
            refreshFromStream();
        }
    }

    /**
     * Detaches the stream first, then releases the renderer; called when the activity finishes.
     */
    public void releaseResources() {
        if (stream != null) {
            stream.detachRenderer();
        }

        if (surfaceRenderer != null) {
            surfaceRenderer.release();
        }
    }

    /**
     * Runs once per view, guarded by callSession. The session must exist before the frame size is
     * read and before the renderer is initialised with its EGL context. If no inflater is
     * available the method returns early, leaving the child view fields unset.
     */
    public final void initViews(Context context) {
        this.context = context;
        if (callSession != null) {
            return;
        }

        callSession = CallManager.getInstance(context);
        frameWidth = callSession.getCaptureWidthValue();
        frameHeight = callSession.getCaptureHeightValue();

        volumeAverager = new LevelAverager(10);

        videoBitrate = new BitrateTracker(10);
        audioBitrate = new BitrateTracker(10);

        lastStatsTime = 0;
        lastVideoBytes = 0;
        lastAudioBytes = 0;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            DebugLog.isEnabled();
            return;
        }

        inflater.inflate(R.layout.call_window_layout, this);

        setBackgroundColor(MimeTypeResolver.getColor(context.getResources(), R.color.call_window_background));

        nameView = findViewById(R.id.call_window_name);
        nameView.setTypeface(FontProvider.getTypeface(context));

        avatarImage = findViewById(R.id.call_window_avatar_image);
        avatarImage.setFallbackResId(EmojiResourceIds.avatar_anonymous);

        videoLayout = findViewById(R.id.call_window_video_layout);

        surfaceRenderer = findViewById(R.id.call_window_surface_renderer);
        surfaceRenderer.init(callSession.getEglBase().getEglBaseContext(), null);
        // Aspect-fit scaling, a size callback to this view, and a media-overlay z-order for the
        // renderer surface.
        surfaceRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        surfaceRenderer.setSizeCallBack(this);
        surfaceRenderer.setEnableHardwareScaler(true);
        surfaceRenderer.setZOrderMediaOverlay(true);

        volumeView = findViewById(R.id.call_window_volume);
        muteImage = findViewById(R.id.call_window_mute_image);

        // Subscribes last; the matching removeListener runs in onDetachedFromWindow when the
        // activity finishes.
        MessageDispatcher.getInstance().addListener(this, CallStatusMessage.getType());
    }

    /**
     * Restarts only the once-a-second state poll; the stats loop is left as it is.
     */
    public void restartStreamCheck() {
        if (stream == null) {
            return;
        }
        DebugLog.isEnabled();
        if (checkStreamRunnable != null) {
            removeCallbacks(checkStreamRunnable);
        }

        post(getCheckStreamRunnable());
    }

    public final void updateMuteAndVolume(boolean audioMuted) {
        // Both indicators are hidden while there is no stream or it is inactive, connecting or
        // disconnected.
        if (stream == null || stream.isInactive() || stream.isConnecting() || stream.isDisconnected()) {
            muteImage.setVisibility(GONE);
            volumeView.setVisibility(GONE);
            return;
        }

        // An owner tile always shows the volume meter; other tiles show the mute icon only when
        // muted.
        if (owner || !audioMuted) {
            muteImage.setVisibility(GONE);
            volumeView.setVisibility(VISIBLE);
        } else {
            muteImage.setVisibility(VISIBLE);
            volumeView.setVisibility(GONE);
        }
    }

    public void setNameVisible(boolean nameVisible) {
        this.nameVisible = nameVisible;

        // Hidden when not requested, without a stream or with an inactive stream; otherwise shown
        // only for non-empty text.
        if (!nameVisible || stream == null || stream.isInactive()) {
            nameView.setVisibility(GONE);
        }
        else {
            if (nameView.getText() != null && nameView.getText().length() != 0) {
                nameView.setVisibility(VISIBLE);
            } else {
                nameView.setVisibility(GONE);
            }
        }
    }
}
