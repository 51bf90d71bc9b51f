/*
 * Hosts the video-call screen for one chat, whose id arrives under key_chat_id. onCreate loads
 * that chat's account user and registers for call-status and permission messages. It then either
 * shows the streams of a call CallManager already has, or requests the start-call permission. A
 * granted PermissionMessage leads to startCall, which checks the chat, device and network, then
 * asks CallManager on a background thread to start the call. CallStatusMessage events then update
 * the CallWindowLayout placeholder, add and remove remote streams, and create or release a
 * floating own-camera window depending on isSeparateStreamCall. Input moves focus, toggles the
 * camera flash or hides the own window, while teardown and finish reset audio mode, keep-awake and
 * views.
 */
package com.rensator.androidhandsfree;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.rensator.android.library.components.CallWindowLayout;
import com.rensator.android.library.messages.CallStatusMessage;
import com.rensator.android.library.messages.PermissionMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.UserInfo;

import app.call.view.CallWindowView;
import app.call.view.FloatingView;

import app.chat.enums.CallMode;
import app.chat.enums.ChatActionType;

import app.core.CallManager;
import app.core.ErrorReporter;
import app.core.MessageDispatcher;
import app.core.PermissionHelper;
import app.core.PreferenceStore;

import app.device.CallStream;
import app.device.DebugLog;
import app.device.DeviceUtils;
import app.device.MimeTypeResolver;
import app.device.ToastHelper;

import cache.DatabaseCache;

import video.VideoSizeListener;

import app.exception.LookupException;
import app.exception.MessageServerException;

import bluetooth.BluetoothHelper;

import java.util.Set;

public class CallActivity extends BaseActivity implements CallStatusMessage.CallStatusListener, PermissionMessage.PermissionListener {
	
	private static final String TAG = CallActivity.class.getSimpleName();

	/**
	 * Holds the remote stream windows. Its mode is stored under ".call_window_layout_mode", and
	 * back returns it to MODE_GRID.
	 */
	private CallWindowLayout windowLayout;

    /**
     * The own camera preview and the floating window holding it are built lazily in
     * createVideoViews and nulled together in releaseVideoViews, so null means no own preview is
     * shown.
     */
    private CallWindowView ownVideoView;
    private FloatingView ownWindow;

    private AudioManager audioManager;
    private CallManager callController;
    private BluetoothHelper bluetoothHelper;
    private PreferenceStore preferences;

