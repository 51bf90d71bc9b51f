/*
 * Runs one WebRTC conference call at a time for a chat and reports each state change as a
 * CallStatusMessage through MessageDispatcher. startCall fetches meeting info, ICE servers and
 * room state from the sync API, measures the camera aspect ratio and builds a PeerFactory.
 * joinRoom then joins the room, and on success openOwnStream captures and publishes local audio
 * and video. Remote streams arrive through the RoomListener callbacks, are subscribed, tracked by
 * id, and matched to users by updateStreamUser. Teardown runs endCall, then unpublishOwnStream,
 * then the publication's onEnded, then closeAndLeaveRoom and finally callStopped, which resets the
 * shared state. Room work is posted to one handler thread so it runs in post order, while blocking
 * API calls made from callbacks run on new threads.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.Size;

import com.rensator.android.library.ChatSyncManager;
import com.rensator.android.library.messages.CallStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.UserInfo;

import app.camera.FlashListener;
import app.chat.enums.CallMode;
import app.chat.enums.ConferenceEvent;
import app.device.CallStream;
import app.device.CameraCapturer;
import app.device.DebugLog;
import app.device.DeviceUtils;
import app.device.TlsContextFactory;
import app.exception.LookupException;
import app.exception.MessageServerException;
import app.settings.AppSettings;
import app.settings.WebRtcRoom;
import app.settings.WebRtcRoomMember;
import app.settings.StreamMediaFlags;
import app.settings.WebRtcConnectInfo;
import app.settings.IceServerInfo;
import app.webrtc.AudioCodec;
import app.webrtc.AudioPublishParams;
import app.webrtc.AudioSubscribeParams;
import app.webrtc.BaseStream;
import app.webrtc.ContextInitializer;
import app.webrtc.LocalStream;
import app.webrtc.StatsCallback;
import app.webrtc.StatsError;
import app.webrtc.StreamOptions;
import app.webrtc.TrackKind;
import app.webrtc.VideoBitrateParams;
import app.webrtc.VideoCodec;
import app.webrtc.VideoCodecParam;
import app.webrtc.room.Participant;
import app.webrtc.room.PeerFactory;
import app.webrtc.room.Publication;
import app.webrtc.room.PublishOptions;
import app.webrtc.room.Room;
import app.webrtc.room.RoomClient;
import app.webrtc.room.Stream;
import app.webrtc.room.SubscribeOptions;
import app.webrtc.room.Subscription;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.webrtc.EglBase;
import org.webrtc.OwtCamera1Capturer;
import org.webrtc.PeerConnection;
import org.webrtc.RTCStatsReport;

/**
 * Receives room events as a RoomClient.RoomListener (joinRoom registers it) and flash changes as a
 * FlashListener (toggleCameraFlash passes it to the capturer).
 */
public class CallManager implements RoomClient.RoomListener, FlashListener {
    private final ChatSyncManager apiClient;
    private final PreferenceStore settings;
    /**
     * Holds the DeviceUtils.isSmartGlasses result. When true, pause and resume leave video
     * untouched, the published stream gets a "glasses" attribute, and it is the default for the
     * separate-stream setting.
     */
    private final boolean glasses;
    public final AudioManager audioManager;

    /**
     * Both mute flags are reset to false by startCall and by callStopped; the track state that
     * events report is kept on the CallStream objects instead.
     */
    public boolean videoMuted = false;
    public boolean audioMuted = false;

    /**
     * A non-null chat is what isInCall tests. It is set early in startCall, cleared again on every
     * failed start, and cleared in callStopped once teardown completes.
     */
    private Chat chat;
    /**
     * Set by requestSwitchCall and read by callStopped, which then sends CALL_SWITCH for this chat
     * instead of CALL_ENDED and clears it. While it is set, onResume does not turn video back on.
     */
    public Chat switchChat;

    private CallMode callType;

    public CallMode switchCallType;

    /**
     * Stays 0 until the own publication succeeds; getCallDuration measures from this value.
     */
    private long callStartTime;

    public EglBase eglBase;

    /**
     * subscriptions and remoteStreams are keyed by stream id and filled together in the subscribe
     * success callback, then removed together on unsubscribe.
     */
    private Map<String, Subscription> subscriptions;
    private Map<String, CallStream> remoteStreams;
    private Map<String, CallStream> localStreams;
    /**
     * Maps a stream id to the room member that owns it. It and users are synchronized maps because
     * updateStreamUser writes them from background threads.
     */
    private Map<String, WebRtcRoomMember> streamInfos;
    private Map<String, UserInfo> users;
    private Account account;
    private WebRtcConnectInfo meetingInfo;
    /**
     * Read by isMixedRoom. It decides whether plain camera streams are ignored and whether the own
     * stream is patched into the mix.
     */
    public WebRtcRoom roomState;

    private RoomClient roomClient;
    private Room room;
    private PeerFactory peerFactory;
    /**
     * Non-null only between a successful publish and closeAndLeaveRoom. mute, unmute and getStats
     * cannot work without it.
     */
    private Publication ownPublication;

    private CallStream ownStream;
    private CallStream screenStream;

    private CameraCapturer ownCapturer;
    private CameraCapturer screenCapturer;

    /**
     * Set when a remote stream arrives or is subscribed while the own stream is already published;
     * it is never read in this class.
     */
    private boolean streamsPending;
    /**
     * Teardown guards: unpublishing makes unpublishOwnStream run once, and leavingRoom makes
     * closeAndLeaveRoom run once. callEnded makes pending join and publish steps abort.
     * callStopped clears all three.
     */
    public boolean unpublishing;
    private boolean leavingRoom;
    private boolean callEnded;
    public boolean ownStreamReady;

    public boolean paused;
    public boolean speakerphoneOnPause;
    public boolean videoOnPause;
    /**
     * Picked in openOwnStream from settings. It selects the separate framerate, resolution and
     * bitrate set, and skips the mix patch.
     */
    private boolean separateStream;

    /**
     * Backed by a HandlerThread started in the constructor. Posting to it serializes join,
     * publish, subscribe and teardown.
     */
    private final Handler handler;
    /**
     * Created once by getTimeoutTask and reused, so removeCallbacks always matches the posted
     * instance.
     */
    private Runnable timeoutTask;

    public boolean eglInitialized;

    /**
     * captureHeight comes from meeting info and captureWidth is derived from it times aspectRatio.
     * aspectRatio is -1 until startCall finds a camera.
     */
    private int captureWidth;
    private int captureHeight;
    private float aspectRatio;

    /**
     * Cached codec choice from getVideoCodecParam. startCall resets it to null so each call
     * chooses again.
     */
    public VideoCodec videoCodec;

    public boolean screenShared;

    /**
     * Singleton slot filled by getInstance; the constructor itself is public as well.
     */
    public static CallManager instance;
    public boolean flashEnabled = false;
    public boolean screenSharePending = false;

    /**
     * Used as the log tag, the handler thread name and the breadcrumb prefix.
     */
    private static final String TAG = "d";

    /**
     * The handler thread started here serves every call handled by this instance. Only the first
     * context's services are captured.
     */
    public CallManager(Context context) {
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        handler = new Handler(thread.getLooper());
        apiClient = ChatSyncManager.getInstance(context);
        settings = PreferenceStore.getInstance(context);
        glasses = DeviceUtils.isSmartGlasses(context);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        eglInitialized = false;
    }

    /**
     * Creates the instance on first use; later calls return it and ignore their context argument.
     */
    public static CallManager getInstance(Context context) {
        if (instance == null) instance = new CallManager(context);
        return instance;
    }

    public boolean isInCall() {
        return this.chat != null;
    }

    /**
     * True only when room state is loaded and reports views. Such a room carries a mixed stream,
     * so onStreamAdded drops plain camera streams.
     */
    public boolean isMixedRoom() {
        return ((this.roomState != null) && this.roomState.hasViews());
    }

    public Chat getChat() {
        return this.chat;
    }

    public CallStream getOwnStream() {
        return this.ownStream;
    }

    /**
     * Stores the target chat and mode, then ends the current call. The new call is not started
     * here; callStopped later sends CALL_SWITCH so a listener can start it. Returns true before
     * teardown has finished.
     */
    public boolean requestSwitchCall(Chat chat, CallMode typeOfCall) {
        ErrorReporter.getInstance().addBreadcrumb(TAG + ".requestSwitchCall()");

        if ((chat == null) || (typeOfCall == null)) {
            return false;
        }

        this.switchChat = chat;
        this.switchCallType = typeOfCall;
        this.endCall();
        return true;
    }

    /**
     * With a null argument this reports the flag directly. For any stream other than the own
     * stream it returns false.
     */
    public boolean isOwnStreamReady(CallStream stream) {
        if ((stream != null) && (!stream.equals(this.ownStream))) return false;
        return this.ownStreamReady;
    }