    /**
     * -1 means no chat id was passed. The id is saved in onSaveInstanceState so a recreated
     * activity reads it back.
     */
    private long chatId;
    /**
     * Filled by loadChatUser. chat is assigned before its null check, so it can be set even when
     * the account or user lookup later fails.
     */
    private Chat chat;
    private UserInfo user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_call);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        callController = CallManager.getInstance(this);
        bluetoothHelper = BluetoothHelper.getInstance(this);
        preferences = PreferenceStore.getInstance(this);

        // -1 is the sentinel for a missing extra. In that case, or when the chat, its account or
        // its user cannot be found, the activity finishes without registering listeners or
        // changing audio.
        chatId = getInitBundle().getLong(getResources().getString(R.string.key_chat_id), -1L);
        if(chatId == -1L) finish();
        else if(!loadChatUser(DatabaseCache.getInstance().findChat(chatId)))
            finish();
        else {
            // Both listeners are registered before the permission request below, so that request's
            // answer can reach onEvent(PermissionMessage).
            MessageDispatcher.getInstance().addListener(this, CallStatusMessage.getType());
            MessageDispatcher.getInstance().addListener(this, PermissionMessage.getType());

            final PreferenceStore prefs = PreferenceStore.getInstance(this);

            windowLayout = findViewById(R.id.call_window_layout);
            // MODE_GRID is used when no mode has been stored yet.
            windowLayout.setMode(prefs.getInt(".call_window_layout_mode", CallWindowLayout.MODE_GRID));

            // A call CallManager already runs is shown again rather than started anew: the current
            // remote streams are re-added to the layout.
            if(callController.isInCall()) {
                if(isSeparateStreamCall()) {
                    windowLayout.setPlaceholder(-1);
                } else {
                    windowLayout.setPlaceholder(R.string.hash_68a274606982bc68b879fabdb8ca919e);
                }
                final Set<String> remoteStreamIds = callController.getRemoteStreamIds();
                // A null or empty id set adds nothing, and ids whose getRemoteStream returns null
                // are skipped.
                if(remoteStreamIds != null && !remoteStreamIds.isEmpty()) for(String streamId : remoteStreamIds) {
                    CallStream remoteStream = callController.getRemoteStream(streamId);
                    if(remoteStream == null) continue;
                    windowLayout.addStream(remoteStream);
                }
                final CallStream ownStream = callController.getOwnStream();
                if(ownStream != null) {
                    // The own preview is built only when an own stream exists and the call uses
                    // separate streams.
                    if(isSeparateStreamCall()) {
                        if(ownVideoView != null) {
                            ownVideoView.setStream(ownStream);
                        }
                        createVideoViews();
                    }
                }
            } else {
                // Outside a call nothing starts here. The call starts only when the START_CALL
                // permission answer arrives in onEvent.
                PermissionHelper.requestPermission(this, ChatActionType.START_CALL);
                windowLayout.setPlaceholder(R.string.hash_59e460c8ed8cec8d34adc51b264cb8e6);
            }
            // Bluetooth SCO routing starts only when the helper reports it available. onDestroy
            // stops it under the same check.
            if(audioManager != null && bluetoothHelper.isAvailable()) {
                audioManager.startBluetoothSco();
            }
            // Runs in both branches, so the audio mode is in-communication even before a new call
            // has started.
            setInCallAudio(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs even when not finishing, for example on recreation, while ending the call happens
        // only in the finishing branch below.
        if(windowLayout != null) windowLayout.stopAllWindows();
        if(ownVideoView != null) ownVideoView.releaseResources();
        if(audioManager != null && bluetoothHelper != null && bluetoothHelper.isAvailable()) {
            audioManager.stopBluetoothSco();
        }

        MessageDispatcher.getInstance().removeListener(this, CallStatusMessage.getType());
        MessageDispatcher.getInstance().removeListener(this, PermissionMessage.getType());

        // teardown can run from onPause, onStop and onDestroy while finishing, so endCall, the
        // audio reset and the view release must tolerate being repeated.
        if(isFinishing()) {
            if (DebugLog.isEnabled())
                Log.d(TAG, "onDestroy: isFinishing");

            teardown();
        }
        // Also runs when not finishing, so a recreated activity builds a fresh own window instead
        // of reusing a stale one.
        releaseVideoViews();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Checking isFinishing in onPause, onStop and onDestroy means the call ends at the
        // earliest of the three.
        if(isFinishing()) {
            if (DebugLog.isEnabled())
                Log.d(TAG, "onPause: isFinishing");

            teardown();
        } else {
            // CallManager's onPause and onResume are the non-finishing counterparts that keep the
            // call alive while the activity is in the background.
            callController.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // CallManager is resumed before isInCall is checked.
        callController.onResume();

        // While a call is active, keep-awake and in-call audio are applied again on every resume.
        // Outside a call they are left as they are.
        if(callController.isInCall()) {
            setKeepScreenAwake(true);
            setInCallAudio(true);
        }

        setFullscreen(true);
        // The own window mirrors the activity's fullscreen state, but only once it exists.
        if(ownWindow != null) ownWindow.setFullscreen(isFullscreen());
    }

    @Override
    public void onStop() {
        super.onStop();

        if(isFinishing()) {
            if (DebugLog.isEnabled())
                Log.d(TAG, "onStop: isFinishing");

            teardown();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // Only a real chat id is saved, under the same key onCreate reads.
        if(chatId != -1L)
            bundle.putLong(getResources().getString(R.string.key_chat_id), chatId);
    }

    @Override
    public boolean moveUp() {
        // On Vuzix M300 and M400, up toggles the flash instead of moving focus. moveLeft delegates
        // here, so left does the same on those devices.
        if(DeviceUtils.isVuzixM300() || DeviceUtils.isVuzixM400()) {
            callController.toggleCameraFlash();
        } else {
            windowLayout.focusPrevious();
        }
        return true;
    }

    @Override
    public boolean moveDown() {
        windowLayout.focusNext();
        return true;
    }

    @Override
    public boolean moveLeft() {
        // Left and right reuse up and down, so either axis cycles focus through the windows.
        return moveUp();
    }

    @Override
    public boolean moveRight() {
        return moveDown();
    }

    @Override
    public boolean select() {
        // Toggles the own preview: VISIBLE becomes GONE, and any other visibility becomes VISIBLE.
        // Does nothing when no own window exists.
        if(ownWindow != null) {
            int visibility = ownWindow.getVisibility();
            if(visibility == View.VISIBLE) ownWindow.setVisibility(View.GONE);
            else ownWindow.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
     public boolean allowLongPressSelect() {
        // Long press toggles the flash on every device and always consumes the press.
        callController.toggleCameraFlash();
        return true;
    }

    @Override
    public boolean handleBack() {
        // Back first returns the layout to the grid, and ends the call only on a second press from
        // the grid. Outside a call it simply finishes.
        if(callController.isInCall()) {
            if(windowLayout.getMode() != CallWindowLayout.MODE_GRID) {
                windowLayout.setMode(CallWindowLayout.MODE_GRID);
                return true;
            } else {
                // This branch ends the call and resets audio but does not call finish itself.
                callController.endCall();
                setInCallAudio(false);
            }
        } else {
            finish();
        }
        return true;
    }

    /**
     * Each failed check finishes the activity. Keep-awake is set first, and finish clears it again
     * on those early exits.
     */
    public void startCall(final Chat chat, final CallMode callMode) {
        if(DebugLog.isEnabled()) Log.d(TAG, "startCall: " + chat);
        setKeepScreenAwake(true);
        if(chat == null) {
            if(DebugLog.isEnabled()) Log.d(TAG, "startCall: Missing chat");
            finish();
            return;
        } else if(chat.equals(callController.getChat())) {
            if(DebugLog.isEnabled()) Log.d(TAG, "startCall: Chat same as current chat");
            finish();
            return;
        }

        // Continues only when DeviceUtils.isLegacyDevice returns true. Otherwise it shows a toast
        // and finishes.
        if(!DeviceUtils.isLegacyDevice(this)) {
            if(DebugLog.isEnabled()) Log.d(TAG, "startCall: Not legacy device");
            ToastHelper.showToastResource(CallActivity.this, R.string.hash_c0fa28915782ec74358b53af440a03bd, false, true);
            finish();
            return;
        }

        if(!DeviceUtils.isNetworkConnected(this)) {
            ToastHelper.showToastResource(CallActivity.this, R.string.hash_64e0b9bc128b489b66fa6489848ed474, false, true);
            finish();
            return;
        }

        // CallManager.startCall blocks, so it runs off the UI thread; the toast and finish go back
        // to the UI thread through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // isSuccess stays false whenever an exception is caught, so every caught exception
                // ends in the failure toast and finish.
                boolean isSuccess = false;
                int failureReason = -1;

                try {
                    isSuccess = callController.startCall(CallActivity.this, chat, callMode);
                    // Error codes -32162 and -32195 map to their own messages. Any other
                    // MessageServerException keeps -1 and falls back to the generic start-failure string.
                    failureReason = -1;
                } catch (MessageServerException e) {
                    if(DebugLog.isEnabled()) Log.d(TAG, "startCall: Ex: " + e);
                    if(e.getErrorCode() == -32162) {
                        failureReason = R.string.hash_81c3fa5bf6cbaf35646dcbd944a7046d;
                    } else if(e.getErrorCode() == -32195) {
                        failureReason = R.string.hash_afde04866df95fcedd2b5e97ef725f8c;
                    }
                } catch (CameraAccessException | AssertionError e) {
                    if (DebugLog.isEnabled()) Log.d(TAG, "startCall: Ex: " + e);
                    failureReason = R.string.hash_caa0ea4e00e023c227e3df8d1adb0d1f;
                    ErrorReporter.getInstance().trackException(e);
                }

                // On success this thread does nothing further.
                if(!isSuccess) {
                    if(DebugLog.isEnabled()) Log.d(TAG, "startCall: Failure reason: " + failureReason);
                    // Example: error code -32195 gives failureReason
                    // hash_afde04866df95fcedd2b5e97ef725f8c, which is shown. startCall returning
                    // false with no exception keeps -1 and shows
                    // hash_c0fa28915782ec74358b53af440a03bd, the same resource the device check
                    // uses.
                    final int messageResourceId = failureReason == -1 ? R.string.hash_c0fa28915782ec74358b53af440a03bd : failureReason;
                    CallActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.showToastResource(CallActivity.this, messageResourceId, true, true);
                            finish();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onEvent(CallStatusMessage statusMessage) {
        // Every view change below goes through runOnUiThread or View.postDelayed, so it runs on
        // the UI thread whatever thread delivers the event.
        CallStatusMessage.EventType eventType = statusMessage.getEventType();
        if(eventType == CallStatusMessage.EventType.CALL_STARTED) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(isSeparateStreamCall()) {
                        windowLayout.setPlaceholder(R.string.hash_68a274606982bc68b879fabdb8ca919e);
                    } else {
                        windowLayout.setPlaceholder(-1);
                    }
                }
            });
        } else if(eventType == CallStatusMessage.EventType.CALL_SWITCH) {
            final Chat chat = statusMessage.getChat();
            final CallMode callMode = statusMessage.getCallType();
            // The new chat and mode are read now, and the call restarts 500 ms later on the UI
            // thread. Old windows are cleared first so they do not stay beside the new call.
            // startCall finishes instead if the chat equals CallManager's current one.
            windowLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    windowLayout.setPlaceholder(-1);
                    windowLayout.clearWindows();
                    startCall(chat, callMode);
                }
            }, 500);
        } else if(eventType == CallStatusMessage.EventType.CALL_ENDED) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // After the toast and clearing, finish also resets audio and releases the own
                    // view.
                    ToastHelper.showToastResource(CallActivity.this, R.string.hash_a13373f9c88793f0a5a5272ca851bba1, false, true);
                    windowLayout.setPlaceholder(-1);
                    windowLayout.clearWindows();
                    finish();
                }
            });
        } else if(eventType == CallStatusMessage.EventType.SERVER_DISCONNECTED) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.showToastResource(CallActivity.this, R.string.hash_2dd44c28a7bf259ce1a16c267f53c6c9, false, true);
                }
            });
        } else if(eventType == CallStatusMessage.EventType.CALL_TIMED_OUT) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.showToastResource(CallActivity.this, R.string.hash_80d548e0330299262ba61d9c8d047ca6, true, true);
                }
            });
        } else if(eventType == CallStatusMessage.EventType.RETRIEVED_ROOM_DATA) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // isSeparateStreamCall depends on isMixedRoom, so once room data arrives the
                    // own window is created or released to match.
                    if(isSeparateStreamCall()) {
                        createVideoViews();
                    } else {
                        releaseVideoViews();
                    }
                }
            });
        } else {
            // SETTING_UP_CALL carries no stream and is ignored. Every remaining event must carry a
            // CallStream, or it is logged and dropped.
            if(eventType == CallStatusMessage.EventType.SETTING_UP_CALL) return;
            final Object instance = statusMessage.getStream();
            if(!(instance instanceof CallStream)) {
                if(DebugLog.isEnabled()) Log.d(TAG, "CallView.onEvent: (streamStatusMessage) Unknown object type: " + instance);
                return;
            }
            final CallStream callStream = (CallStream) instance;
            if(eventType == CallStatusMessage.EventType.OWN_STREAM_ADDED) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only updates an existing own view. If none exists yet, createVideoViews
                        // later takes the stream from getOwnStream.
                        if(ownVideoView != null) ownVideoView.setStream(callStream);
                    }
                });
            } else if(eventType == CallStatusMessage.EventType.REMOTE_STREAM_ADDED) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onStreamAdded(callStream);
                    }
                });
            } else if(eventType == CallStatusMessage.EventType.REMOTE_STREAM_REMOVED) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onStreamRemoved(callStream);
                    }
                });
            }
        }
    }

    private void onStreamAdded(final CallStream callStream) {
        if(DebugLog.isEnabled()) Log.d(TAG, "onStreamAdded: " + callStream);
        windowLayout.addStream(callStream);
    }

    private void onStreamRemoved(final CallStream callStream) {
        if (DebugLog.isEnabled()) Log.d(TAG, "onStreamRemoved: " + callStream);
        windowLayout.removeStream(callStream);
    }

    @Override
    public void onEvent(final PermissionMessage message) {
        // Only START_CALL answers are handled; other request types are ignored.
        if(message.getPermissionRequestType() == ChatActionType.START_CALL) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(message.isGranted()) {
                        // Uses the chat loaded in onCreate and always starts in video mode.
                        startCall(chat, CallMode.VIDEO);
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void finish() {
        // Every exit path, including the early ones in onCreate and startCall, runs this cleanup
        // before super.finish. Each step can repeat harmlessly.
        releaseVideoViews();
        setInCallAudio(false);
        setKeepScreenAwake(false);
        super.finish();
    }

    /**
     * Switches between in-communication mode with the voice-call volume stream and normal mode
     * with the default stream. Each setter runs only when the current value differs, so repeated
     * calls change nothing. Google Glass also gets the speakerphone switched on or off.
     */
    private void setInCallAudio(boolean inCall) {
        if(inCall) {
            if(audioManager != null && audioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
            if(getVolumeControlStream() != AudioManager.STREAM_VOICE_CALL) {
                setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            }
            if(DeviceUtils.isGoogleGlass()) {
                audioManager.setSpeakerphoneOn(true);
            }
        } else {
            if(audioManager != null && audioManager.getMode() != AudioManager.MODE_NORMAL) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
            if(getVolumeControlStream() != AudioManager.USE_DEFAULT_STREAM_TYPE) {
                setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
            }
            if(DeviceUtils.isGoogleGlass()) {
                audioManager.setSpeakerphoneOn(false);
            }
        }
    }

    /**
     * Ends the call first, then clears keep-awake, resets audio and releases the own views.
     */
    private void teardown() {
        if (DebugLog.isEnabled()) Log.d(TAG, "teardown");
        callController.endCall();
        setKeepScreenAwake(false);
        setInCallAudio(false);
        releaseVideoViews();
    }

    /**
     * Reads ownWindow and ownVideoView when the size changes, so after releaseVideoViews nulls
     * them the callback does nothing. Otherwise the window aspect follows the current frame.
     */
    private VideoSizeListener createVideoSizeCallback() {
        return new VideoSizeListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                if (ownWindow != null && ownVideoView != null)
                    ownWindow.setAspect(ownVideoView.getCurrentFrameAspect());
            }
        };
    }

    /**
     * Returns false after calling finish when the chat, its account or its user is missing. A
     * LookupException is only logged and counts as missing. On success, an existing own view also
     * gets the user.
     */
    private boolean loadChatUser(final Chat chat) {
        this.chat = chat;
        if(chat == null) {
            finish();
            return false;
        }
        Account account = null;
        try {
            account = chat.getAccount();
        } catch (LookupException e) {
            if (DebugLog.isEnabled())
                Log.d(TAG, "RecentChatsController.loadChatInfoFromDatabase: " + " Ex:" + e.toString());
        }
        if(account == null) {
            finish();
            return false;
        }
        user = null;
        try {
            user = account.getUser();
        } catch (LookupException e) {
            if (DebugLog.isEnabled())
                Log.d(TAG, "RecentChatsController.loadChatInfoFromDatabase: " + " Ex:" + e.toString());
        }
        if(user == null) {
            finish();
            return false;
        }
        if(ownVideoView != null) ownVideoView.setUserInfo(user);
        return true;
    }

    /**
     * Examples: outside a mixed room this gives true whatever the preference. In a mixed room,
     * ".separate_video_call_stream" decides, and it defaults to true. Only a mixed room with that
     * preference set false gives false.
     */
    private boolean isSeparateStreamCall() {
        return !callController.isMixedRoom() ||
                preferences.getBoolean(".separate_video_call_stream", true);
    }

    private void createVideoViews() {
        // Does nothing once the activity is closing, so a late RETRIEVED_ROOM_DATA event cannot
        // build views for it.
        if(isFinishing() || isDestroyed()) return;

        // The view and window are each built once and then reused, while show runs on every call.
        if(ownVideoView == null) {
            ownVideoView = new CallWindowView(this);
            ownVideoView.setNameVisible(false);
            ownVideoView.setOwner(true);
            ownVideoView.setVideoSizeCallBack(createVideoSizeCallback());
            ownVideoView.setId(View.generateViewId());
            if(user != null) ownVideoView.setUserInfo(user);
            final CallStream ownStream = callController.getOwnStream();
            if (ownStream != null) ownVideoView.setStream(ownStream);
        }
        if (ownWindow == null) {
            int outlineSize = getResources().getDimensionPixelSize(R.dimen.call_window_own_outline);
            int captureWidth, captureHeight;
            // In portrait the capture sides are swapped. Example: a 1280x720 capture gives
            // captureWidth 720 and captureHeight 1280, so aspect is 0.5625.
            if (DeviceUtils.isLandscape(this)) {
                captureWidth = callController.getCaptureWidthValue();
                captureHeight = callController.getCaptureHeightValue();
            } else {
                captureWidth = callController.getCaptureHeightValue();
                captureHeight = callController.getCaptureWidthValue();
            }
            // The float cast avoids integer division, which would turn 720/1280 into 0.
            float aspect = (float) captureWidth / captureHeight;
            ownWindow = new FloatingView(this);
            ownWindow.setKeyListener(this);
            ownWindow.setSize(getResources().getDimensionPixelSize(R.dimen.call_window_own_window_size));
            ownWindow.setMargin(getResources().getDimensionPixelSize(R.dimen.call_window_own_window_margin));
            ownWindow.setAspect(aspect);
            ownWindow.setFullscreen(true);
            ownWindow.setBoundingLayout(windowLayout);
            ownWindow.setPadding(outlineSize, outlineSize, outlineSize, outlineSize);
            ownWindow.setBackgroundColor(MimeTypeResolver.getColor(getResources(), R.color.white_button_background));
            ownWindow.setId(View.generateViewId());
            // ownVideoView is non-null here because the block above creates it when missing.
            ownWindow.addView(ownVideoView);
        }
        ownWindow.show();
    }

    private void releaseVideoViews() {
        // ownVideoView is released only together with its window. Nulling both makes repeated
        // calls no-ops.
        if(ownWindow != null) {
            ownWindow.hide();
            ownWindow = null;
            if(ownVideoView != null) ownVideoView.releaseResources();
            ownVideoView = null;
        }
    }
}