    /**
     * Returns false for a null chat, an end-to-end encrypted chat, or missing account, meeting
     * data, servers or room state. MessageServerException is rethrown, and a missing camera raises
     * CameraAccessException. If a call is already active, the request becomes a switch. A true
     * result only means joining has been started on the handler thread.
     */
    @SuppressLint("NewApi")
    public boolean startCall(Context context, Chat chat, CallMode callType) throws CameraAccessException {
        ErrorReporter.getInstance().addBreadcrumb(TAG + ".startCall()");

        if (chat == null) {
            return false;
        }

        if (this.isInCall()) {
            return this.requestSwitchCall(chat, callType);
        }

        // chat is set before validation so the start counts as in a call; every failure path below
        // clears it again.
        this.chat = chat;
        this.callType = callType;

        if (DebugLog.isEnabled()) {
            Log.e(TAG, "Started call in Chat: " + chat.getSubject());
        }

        boolean isEndToEndEncrypted = chat.isEndToEndEncrypted();

        if (isEndToEndEncrypted) {
            if (DebugLog.isEnabled()) {
                Log.e(TAG, "Can not start call, end to end encryption is on");
            }
            this.chat = null;
            this.callType = null;
            return false;
        }

        try {
            this.account = chat.getAccount();
        } catch (LookupException e) {
            if (DebugLog.isEnabled()) {
                Log.e(TAG, "Unable to retrieve chat account", e);
            }
        }

        if (this.account == null) {
            if (DebugLog.isEnabled()) {
                Log.e(TAG, "Can not start call, account is null");
            }
            this.chat = null;
            this.callType = null;
            return false;
        }

        // Resets per-call flags left over from an earlier call before any async work is scheduled.
        this.paused = false;
        this.speakerphoneOnPause = false;
        this.videoOnPause = false;
        this.separateStream = false;
        this.ownStreamReady = true;

        this.callStartTime = 0l;
        this.streamsPending = false;
        this.unpublishing = false;
        this.leavingRoom = false;
        this.callEnded = false;
        this.screenShared = false;
        this.screenSharePending = false;
        this.audioMuted = false;
        this.videoMuted = false;

        // Cancels a timeout still pending from a previous start so at most one is queued.
        if (this.timeoutTask != null) {
            this.handler.removeCallbacks(this.timeoutTask);
        }

        // 1 × 30 × 1000 ms = 30 000 ms. If publishing has not succeeded by then, the task sends
        // CALL_TIMED_OUT and ends the call. If this method returns false below, chat is null when
        // the task runs, so it does nothing.
        this.handler.postDelayed(getTimeoutTask(), 1L * 30l * DateUtils.SECOND_IN_MILLIS);

        String chatListenerHost;

        WebRtcConnectInfo retrievedInfo;

        // Retrieve room information
        try {
            retrievedInfo = this.apiClient.getMeetingInfo(chat);
        } catch (MessageServerException e) {
            // A MessageServerException resets the call state and is then rethrown to the caller
            // instead of returning false.
            account = null;
            this.chat = null;
            this.callType = null;
            throw e;
        }

        if (retrievedInfo == null) {
            if (DebugLog.isEnabled()) {
                Log.e(TAG, "Can not start call, meeting info is null");
            }
            account = null;
            this.chat = null;
            this.callType = null;
            return false;
        }

        this.meetingInfo = retrievedInfo;

        // The token is required here and checked again in joinRoom, which passes it to
        // RoomClient.join.
        String roomToken = this.meetingInfo.getRoomToken();

        if ((roomToken == null) || roomToken.isEmpty()) {
            if (DebugLog.isEnabled()) {
                Log.e(TAG, "Can not start call, room host is null");
            }
            account = null;
            this.chat = null;
            this.callType = null;
            return false;
        }

        // The room UUID is the host key for the ICE server, room state, leave and conference
        // action API calls.
        chatListenerHost = this.meetingInfo.getRoomUuid();

        if ((chatListenerHost == null) || chatListenerHost.isEmpty()) {
            if (DebugLog.isEnabled()) {
                Log.e(TAG, "Can not start call, chat listener host is null");
            }
            account = null;
            this.chat = null;
            this.callType = null;
            return false;
        }

        List<IceServerInfo> servers = null;

        // Retrieve server configuration
        try {
            servers = this.apiClient.getIceServers(this.account, chatListenerHost);
        } catch (MessageServerException e) {
            account = null;
            this.chat = null;
            this.callType = null;
            throw e;
        }

        if (servers == null) {
            if (DebugLog.isEnabled()) {
                Log.e(TAG, "Can not start call, servers list is null");
            }
            account = null;
            this.chat = null;
            this.callType = null;
            return false;
        }

        if (servers.isEmpty()) {
            if (DebugLog.isEnabled()) {
                Log.e(TAG, "Can not start call, servers list is empty");
            }
            account = null;
            this.chat = null;
            this.callType = null;
            return false;
        }

        // Unlike the two calls above, this lookup has no catch, so whatever it throws propagates
        // without the state reset.
        WebRtcRoom retrievedState = this.apiClient.getRoomState(this.account, chatListenerHost);

        if (retrievedState == null) {
            if (DebugLog.isEnabled()) {
                Log.e(TAG, "Can not start call, root config section is null");
            }
            account = null;
            this.chat = null;
            this.callType = null;
            return false;
        }

        this.roomState = retrievedState;

        MessageDispatcher.getInstance().sendEvent(new CallStatusMessage(chat,
                CallStatusMessage.EventType.RETRIEVED_ROOM_DATA));

        // The maps are reused across calls and only cleared, so references obtained earlier, such
        // as getRemoteStreamIds, see them empty.
        if (this.subscriptions == null) {
            this.subscriptions = new HashMap<>();
        } else {
            this.subscriptions.clear();
        }

        if (this.remoteStreams == null) {
            this.remoteStreams = new HashMap<>();
        } else {
            this.remoteStreams.clear();
        }

        if (this.localStreams == null) {
            this.localStreams = new HashMap<>();
        } else {
            this.localStreams.clear();
        }

        if (this.streamInfos == null) {
            this.streamInfos = Collections.synchronizedMap(new HashMap<String, WebRtcRoomMember>());
        } else {
            this.streamInfos.clear();
        }

        if (this.users == null) {
            this.users = Collections.synchronizedMap(new HashMap<String, UserInfo>());
        } else {
            this.users.clear();
        }

        // Defaults before openOwnStream overwrites them. The -1 aspect ratio is a sentinel for "no
        // camera measured yet".
        this.captureWidth = 640;
        this.captureHeight = 480;
        this.aspectRatio = -1f;
        this.videoCodec = null;

        // Holds the ratio of the last non-front camera seen, for use when no front camera exists.
        float fallbackAspectRatio = -1f;

        // For each camera the loop finds the largest JPEG output by pixel count. It starts from a
        // 4×3 baseline of 12 pixels, so any real size replaces it. A front camera's ratio is taken
        // and the loop stops.
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        String[] cameraIds = cameraManager.getCameraIdList();

        if (cameraIds != null) {
            for (String id : cameraIds) {
                CameraCharacteristics chars = cameraManager.getCameraCharacteristics(id);
                Integer facing = chars.get(CameraCharacteristics.LENS_FACING);
                boolean facingFront = ((facing != null) && (facing ==
                        CameraCharacteristics.LENS_FACING_FRONT));
                int width = 4;
                int height = 3;

                StreamConfigurationMap map = chars.get(CameraCharacteristics.
                        SCALER_STREAM_CONFIGURATION_MAP);
                // If a camera lists no JPEG sizes, the 4×3 baseline stays and gives a ratio of
                // 1.333.
                Size sizes[] = map.getOutputSizes(ImageFormat.JPEG);

                if (sizes != null) {
                    for (Size s : sizes) {
                        int sWidth = s.getWidth();
                        int sHeight = s.getHeight();
                        int oldResolution = width * height;
                        int newResolution = sWidth * sHeight;
                        if (newResolution > oldResolution) {
                            width = sWidth;
                            height = sHeight;
                        }
                    }
                }

                // Float division, for example 4032 / 3024 = 1.333 or 1920 / 1080 = 1.778.
                float calculatedAspectRatio = ((float) width / height);

                if (facingFront) {
                    this.aspectRatio = calculatedAspectRatio;
                    if (DebugLog.isEnabled()) {
                        Log.e(TAG, "Front camera: resolution: " + width + "x" + height + " " +
                                "aspect: " + this.aspectRatio);
                    }
                    break;
                }
                if (DebugLog.isEnabled()) {
                    Log.e(TAG, "Fallback camera: resolution: " + width + "x" + height + " " +
                            "aspect: " + calculatedAspectRatio);
                }
                fallbackAspectRatio = calculatedAspectRatio;
            }
        }

        // Only when no front camera set a ratio does a back or external camera's ratio stand in.
        if ((this.aspectRatio < 0) && (fallbackAspectRatio > 0)) {
            if (DebugLog.isEnabled()) Log.e(TAG, "Using fallback aspect: " + fallbackAspectRatio);
            this.aspectRatio = fallbackAspectRatio;
        }

        // Without a camera the call state set above is reset, as on the other early exits, before
        // the checked exception goes to the caller.
        if (this.aspectRatio < 0) {
            // meetingInfo and roomState are already assigned at this point, so this path clears
            // them too.
            account = null;
            this.chat = null;
            this.callType = null;
            this.meetingInfo = null;
            this.roomState = null;
            throw new CameraAccessException(CameraAccessException.CAMERA_ERROR, "Unable to " +
                    "retrieve front camera aspect ratio");
        }

        // Each server entry becomes one IceServer with its URL and credentials, in list order.
        List<PeerConnection.IceServer> iceServers = new LinkedList<>();

        for (IceServerInfo server : servers) {
            iceServers.add(new PeerConnection.IceServer(server.getUrl(), server.getUsername(),
                    server.getCredential()));
        }

        PeerConnection.RTCConfiguration configuration = new PeerConnection.RTCConfiguration
                (iceServers);

        // WebRTC is initialized once with the shared EGL context
        if (!this.eglInitialized) {
            EglBase.Context eglBaseContext = getEglBase().getEglBaseContext();
            ContextInitializer.create().setApplicationContext(context)
                    .setEglContexts(eglBaseContext, eglBaseContext).initialize();
            this.eglInitialized = true;
        }

        PeerFactory.Builder peerFactoryBuilder = PeerFactory.builder();
        peerFactoryBuilder.setRtcConfiguration(configuration);

        // A configured custom certificate is turned into an SSLContext for the peer factory's
        // connections.
        if (AppSettings.getInstance().hasCustomCertificate()) {
            peerFactoryBuilder.setSslContext(TlsContextFactory.createSslContext(context,
                    AppSettings.getInstance().getCustomCertificate()));
        }

        this.peerFactory = peerFactoryBuilder.build();

        // joinRoom validates again and posts the actual join, so failures after this point end in
        // closeAndLeaveRoom rather than in a false return.
        this.joinRoom();

        return true;
    }

    /**
     * Setting callEnded first makes a join or publish still queued on the handler abort instead of
     * continuing.
     */
    public void endCall() {
        ErrorReporter.getInstance().addBreadcrumb(TAG + ".endCall()");
        if (DebugLog.isEnabled()) {
            Log.e(TAG, "endCall");
        }
        this.callEnded = true;
        this.unpublishOwnStream();
    }

    /**
     * Runs at most once per call because unpublishing stays true until callStopped. With no own
     * stream it goes straight to closeAndLeaveRoom. Otherwise it stops the publication on the
     * handler thread, and the publication's onEnded listener finishes the teardown.
     */
    public final synchronized void unpublishOwnStream() {
        if (this.unpublishing) {
            if (DebugLog.isEnabled()) {
                Log.e(TAG, "Already unpublishing own stream");
            }
            return;
        }

        this.unpublishing = true;

        if (DebugLog.isEnabled()) {
            Log.e(TAG, "unpublishOwnStream");
        }

        ErrorReporter.getInstance().addBreadcrumb(TAG + ".unpublishOwnStream()");

        if (this.ownStream == null) {
            if (DebugLog.isEnabled()) {
                Log.e(TAG, "Calling closeAndLeaveRoom: own stream is null");
            }
            this.closeAndLeaveRoom();
            return;
        }

        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (roomClient == null) {
                    if (DebugLog.isEnabled()) {
                        Log.e(TAG, "Calling closeAndLeaveRoom: room client is null");
                    }
                    closeAndLeaveRoom();
                    return;
                }

                if (ownPublication == null) {
                    if (DebugLog.isEnabled()) {
                        Log.e(TAG, "Calling closeAndLeaveRoom: own publication is null");
                    }
                    closeAndLeaveRoom();
                    return;
                }

                if (DebugLog.isEnabled()) {
                    Log.e(TAG, "Stopping own publication");
                }
                // Closing continues from the PublicationListener.onEnded set in openOwnStream,
                // which sets callEnded and schedules closeAndLeaveRoom after 50 ms.
                ownPublication.stop();
            }
        });
    }

    /**
     * Records the speakerphone state and whether own video was on, then mutes video. The paused
     * flag keeps a second onPause from overwriting the saved state with the already-muted values.
     */
    public void onPause() {
        if (DebugLog.isEnabled()) {
            Log.e(TAG, "onPause");
        }

        ErrorReporter.getInstance().addBreadcrumb(TAG + ".onPause()");

        if (!this.isInCall()) return;

        if (this.paused) {
            if (DebugLog.isEnabled()) {
                Log.e(TAG, "Already paused, do nothing");
            }
            return;
        }

        this.paused = true;

        if (this.audioManager != null) {
            this.speakerphoneOnPause = this.audioManager.isSpeakerphoneOn();
        }

        // On glasses, and before the own stream exists, video is left running and videoOnPause
        // keeps its previous value.
        if ((this.ownStream != null) && (!this.glasses)) {
            this.videoOnPause = this.ownStream.isVideoEnabled();

            if (videoOnPause) {
                if (DebugLog.isEnabled()) Log.e(TAG, "Pausing video");
                this.mute(TrackKind.VIDEO);
            } else {
                if (DebugLog.isEnabled()) Log.e(TAG, "Video already muted");
            }
        }
    }

    /**
     * Speakerphone is only switched back on, never off. Video is unmuted only if it was on before
     * the pause and no call switch is pending, since the switch will end this call.
     */
    public void onResume() {
        if (DebugLog.isEnabled()) {
            Log.e(TAG, "onResume: speakerphoneOnPause: " + this.speakerphoneOnPause +
                    " publishingVideoOnPause: " + this.videoOnPause);
        }

        ErrorReporter.getInstance().addBreadcrumb(TAG + ".onResume()");

        this.paused = false;

        if ((this.audioManager != null) && this.speakerphoneOnPause) {
            if (DebugLog.isEnabled()) Log.e(TAG, "Resuming with speakerphone on");
            this.audioManager.setSpeakerphoneOn(true);
        }

        if ((!this.glasses) && (this.videoOnPause) && (this.switchChat == null)) {
            if (DebugLog.isEnabled()) Log.e(TAG, "Resuming with video on");
            unmute(TrackKind.VIDEO);
        }
    }

    /**
     * callEnded makes this report SERVER_DISCONNECTED once. endCall is posted rather than called
     * so it runs after work already queued on the handler thread.
     */
    @Override
    public void onServerDisconnected() {
        if (DebugLog.isEnabled()) {
            Log.e(TAG, "onServerDisconnected");
        }

        ErrorReporter.getInstance().addBreadcrumb(TAG + ".onServerDisconnected()");

        if ((callEnded) || (this.chat == null)) return;

        if (DebugLog.isEnabled()) {
            Log.e(TAG, "Ending call, lost connection to server");
        }

        this.callEnded = true;
        MessageDispatcher.getInstance().sendEvent(new CallStatusMessage(
                CallStatusMessage.EventType.SERVER_DISCONNECTED));

        this.handler.post(new Runnable() {
            @Override
            public void run() {
                endCall();
            }
        });
    }

    @Override
    public void onParticipantJoined(Participant participant) {
        if (DebugLog.isEnabled()) {
            Log.e(TAG, "onParticipantJoined: " + participant.userId);
        }
        ErrorReporter.getInstance().addBreadcrumb(TAG + ".onParticipantJoined()");
    }

    @Override
    public void onMessageReceived(String message, String userId, String clientId) {
        if (DebugLog.isEnabled()) {
            Log.e(TAG, "onMessageReceived: From: " + userId + " To: " + clientId +
                    " message: " + message);
        }
        ErrorReporter.getInstance().addBreadcrumb(TAG + ".onMessageReceived()");
    }

    /**
     * Called by the room client and also replayed by openOwnStream for streams present before
     * publishing. It filters the own stream and, in mixed rooms, plain camera streams, then
     * subscribes and resolves the stream's user.
     */
    @Override
    public void onStreamAdded(Stream stream) {
        if (stream == null) return;

        CallStream callStream = new CallStream(stream);

        if (DebugLog.isEnabled()) {
            Log.e(TAG, "onStreamAdded: Id: " + callStream.getId() + " Audio: " +
                    callStream.hasAudio() + " Video: " + callStream.hasVideo());
        }

        // We always receive back our own streams. So explicitly
        // ignore adding it if we already have it.
        if ((this.ownStream != null) && (this.ownStream.equals(callStream))) {
            if (DebugLog.isEnabled()) Log.e(TAG, "Ignoring RemoteCameraStream: own stream");
            return;
        }

        boolean isMixedStream = callStream.isMixed();
        boolean isScreenShare = callStream.isScreenShare();
        boolean isSeparateStream = callStream.isSeparateStream();

        // In a mixed room, individual camera streams are already part of the mix. Only mixed,
        // screen-share and separate streams are subscribed.
        if ((!isScreenShare) && (!isMixedStream) && (!isSeparateStream) && this.isMixedRoom()) {
            if (DebugLog.isEnabled()) {
                Log.e(TAG, "Ignoring RemoteCameraStream in mixed room: Id: " + callStream.getId());
            }

            if (this.ownPublication != null) {
                this.streamsPending = true;
            }
            return;
        }

        ErrorReporter.getInstance().addBreadcrumb(TAG + ".onStreamAdded()" + " Audio:" +
                callStream.hasAudio() + " Video:" + callStream.hasVideo() +
                " isMixedStream:" + isMixedStream + " isScreenShare:" + isScreenShare + " " +
                "isSeparateStream:" + isSeparateStream);

        // remoteStreams gets an id only in the subscribe success callback, so this check skips ids
        // whose subscription has already completed.
        if (this.remoteStreams.get(callStream.getId()) == null) {
            this.subscribeRemoteStream(stream, callStream);
        }

        // A mixed stream has no single owner, so no user lookup is done for it.
        if (!isMixedStream) {
            this.updateStreamUser(callStream);
        }
    }


    /**
     * Posts the subscription to the handler thread. The request asks for Opus audio and, on
     * capable devices, the chosen video codec. On success the subscription and stream are stored
     * under the stream id and REMOTE_STREAM_ADDED is sent. A failure ends the whole call.
     */
    public final synchronized void subscribeRemoteStream (final Stream stream, final CallStream callStream) {
        if (DebugLog.isEnabled()) {
            Log.e(TAG, "subscribeRemoteStream: " + callStream.getId());
        }
        ErrorReporter.getInstance().addBreadcrumb(TAG + ".subscribeRemoteStream()" + " Start");

        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // A null roomClient means callStopped has already run, so the subscription is
                // dropped silently.
                if (roomClient == null) {
                    if (DebugLog.isEnabled()) {
                        Log.e(TAG, "Trying to subscribe to remote stream, but room has already " +
                                "been cleaned up.");
                    }
                    return;
                }

                boolean audio = callStream.hasAudioTrack();
                boolean video = callStream.hasVideoTrack();

                if ((!audio) && (!video)) {
                    if (DebugLog.isEnabled()) {
                        Log.e(TAG, "RemoteStream does not have audio or video, ignoring on " +
                                "subscribeRemoteStream: " + callStream.getId());
                    }
                    return;
                }

                // The builder is told which track kinds exist. The audio and video options below
                // are added only for kinds that are present.
                final SubscribeOptions.Builder options = SubscribeOptions.builder
                        (audio, video);

                if (audio) {
                    SubscribeOptions.AudioOptions.Builder audioOptions =
                            SubscribeOptions.AudioOptions.builder();
                    audioOptions.addCodec(new AudioSubscribeParams(AudioCodec.OPUS));
                    options.setAudioOption(audioOptions.build());
                }

                if (video) {
                    SubscribeOptions.VideoOptions.Builder videoOptions =
                            SubscribeOptions.VideoOptions.builder();

                    // Low-power devices and devices flagged for the default codec get no codec
                    // parameter and use whatever is negotiated by default.
                    if ((!DeviceUtils.isLowPowerDevice()) && (!DeviceUtils.usesDefaultVideoCodec())) {
                        videoOptions.addCodec(getVideoCodecParam());
                    }

                    options.setVideoOption(videoOptions.build());
                }

                // The stream's own end event, not the subscription's, triggers
                // unsubscribeRemoteStream, which removes both map entries.
                stream.addListener(new BaseStream.Listener() {
                    @Override
                    public void onEnded() {
                        if (DebugLog.isEnabled()) {
                            Log.e(TAG, "subscribeRemoteStream: onEnded: " + callStream.getId());
                        }
                        ErrorReporter.getInstance().addBreadcrumb(TAG + ".subscribeRemoteStream()" +
                                " onEnded");

                        unsubscribeRemoteStream(callStream);
                    }

                    @Override
                    public void onUpdated() {
                        if (DebugLog.isEnabled()) {
                            Log.e(TAG, "subscribeRemoteStream: onUpdated: " + callStream.getId());
                        }
                        ErrorReporter.getInstance().addBreadcrumb(TAG + ".subscribeRemoteStream()" +
                                " onUpdated");
                    }
                });

                if (roomClient == null) {
                    if (DebugLog.isEnabled()) {
                        Log.e(TAG, "Trying to subscribe to remote stream, but room has already " +
                                "been " +
                                "cleaned up.");
                    }
                    return;
                }

                roomClient.subscribe(stream, options.build(), new StatsCallback<Subscription>() {
                    public void onFailure(StatsError statsError) {
                        Exception exception = toException(statsError);
                        if (DebugLog.isEnabled()) {
                            Log.e(TAG, "Unable to subscribe to remote stream: " +
                                    callStream.getId(), exception);
                        }
                        ErrorReporter.getInstance().addBreadcrumb(TAG + ".subscribeRemoteStream()" +
                                " Unable to subscribe to remote stream");
                        ErrorReporter.getInstance().trackException(exception);
                        // Failing to subscribe to any single remote stream tears down the whole
                        // call.
                        closeAndLeaveRoom();
                    }

                    public void onSuccess(Subscription subscription) {
                        if (DebugLog.isEnabled()) {
                            Log.e(TAG, "subscribeRemoteStream: Subscribed to remote stream: " +
                                    callStream.getId());
                        }
                        ErrorReporter.getInstance().addBreadcrumb(TAG + ".subscribeRemoteStream()" +
                                " Subscribed to remote stream");
                        if ((ownPublication != null) && (!isMixedRoom())) {
                            streamsPending = true;
                        }
                        // Remote mute and unmute updates are mirrored into the CallStream flags
                        // and sent as enable or disable events. Track kinds other than audio and
                        // video are ignored.
                        subscription.addListener(new Subscription.SubscriptionListener() {
                            public void onEnded() {
                                if (DebugLog.isEnabled()) {
                                    Log.e(TAG, "subscribeRemoteStream: onEnded: " +
                                            CallStream.describe(callStream));
                                }
                                ErrorReporter.getInstance().addBreadcrumb(TAG + ".subscribeRemoteStream()" +
                                        " onEnded");
                            }

                            public void onError(StatsError statsError) {
                                Exception exception = toException(statsError);
                                if (DebugLog.isEnabled()) {
                                    Log.e(TAG, "subscribeRemoteStream: onError: " + CallStream
                                            .describe(callStream), exception);
                                }
                                ErrorReporter.getInstance().addBreadcrumb(TAG + ".subscribeRemoteStream()" +
                                        " onError");
                                ErrorReporter.getInstance().trackException(exception);
                            }

                            public void onUnmute(TrackKind trackKind) {
                                if (DebugLog.isEnabled()) {
                                    Log.e(TAG, "subscribeRemoteStream: onUnmute: " +
                                            CallStream.describe(callStream) + " trackKind:" + trackKind
                                            .kind);
                                }
                                ErrorReporter.getInstance().addBreadcrumb(TAG + ".subscribeRemoteStream()" +
                                        " onUnmute: trackKind:" + trackKind.kind);
                                CallStatusMessage.EventType event;
                                if (trackKind == TrackKind.VIDEO) {
                                    if (callStream != null) {
                                        callStream.setVideoEnabled(true);
                                    }
                                    event = CallStatusMessage.EventType.STREAM_ENABLED_VIDEO;
                                } else if (trackKind == TrackKind.AUDIO) {
                                    if (callStream != null) {
                                        callStream.setAudioEnabled(true);
                                    }
                                    event = CallStatusMessage.EventType.STREAM_ENABLED_AUDIO;
                                } else {
                                    return;
                                }
                                MessageDispatcher.getInstance().sendEvent(new CallStatusMessage(chat,
                                        callStream, event));
                            }

                            public void onMute(TrackKind trackKind) {
                                if (DebugLog.isEnabled()) {
                                    Log.e(TAG, "subscribeRemoteStream: onMute: " + CallStream
                                            .describe(callStream) + " trackKind:" + trackKind.kind);
                                }
                                ErrorReporter.getInstance().addBreadcrumb(TAG + ".subscribeRemoteStream()" +
                                        " onMute: trackKind:" + trackKind.kind);
                                CallStatusMessage.EventType event;
                                if (trackKind == TrackKind.VIDEO) {
                                    if (callStream != null) {
                                        callStream.setVideoEnabled(false);
                                    }
                                    event = CallStatusMessage.EventType.STREAM_DISABLED_VIDEO;
                                } else if (trackKind == TrackKind.AUDIO) {
                                    if (callStream != null) {
                                        callStream.setAudioEnabled(false);
                                    }
                                    event = CallStatusMessage.EventType.STREAM_DISABLED_AUDIO;
                                } else {
                                    return;
                                }
                                MessageDispatcher.getInstance().sendEvent(new CallStatusMessage(chat,
                                        callStream, event));
                            }
                        });

                        // The maps are written from the room client's callback; getRemoteStream
                        // and getStats read them afterwards.
                        subscriptions.put(callStream.getId(), subscription);
                        remoteStreams.put(callStream.getId(), callStream);

                        MessageDispatcher.getInstance().sendEvent(new CallStatusMessage(chat, callStream,
                                CallStatusMessage.EventType.REMOTE_STREAM_ADDED));
                    }
                });
            }
        });
    }

    /**
     * Posted to the handler so removal is ordered after a pending subscribe for the same stream.
     * It does nothing once the room client has been cleared.
     */
    private synchronized void unsubscribeRemoteStream(final CallStream callStream) {
        if (DebugLog.isEnabled()) {
            Log.e(TAG, "unsubscribeRemoteStream: " + callStream.getId());
        }
        ErrorReporter.getInstance().addBreadcrumb(TAG + ".unsubscribeRemoteStream()");
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (roomClient == null) {
                    if (DebugLog.isEnabled()) {
                        Log.e(TAG, "Trying to unsubscribe from remote stream, but room has " +
                                "already been cleaned up.");
                    }
                } else {
                    callStream.stop();

                    remoteStreams.remove(callStream.getId());
                    subscriptions.remove(callStream.getId());

                    MessageDispatcher.getInstance().sendEvent(new CallStatusMessage(chat, callStream,
                            CallStatusMessage.EventType.REMOTE_STREAM_REMOVED));
                }
            }
        });
    }

    /**
     * Packs the error message and code into the exception text, for example message "timeout" with
     * code 408 becomes "timeout(408)".
     */
    private Exception toException(StatsError statsError) {
        return new Exception(statsError.message + "(" + statsError.code + ")");
    }

    /**
     * Runs after the room is joined. It builds the capturer and local stream from meeting
     * settings, sends the initial own-stream events, and publishes. On success it records the
     * publication, starts the call clock, cancels the timeout, sends the join action, and replays
     * existing remote streams.
     */
    private synchronized void openOwnStream() {
        if (DebugLog.isEnabled()) {
            Log.e(TAG, "openOwnStream");
        }

        ErrorReporter.getInstance().addBreadcrumb(TAG + ".openOwnStream()" + " Start");

        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (meetingInfo == null) {
                    if (DebugLog.isEnabled()) {
                        Log.e(TAG, "Unable to start own stream because meeting info is null");
                    }
                    closeAndLeaveRoom();
                    return;
                }

                // When the setting is absent, the default is the glasses flag.
                separateStream = settings.getBoolean(".separate_video_call_stream", glasses);
                int maxFramerate;
                int maxBitrate;

                // Any change must keep each pair matched across both branches.
                if (separateStream) {
                    maxFramerate = meetingInfo.getSeparateFramerate();
                    captureHeight = meetingInfo.getSeparateResolution();
                    maxBitrate = meetingInfo.getSeparateBitrate();
                } else {
                    maxFramerate = meetingInfo.getFramerate();
                    captureHeight = meetingInfo.getResolution();
                    maxBitrate = meetingInfo.getBitrate();
                }

                // Low-power and low-resolution devices are capped at 24 fps and 480 lines,
                // whatever the meeting settings ask for.
                if ((DeviceUtils.isLowPowerDevice()) || (DeviceUtils.isLowResolutionDevice())) {
                    maxFramerate = 24;
                    captureHeight = 480;
                }

                // Width follows the measured ratio and the cast truncates. For example, 720 ×
                // 1.333 gives 960, and 480 × 1.778 gives 853.
                captureWidth = (int) (captureHeight * aspectRatio);

                ownCapturer = CameraCapturer.create(captureWidth, captureHeight, maxFramerate,
                        true);

                StreamOptions streamOptions = new StreamOptions();
                streamOptions.audio = true;
                streamOptions.mediaEnabled = true;
                streamOptions.video = true;
                LocalStream localStream = new LocalStream(ownCapturer, streamOptions);
                ownStream = new CallStream(localStream);

                MessageDispatcher.getInstance().sendEvent(new CallStatusMessage(chat, ownStream,
                        CallStatusMessage.EventType.OWN_STREAM_ADDED));

                // Only the reported video state depends on the call mode; the stream options below
                // still request video for a voice call.
                if (callType == CallMode.VOICE) {
                    MessageDispatcher.getInstance().sendEvent(new CallStatusMessage(chat, ownStream,
                            CallStatusMessage.EventType.STREAM_DISABLED_VIDEO));
                } else {
                    MessageDispatcher.getInstance().sendEvent(new CallStatusMessage(chat, ownStream,
                            CallStatusMessage.EventType.STREAM_ENABLED_VIDEO));
                }

                MessageDispatcher.getInstance().sendEvent(new CallStatusMessage(chat, ownStream,
                        CallStatusMessage.EventType.STREAM_ENABLED_AUDIO));

                PublishOptions.Builder publishOptions = PublishOptions.builder();

                // The bitrate cap is attached only together with the codec parameter, so devices
                // using the default codec publish without it.
                if ((!DeviceUtils.isLowPowerDevice()) && (!DeviceUtils.usesDefaultVideoCodec())) {
                    publishOptions.addVideoParameter(new VideoBitrateParams(getVideoCodecParam(),
                            maxBitrate));
                }

                publishOptions.addAudioParameter(new AudioPublishParams(AudioCodec.OPUS));

                PublishOptions publishOptionsInstance = publishOptions.build();

                // Extra attributes are added to any the local stream already has, and the merged
                // map is set back on it.
                HashMap<String, String> customAttributes = localStream.getAttributes();

                if (customAttributes == null) {
                    customAttributes = new HashMap<>();
                }

                if (glasses) {
                    customAttributes.put("glasses", "1");
                }

                if (separateStream) {
                    customAttributes.put("separate_stream", "1");
                }

                localStream.setAttributes(customAttributes);

                // The room may have been torn down while the stream was being built. Closing here
                // releases the capturer and stream just created.
                if (roomClient == null) {
                    if (DebugLog.isEnabled()) {
                        Log.e(TAG, "Trying to publish own stream, but room has already been " +
                                "cleaned up.");
                    }
                    closeAndLeaveRoom();
                    return;
                }

                if (callEnded) {
                    if (DebugLog.isEnabled()) {
                        Log.e(TAG, "Calling closeAndLeaveRoom: Aborting openOwnStream, call " +
                                "already ended");
                    }
                    closeAndLeaveRoom();
                    return;
                }

                if (DebugLog.isEnabled()) {
                    Log.e(TAG, "Publishing own stream");
                }

                ErrorReporter.getInstance().addBreadcrumb(TAG + ".openOwnStream()" +
                        " Publishing stream");


                roomClient.publish(localStream, publishOptionsInstance, new StatsCallback<Publication>
                        () {
                    @Override
                    public void onFailure(StatsError statsError) {
                        Exception exception = toException(statsError);
                        if (DebugLog.isEnabled()) {
                            Log.e(TAG, "Unable to publish own stream", exception);
                        }
                        ErrorReporter.getInstance().addBreadcrumb(TAG + ".openOwnStream()" +
                                " Unable to publish stream");
                        ErrorReporter.getInstance().trackException(exception);
                        closeAndLeaveRoom();
                    }

                    @Override
                    public void onSuccess(Publication publication) {
                        if (DebugLog.isEnabled()) {
                            Log.e(TAG, "Published own stream");
                        }
                        ErrorReporter.getInstance().addBreadcrumb(TAG + ".openOwnStream()" +
                                " Published stream");

                        // From here getCallDuration measures real call time.
                        callStartTime = System.currentTimeMillis();
                        ownPublication = publication;

                        ownPublication.addListener(new Publication.PublicationListener() {
                            @Override
                            public void onEnded() {
                                if (DebugLog.isEnabled()) {
                                    Log.e(TAG, "openOwnStream: onEnded: " + CallStream.describe
                                            (ownStream));
                                }
                                ErrorReporter.getInstance().addBreadcrumb(TAG + ".openOwnStream()" +
                                        " onEnded");
                                callEnded = true;
                                // 1 × 50 = 50 ms delay, which gives the publication's end handling
                                // time to finish before resources are released.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeAndLeaveRoom();
                                    }
                                }, 1l * 50l);
                            }

                            @Override
                            public void onError(StatsError statsError) {
                                if (DebugLog.isEnabled()) {
                                    Exception exception = toException(statsError);
                                    Log.e(TAG, "openOwnStream: onError: " + CallStream
                                            .describe(ownStream), exception);
                                }
                            }

                            @Override
                            public void onUnmute(TrackKind trackKind) {
                                if (DebugLog.isEnabled()) {
                                    Log.e(TAG, "openOwnStream: onUnmute: " + CallStream.describe
                                            (ownStream));
                                }
                                ErrorReporter.getInstance().addBreadcrumb(TAG + ".openOwnStream()" +
                                        " onUnmute");
                                CallStatusMessage.EventType event;
                                if (trackKind == TrackKind.VIDEO) {
                                    if (ownStream != null) {
                                        ownStream.setVideoEnabled(true);
                                    }
                                    event = CallStatusMessage.EventType.STREAM_ENABLED_VIDEO;
                                } else if (trackKind == TrackKind.AUDIO) {
                                    if (ownStream != null) {
                                        ownStream.setAudioEnabled(true);
                                    }
                                    event = CallStatusMessage.EventType.STREAM_ENABLED_AUDIO;
                                } else {
                                    return;
                                }
                                MessageDispatcher.getInstance().sendEvent(new CallStatusMessage(chat,
                                        ownStream, event));
                            }

                            @Override
                            public void onMute(TrackKind trackKind) {
                                if (DebugLog.isEnabled()) {
                                    Log.e(TAG, "openOwnStream: onMute: " + CallStream.describe
                                            (ownStream));
                                }
                                ErrorReporter.getInstance().addBreadcrumb(TAG + ".openOwnStream()" +
                                        " onMute");
                                CallStatusMessage.EventType event;
                                if (trackKind == TrackKind.VIDEO) {
                                    if (ownStream != null) {
                                        ownStream.setVideoEnabled(false);
                                    }
                                    event = CallStatusMessage.EventType.STREAM_DISABLED_VIDEO;
                                } else if (trackKind == TrackKind.AUDIO) {
                                    if (ownStream != null) {
                                        ownStream.setAudioEnabled(false);
                                    }
                                    event = CallStatusMessage.EventType.STREAM_DISABLED_AUDIO;
                                } else {
                                    return;
                                }
                                MessageDispatcher.getInstance().sendEvent(new CallStatusMessage(chat,
                                        ownStream, event));
                            }
                        });

                        // The own stream takes the publication id. getStats matches a stream
                        // against the publication id, and the own stream echoed back by the room
                        // is compared against it.
                        if ((ownStream != null) && (publication != null)) {
                            ownStream.setId(publication.getId());
                        }

                        // A successful publish means the call has started, so the 30-second
                        // timeout is cancelled.
                        if (timeoutTask != null) {
                            handler.removeCallbacks(timeoutTask);
                        }

                        // The account is captured now because callStopped may null the field
                        // before the background threads below run.
                        final Account messageAccount = account;
                        String chatListenerHost;

                        if (meetingInfo != null) {
                            chatListenerHost = meetingInfo.getRoomUuid();
                        } else {
                            chatListenerHost = null;
                        }

                        if ((chatListenerHost == null) || chatListenerHost.isEmpty()) {
                            if (DebugLog.isEnabled()) {
                                Log.e(TAG, "Calling closeAndLeaveRoom: chat listener host is null");
                            }
                            closeAndLeaveRoom();
                            return;
                        }

                        // Only in a mixed room with a non-separate stream is the publication
                        // patched into the "common" mix. The API call runs on its own thread, and
                        // a false result ends the call.
                        if (isMixedRoom() && (!separateStream)) {
                            final String chatListenerHostFinal = chatListenerHost;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Patch own stream into mixed stream
                                    if (apiClient.patchStreamIntoMix(messageAccount, chatListenerHostFinal,
                                            ownPublication.getId(), "common")) {
                                        if (DebugLog.isEnabled()) {
                                            Log.e(TAG, "Patched own stream into mixed stream");
                                        }
                                        ErrorReporter.getInstance().addBreadcrumb(TAG + ".openOwnStream()" +
                                                " Patched stream into mix");
                                        return;
                                    }
                                    if (DebugLog.isEnabled()) {
                                        Log.e(TAG, "Calling closeAndLeaveRoom: Patching own" +
                                                " stream into mixed stream failed");
                                    }
                                    ErrorReporter.getInstance().addBreadcrumb(TAG + ".openOwnStream()" +
                                            " Unable to patch stream into mix");
                                    closeAndLeaveRoom();
                                }
                            }).start();
                        }

                        final String chatListenerHostFinal = chatListenerHost;

                        // Send join session conference action
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (apiClient.sendConferenceAction(messageAccount, chatListenerHostFinal,
                                        ConferenceEvent.JOIN)) {
                                    if (DebugLog.isEnabled()) {
                                        Log.e(TAG, "Sent joined session action");
                                    }
                                    ErrorReporter.getInstance().addBreadcrumb(TAG + ".openOwnStream()" +
                                            " Sent joined session action");
                                    return;
                                }
                                if (DebugLog.isEnabled()) {
                                    Log.e(TAG, "Calling closeAndLeaveRoom: Sending join session" +
                                            " " +
                                            "conference action failed");
                                }
                                ErrorReporter.getInstance().addBreadcrumb(TAG + ".openOwnStream()" +
                                        " Unable to send joined session action");
                                closeAndLeaveRoom();
                            }
                        }).start();

                        MessageDispatcher.getInstance().sendEvent(new CallStatusMessage(chat,
                                CallStatusMessage.EventType.CALL_STARTED));

                        // Streams already in the room before publishing are run through
                        // onStreamAdded now, so they get subscribed too.
                        Room currentRoom = null;
                        if (roomClient != null) currentRoom = roomClient.getRoom();

                        if (currentRoom != null) {
                            for (Stream stream : currentRoom.getRemoteStreams()) {
                                onStreamAdded(stream);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Checks meeting info, token, peer factory and chat, and any missing one leads to
     * closeAndLeaveRoom. It then sends SETTING_UP_CALL and posts the join to the handler thread.
     * Room join success continues in openOwnStream.
     */
    public final synchronized void joinRoom() {
        if (DebugLog.isEnabled()) {
            Log.e(TAG, "joinRoom");
        }
        ErrorReporter.getInstance().addBreadcrumb(TAG + ".joinRoom()" + " Start");

        if (this.meetingInfo == null) {
            if (DebugLog.isEnabled()) {
                Log.e(TAG, "Calling closeAndLeaveRoom: Meeting info is null, unable to join room");
            }
            this.closeAndLeaveRoom();
            return;
        }

        final String token = this.meetingInfo.getRoomToken();

        if (token == null) {
            if (DebugLog.isEnabled()) {
                Log.e(TAG, "Calling closeAndLeaveRoom: Token is null, unable to join room");
            }
            this.closeAndLeaveRoom();
            return;
        }

        if (token.isEmpty()) {
            if (DebugLog.isEnabled()) {
                Log.e(TAG, "Calling closeAndLeaveRoom: Token is empty, unable to join room");
            }
            this.closeAndLeaveRoom();
            return;
        }

        if (this.peerFactory == null) {
            if (DebugLog.isEnabled()) {
                Log.e(TAG, "Calling closeAndLeaveRoom: Peer connection factory is null, " +
                        "unable " +
                        "to join room");
            }
            this.closeAndLeaveRoom();
            return;
        }

        if (this.chat == null) {
            if (DebugLog.isEnabled()) {
                Log.e(TAG, "Calling closeAndLeaveRoom: Chat is null, unable to join room");
            }
            this.closeAndLeaveRoom();
            return;
        }

        MessageDispatcher.getInstance().sendEvent(new CallStatusMessage(this.chat,
                CallStatusMessage.EventType.SETTING_UP_CALL));

        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // An existing roomClient means a join is already done or in flight, so a second
                // join is ignored.
                if (roomClient != null) {
                    if (DebugLog.isEnabled()) {
                        Log.e(TAG,"Room client already initialized");
                    }
                    return;
                }

                // endCall may have run between startCall and this post; joining is skipped and the
                // call is closed.
                if (callEnded) {
                    if (DebugLog.isEnabled()) {
                        Log.e(TAG,"Call already ended");
                    }
                    closeAndLeaveRoom();
                    return;
                }

                if (DebugLog.isEnabled()) {
                    Log.e(TAG,"Trying to join a room");
                }
                ErrorReporter.getInstance().addBreadcrumb(TAG + ".joinRoom() Joining room");
                // The client is created on the handler thread and this manager registers as its
                // listener, so server disconnects and stream events come back here.
                roomClient = new RoomClient(peerFactory);
                roomClient.addListener(CallManager.this);
                roomClient.join(token, new StatsCallback<Room>() {
                    public void onFailure(StatsError statsError) {
                        Exception exception = toException(statsError);
                        if (DebugLog.isEnabled()) {
                            Log.e(TAG,"Unable to join room", exception);
                        }
                        ErrorReporter.getInstance().addBreadcrumb(TAG + ".joinRoom()" +
                                " Unable to join room");
                        ErrorReporter.getInstance().trackException(exception);
                        closeAndLeaveRoom();
                    }

                    public void onSuccess(Room room) {
                        if (DebugLog.isEnabled()) {
                            Log.e(TAG,"Joined room");
                        }
                        ErrorReporter.getInstance().addBreadcrumb(TAG + ".joinRoom()" +
                                " Joined room");
                        CallManager.this.room = room;
                        CallManager.this.openOwnStream();
                    }
                });
            }
        });
    }

    /**
     * Runs once per call because of leavingRoom. On the handler thread it stops and disposes both
     * capturers before releasing their streams, drops the own publication, stops every
     * subscription and remote stream, leaves the room, and then calls callStopped to reset state.
     */
    private synchronized void closeAndLeaveRoom() {
        if (this.leavingRoom) {
            if (DebugLog.isEnabled()) {
                Log.e(TAG,"Leaving room already");
            }
            return;
        } else {
            this.leavingRoom = true;
        }

        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (DebugLog.isEnabled()) {
                    Log.e(TAG,"closeAndLeaveRoom");
                }

                ErrorReporter.getInstance().addBreadcrumb(TAG + ".closeAndLeaveRoom()");

                if (screenCapturer != null) {
                    screenCapturer.stopCapture();
                    screenCapturer.dispose();
                    screenCapturer = null;
                }

                if (screenStream != null) {
                    screenStream.stop();
                    screenStream.release();
                    screenStream = null;
                    if (DebugLog.isEnabled()) {
                        Log.e(TAG,"Released & cleaned up screen stream");
                    }
                }

                if (ownCapturer != null) {
                    ownCapturer.stopCapture();
                    ownCapturer.dispose();
                    ownCapturer = null;
                }

                if (ownStream != null) {
                    ownStream.stop();
                    ownStream.release();
                    ownStream = null;
                    if (DebugLog.isEnabled()) {
                        Log.e(TAG,"Released & cleaned up own stream");
                    }
                }

                ownPublication = null;

                // Even without a room client, callStopped still runs so events are sent and the
                // flags are reset for the next call.
                if (roomClient == null) {
                    if (DebugLog.isEnabled()) {
                        Log.e(TAG,"Trying to leave room with room client null, unable to " +
                                "cleanup own stream and unsubscribing from remote streams");
                    }
                    callStopped();
                    return;
                }

                // Subscriptions are stopped before the remote streams they feed, and the maps are
                // cleared only after both loops.
                for (Subscription subscription: subscriptions.values()) {
                    subscription.stop();
                }

                for (CallStream callStream: remoteStreams.values()) {
                    callStream.stop();
                }

                subscriptions.clear();
                remoteStreams.clear();
                localStreams.clear();

                if (roomClient == null) {
                    if (DebugLog.isEnabled()) {
                        Log.e(TAG,"room client is null, unable to leave room");
                    }
                    callStopped();
                    return;
                }

                roomClient.leave();
                callStopped();
            }
        });
    }

    /**
     * Lazily built and reused so startCall, the publish success path and callStopped can all
     * remove the same posted instance. When it runs, it does nothing during teardown or when no
     * chat is set; otherwise it reports CALL_TIMED_OUT and ends the call.
     */
    public final Runnable getTimeoutTask() {
        if (this.timeoutTask == null) {
            this.timeoutTask = new Runnable() {
                @Override
                public void run() {
                    Chat currentChat = chat;

                    if (leavingRoom) return;

                    if (currentChat != null) {
                        MessageDispatcher.getInstance().sendEvent(new CallStatusMessage(currentChat,
                                CallStatusMessage.EventType.CALL_TIMED_OUT));

                        endCall();
                    }
                }
            };
        }
        return this.timeoutTask;
    }

    /**
     * Ends the call's bookkeeping: it tells the server the room was left, cancels the timeout,
     * sends CALL_SWITCH or CALL_ENDED, and clears all per-call state. A null chat makes a repeated
     * call a no-op, because the first run clears chat.
     */
    private synchronized void callStopped () {
        Chat currentChat = chat;

        if (currentChat == null) {
            if (DebugLog.isEnabled()) {
                Log.e(TAG, "Trying to stop call, but chat is null");
            }
            return;
        }

        // Account and meeting info are copied to locals before the fields are cleared below, so
        // the leave request still gets them.
        final Account messageAccount = account;
        final WebRtcConnectInfo currentMeetingInfo = meetingInfo;

        if (currentMeetingInfo != null) {
            final String chatListenerHostFinal = currentMeetingInfo.getRoomUuid();
            final String roomToken = currentMeetingInfo.getRoomToken();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    apiClient.leaveRoom(messageAccount, chatListenerHostFinal, roomToken);
                }
            }).start();
        }

        if (this.timeoutTask != null) {
            this.handler.removeCallbacks(this.timeoutTask);
        }

        // Computed only for the debug log.
        long duration = getCallDuration();

        if (DebugLog.isEnabled()) {
            Log.e(TAG, "callStopped: " + DeviceUtils.formatDuration((duration)));
        }
        ErrorReporter.getInstance().addBreadcrumb(TAG + ".callStopped()");

        // A pending switch is reported in place of the end event. Listeners then get the new chat
        // and mode rather than the old chat.
        if ((this.switchChat != null) && (this.switchCallType != null)) {
            MessageDispatcher.getInstance().sendEvent(new CallStatusMessage(this.switchChat, this
                    .switchCallType, CallStatusMessage.EventType.CALL_SWITCH));
            this.switchChat = null;
            this.switchCallType = null;
        } else {
            MessageDispatcher.getInstance().sendEvent(new CallStatusMessage(currentChat, CallStatusMessage
                    .EventType.CALL_ENDED));
        }

        this.account = null;
        this.chat = null;

        // Clearing roomClient is the signal that handler tasks check to drop late subscribe,
        // unsubscribe and publish work.
        this.roomClient = null;
        this.room = null;
        this.meetingInfo = null;
        this.roomState = null;

        this.peerFactory = null;

        this.separateStream = false;
        this.ownStreamReady = true;
        this.unpublishing = false;
        this.leavingRoom = false;
        this.callEnded = false;
        this.screenShared = false;
        this.audioMuted = false;
        this.videoMuted = false;
        this.screenSharePending = false;
    }

    /**
     * Posted to the handler so it reads the maps in order with subscribe and teardown work. A
     * remote stream uses its subscription, the own stream uses the publication when the ids match,
     * and anything else gets onFailure. A null stream gets no callback at all.
     */
    public void getStats(final CallStream callStream, final StatsCallback<RTCStatsReport>
            callback) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (callStream == null) {
                    if (DebugLog.isEnabled()) {
                        Log.e(TAG, "Can not retrieve stats, call stream is null");
                    }
                    return;
                }

                final Subscription subscription = subscriptions.get(callStream.getId());

                if (subscription != null) {
                    subscription.getStats(callback);
                    return;
                }

                if ((ownPublication != null) && (ownPublication.getId().equals(callStream.getId()))) {
                    ownPublication.getStats(callback);
                    return;
                }

                callback.onFailure(new StatsError("Unable to determine subscription or " +
                        "publication for CallStream: " + callStream.getId()));
            }
        });

    }

    /**
     * Runs on a new thread. It fetches the room members for the stream's user id, caches stream id
     * to member (first entry wins) and user id to UserInfo (each fetched once), then sends
     * HAS_USER_FOR_STREAM and the stream's audio and video state.
     */
    public final synchronized void updateStreamUser(final CallStream callStream) {
        ErrorReporter.getInstance().addBreadcrumb(TAG + ".updateUser()");
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (callStream.isMixed()) return;

                final Chat messageChat = chat;

                if (messageChat == null) {
                    if (DebugLog.isEnabled()) {
                        Log.e(TAG, "Chat is null, unable to complete streamUserUpdate");
                    }
                    return;
                }

                final Account messageAccount = account;

                if (messageAccount == null) {
                    if (DebugLog.isEnabled()) {
                        Log.e(TAG, "Chat account is null, unable to complete streamUserUpdate");
                    }
                    return;
                }

                // Missing meeting info during a call ends it, unlike the missing chat or account
                // cases above, which only stop the lookup.
                if (meetingInfo == null) {
                    if (DebugLog.isEnabled()) {
                        Log.e(TAG, "Trying to complete update user info, but meeting info is " +
                                "null");
                    }
                    closeAndLeaveRoom();
                    return;
                }

                String chatListenerHost = meetingInfo.getRoomUuid();

                if (chatListenerHost == null) {
                    if (DebugLog.isEnabled()) {
                        Log.e(TAG, "Chat listener host is null");
                    }
                    return;
                }

                List<WebRtcRoomMember> sections = apiClient.getStreamSections(messageAccount,
                        chatListenerHost, callStream.getUserId());

                if (sections == null) {
                    if (DebugLog.isEnabled()) {
                        Log.e(TAG, "sections is null");
                    }
                    return;
                }

                if (sections.isEmpty()) {
                    if (DebugLog.isEnabled()) {
                        Log.e(TAG, "sections is empty");
                    }
                    return;
                }

                for (WebRtcRoomMember section: sections) {
                    List<String> streamIds = section.getStreamIds();
                    String uid = section.getUserId();

                    // An id already mapped keeps its first member, so repeated lookups do not
                    // replace earlier entries.
                    for (String streamId: streamIds) {
                        synchronized (streamInfos) {
                            if (!streamInfos.containsKey(streamId)) {
                                streamInfos.put(streamId, section);
                            }
                        }
                    }

                    // Users are fetched from the API only once per call, because callStopped does
                    // not clear the map but startCall does.
                    if (users.containsKey(uid)) continue;

                    UserInfo user = null;

                    try {
                        user = apiClient.getUserInfo(uid, messageAccount);
                    } catch (LookupException e) {
                        if (DebugLog.isEnabled()) {
                            Log.e(TAG, "Unable to retrieve user info with uid: '" + uid + "'");
                        }
                    }

                    if (user == null) {
                        if (DebugLog.isEnabled()) {
                            Log.e(TAG, "Unable to retrieve user info after sync with uid: '" +
                                    uid + "'");
                        }
                        continue;
                    }

                    users.put(uid, user);
                }

                // The stream is matched only after all members are cached. If the response did not
                // list this stream's id, nothing is sent.
                WebRtcRoomMember streamSection = streamInfos.get(callStream.getId());

                if (streamSection == null) {
                    if (DebugLog.isEnabled()) {
                        Log.e(TAG, "Unable to retrieve stream info for stream id: '" +
                                callStream.getId() + "'");
                    }
                    return;
                }

                String uid = streamSection.getUserId();

                if (uid == null) {
                    if (DebugLog.isEnabled()) {
                        Log.e(TAG, "UID is null");
                    }
                    return;
                }

                UserInfo user = users.get(uid);

                if (user == null) {
                    if (DebugLog.isEnabled()) {
                        Log.e(TAG, "Unable to retrieve user info with uid: '" + uid + "'");
                    }
                    return;
                }

                if (DebugLog.isEnabled()) {
                    Log.e(TAG, "Has user \"" + user.toString() + "' for stream " + callStream
                            .getId());
                }

                MessageDispatcher.getInstance().sendEvent(new CallStatusMessage(messageChat, callStream,
                        CallStatusMessage.EventType.HAS_USER_FOR_STREAM));

                // Per-stream media flags are looked up by the stream key. When present, they set
                // the stream's enabled state and each send one audio and one video event.
                StreamMediaFlags streamFlags = streamSection.getStream(callStream.getStreamKey());

                if (streamFlags != null) {
                    boolean audioEnabled = streamFlags.isAudioEnabled();
                    callStream.setAudioEnabled(audioEnabled);
                    if (audioEnabled) {
                        MessageDispatcher.getInstance().sendEvent(new CallStatusMessage(messageChat, callStream,
                                CallStatusMessage.EventType.STREAM_ENABLED_AUDIO));
                    } else {
                        MessageDispatcher.getInstance().sendEvent(new CallStatusMessage(messageChat, callStream,
                                CallStatusMessage.EventType.STREAM_DISABLED_AUDIO));
                    }
                    boolean videoEnabled = streamFlags.isVideoEnabled();
                    callStream.setVideoEnabled(videoEnabled);
                    if (videoEnabled) {
                        MessageDispatcher.getInstance().sendEvent(new CallStatusMessage(messageChat, callStream,
                                CallStatusMessage.EventType.STREAM_ENABLED_VIDEO));
                    } else {
                        MessageDispatcher.getInstance().sendEvent(new CallStatusMessage(messageChat, callStream,
                                CallStatusMessage.EventType.STREAM_DISABLED_VIDEO));
                    }
                }
            }
        }).start();
    }

    /**
     * Called back by the capturer after a toggle. It keeps flashEnabled in step, which
     * toggleCameraFlash reads to request the opposite state, and reports the change for the own
     * stream.
     */
    @Override
    public void onFlashChanged(boolean enabled) {
        if (DebugLog.isEnabled()) {
            Log.e(TAG, "onFlashChanged: " + enabled);
        }

        ErrorReporter.getInstance().addBreadcrumb(TAG + ".onFlashChanged()" + " Enabled:" + enabled);

        this.flashEnabled = enabled;

        CallStatusMessage.EventType event;

        if (enabled) {
            event = CallStatusMessage.EventType.STREAM_CAMERA_FLASH_ON;
        } else {
            event = CallStatusMessage.EventType.STREAM_CAMERA_FLASH_OFF;
        }

        MessageDispatcher.getInstance().sendEvent(new CallStatusMessage(chat, ownStream, event));
    }

    /**
     * One EglBase is created lazily and shared. startCall initializes WebRTC with its context, so
     * it must exist before the first call.
     */
    public EglBase getEglBase() {
        if (this.eglBase == null) {
            this.eglBase = EglBase.create();
        }
        return this.eglBase;
    }

    public int getCaptureWidthValue() {
        return this.captureWidth;
    }

    public int getCaptureHeightValue() {
        return this.captureHeight;
    }

    /**
     * Elapsed milliseconds since publishing succeeded, for example 90 000 for a call published 90
     * seconds ago.
     */
    public long getCallDuration () {
        return System.currentTimeMillis() - this.callStartTime;
    }

    /**
     * Chooses once per call and caches the result. VP9 is used if a DeviceUtils flag prefers,
     * forces or requires it, or if the codec list has both an encoder and a decoder whose names
     * contain ".vp9."; otherwise H264 is used.
     */
    private VideoCodecParam getVideoCodecParam() {
        if (this.videoCodec == null) {
            boolean useVp9 = (DeviceUtils.isVp9Preferred() || DeviceUtils.isVp9Forced()
                    || DeviceUtils.isVp9Required());

            if (!useVp9) {
                boolean hasVp9Encoder = false;
                boolean hasVp9Decoder = false;

                MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);

                MediaCodecInfo[] codecInfos = mediaCodecList.getCodecInfos();

                for (MediaCodecInfo info: codecInfos) {
                    String codecName = info.getName();
                    if (codecName.contains(".vp9.")) {
                        if (info.isEncoder()) {
                            hasVp9Encoder = true;
                        } else {
                            hasVp9Decoder = true;
                        }
                    }

                    // The scan stops as soon as both a VP9 encoder and decoder have been seen.
                    if (hasVp9Encoder && hasVp9Decoder) break;
                }

                useVp9 = (hasVp9Encoder && hasVp9Decoder);
            }

            if (useVp9) {
                ErrorReporter.getInstance().addBreadcrumb(TAG + ".getVideoCodecParam()" + " Codec:VP9");
                this.videoCodec = VideoCodec.VP9;
            } else {
                ErrorReporter.getInstance().addBreadcrumb(TAG + ".getVideoCodecParam()" + " Codec:H264");
                this.videoCodec = VideoCodec.H264;
            }
        }
        return new VideoCodecParam(this.videoCodec);
    }

    /**
     * Needs both the own stream and its publication, and otherwise only logs. On success it clears
     * the matching flag and sends the disable event; any kind other than video is treated as
     * audio. Failures are only logged.
     */
    public final void mute(final TrackKind trackKind) {
        ErrorReporter.getInstance().addBreadcrumb(TAG + ".mute()" + " trackKind:" + trackKind.kind);

        if (this.ownStream == null) {
            if (DebugLog.isEnabled()) {
                Log.e(TAG, "Can not mute, we don't have an outgoing stream");
            }
            return;
        }

        if (this.ownPublication == null) {
            if (DebugLog.isEnabled()) {
                Log.e(TAG, "Can not mute, we don't have an ownPublication");
            }
            return;
        }

        this.ownPublication.mute(trackKind, new StatsCallback<Void>() {
            public void onFailure (StatsError error) {
                if (DebugLog.isEnabled()) Log.e(TAG, "mute: onFailure: " + toException(error));
            }

            public void onSuccess (Void V) {
                CallStatusMessage.EventType event;

                if (trackKind == TrackKind.VIDEO) {
                    if (ownStream != null) {
                        ownStream.setVideoEnabled(false);
                    }
                    event = CallStatusMessage.EventType.STREAM_DISABLED_VIDEO;
                } else {
                    if (ownStream != null) {
                        ownStream.setAudioEnabled(false);
                    }
                    event = CallStatusMessage.EventType.STREAM_DISABLED_AUDIO;
                }

                MessageDispatcher.getInstance().sendEvent(new CallStatusMessage(chat,
                        ownStream, event));
            }
        });
    }

    /**
     * Mirror of mute, with the same preconditions. On success it sets the matching flag and sends
     * the enable event; any kind other than video is treated as audio.
     */
    public final void unmute (final TrackKind kind) {
        ErrorReporter.getInstance().addBreadcrumb(TAG + ".unmute()" + " trackKind:" + kind.kind);

        if (this.ownStream == null) {
            if (DebugLog.isEnabled()) {
                Log.e(TAG, "Can not unmute, we don't have an outgoing stream");
            }
            return;
        }

        if (this.ownPublication == null) {
            if (DebugLog.isEnabled()) {
                Log.e(TAG, "Can not unmute, we don't have an ownPublication");
            }
            return;
        }

        this.ownPublication.unmute(kind, new StatsCallback<Void> () {
            public void onFailure(StatsError error) {
                if (DebugLog.isEnabled()) Log.e(TAG, "unmute: onFailure: " + toException(error));
            }

            public void onSuccess (final Void v) {
                CallStatusMessage.EventType event;

                if (kind == TrackKind.VIDEO) {
                    if (ownStream != null) {
                        ownStream.setVideoEnabled(true);
                    }
                    event = CallStatusMessage.EventType.STREAM_ENABLED_VIDEO;
                } else {
                    if (ownStream != null) {
                        ownStream.setAudioEnabled(true);
                    }
                    event = CallStatusMessage.EventType.STREAM_ENABLED_AUDIO;
                }
                MessageDispatcher.getInstance().sendEvent(new CallStatusMessage(chat, ownStream, event));
            }
        });
    }

    /**
     * Two-step lookup through the caches filled by updateStreamUser: stream id to member, then
     * member's user id to UserInfo. It returns null at any missing step.
     */
    public UserInfo getUserInfo(String streamId) {
        if (this.streamInfos == null) {
            return null;
        }

        if (this.users == null) {
            return null;
        }

        WebRtcRoomMember section = this.streamInfos.get(streamId);

        if (section == null) {
            return null;
        }

        String uid = section.getUserId();

        if (uid == null) {
            return null;
        }

        return this.users.get(uid);
    }

    public CallStream getRemoteStream (String streamId) {
        if (this.remoteStreams == null) return null;

        return this.remoteStreams.get(streamId);
    }

    /**
     * Returns the HashMap's live key view, so it changes as streams are subscribed, removed and
     * cleared; it is null before the first call.
     */
    public Set<String> getRemoteStreamIds () {
        if (this.remoteStreams == null) return null;
        return this.remoteStreams.keySet();
    }

     /**
      * The capturer is assigned to an OwtCamera1Capturer variable and asked for the opposite of
      * flashEnabled. flashEnabled itself changes only when onFlashChanged is called back.
      */
     public void toggleCameraFlash() {
         ErrorReporter.getInstance().addBreadcrumb(TAG + ".toggleCameraFlash()");
         OwtCamera1Capturer capturer = this.ownCapturer;

         if (capturer == null) {
             if (DebugLog.isEnabled()) {
                 Log.e(TAG, "Toggling camera flash, but capturer is null");
             }
             return;
         }

         capturer.setFlashMode(!this.flashEnabled, this);
     }
}
