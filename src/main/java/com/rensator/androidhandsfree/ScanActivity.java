/*
 * Turns a scanned QR code into an opened chat: the camera preview feeds frames to a ZXing QR
 * reader, and the first text decoded is parsed and used to log in and find the chat. On resume, a
 * background thread logs out any stored session, or finishes a pending logout, and then asks for
 * camera permission; the grant, delivered as a PermissionMessage through MessageDispatcher, is
 * what starts the preview. Each decoded code is handled on its own worker thread in this order:
 * Base64 decode, split into secret, login code, chat part and optional account part, checksum
 * verification, authentication, account and chat lookup, and launch of the next screen chosen by a
 * stored preference. The handlingResult flag blocks further frames while one code is handled, and
 * every failure goes through showError, which restores the UI and clears that flag three seconds
 * later. The parsed strings are kept in fields so that logFailure can report them.
 */
package com.rensator.androidhandsfree;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.RelativeLayout;

import com.rensator.android.library.ChatSyncManager;
import com.rensator.android.library.messages.PermissionMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.UserInfo;
import com.rensator.androidhandsfree.components.HintTextView;
import com.rensator.androidhandsfree.components.TitleTextView;

import de.markusfisch.android.cameraview.widget.CameraView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import app.chat.enums.ChatActionType;
import app.core.ConferenceAvailability;
import app.core.ErrorReporter;
import app.core.MessageDispatcher;
import app.core.PermissionHelper;
import app.core.PreferenceStore;
import app.device.DebugLog;
import app.device.DeviceUtils;
import app.device.ToastHelper;

import cache.DatabaseCache;

import app.exception.LookupException;
import app.exception.MessageServerException;

import attachment.AttachmentType;

import options.QrScanAction;

import java.util.List;

/**
 * Implements the camera view callbacks, the raw preview-frame callback and the permission
 * listener, and overrides BaseActivity's input hooks for devices driven by keys rather than touch.
 */
public class ScanActivity extends BaseActivity implements CameraView.OnCameraListener, Camera.PreviewCallback, PermissionMessage.PermissionListener {

    public static final String LOG_TAG = ScanActivity.class.getSimpleName();

    public ChatSyncManager client;
    public PreferenceStore preferences;

    public TitleTextView titleView;
    public CameraView cameraView;

    public QRCodeReader qrReader;

    /**
     * Set by startPreview and cleared by stopPreview. It keeps a repeated grant from opening the
     * camera twice, and it lets the several lifecycle callbacks that call stopPreview close it at
     * most once.
     */
    public boolean cameraStarted;
    /**
     * True from the moment a decoded code starts being processed until three seconds after an
     * error; while it is set, handleResult ignores new frames. On success the activity finishes,
     * so the flag is not cleared.
     */
    public boolean handlingResult;

    /**
     * The parsed pieces of the current code. They are written by the worker thread in handleResult
     * and read by logFailure.
     */
    public String qrCode;
    public String decoded;
    public String secret;
    public String loginCode;
    public String chatPart;
    public String accountPart;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.isEnabled();

        setContentView(R.layout.activity_scan);
        this.client = ChatSyncManager.getInstance(this);
        this.preferences = PreferenceStore.getInstance(this);
        this.cameraStarted = false;
        this.handlingResult = false;

        final RelativeLayout layout = findViewById(R.id.scan_activity_layout);
        this.titleView = layout.findViewById(R.id.scan_qr_code_text);

        final HintTextView hintTextView = layout.findViewById(R.id.scan_qr_code_settings_hint);

        // Non-touch devices get one of two hints, depending on whether they are one of the two
        // models checked by DeviceUtils. Touch devices get a third hint and can tap anywhere on
        // the layout to open the settings.
        if (DeviceUtils.isNonTouchDevice(this)) {
            if (DeviceUtils.isVuzixM300() || DeviceUtils.isVuzixM400())
                hintTextView.setText(R.string.hash_d9563306f9c754de68351fcbf6ab27b1);
            else
                hintTextView.setText(R.string.hash_366f246e68b93c1fa17be1d0b39e14d2);
        }
        else {
            hintTextView.setText(R.string.hash_6012456d63b18c5e261a160bc3d0debe);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    openSettings();
                }
            });
        }

        this.cameraView = layout.findViewById(R.id.camera_view);
        // The camera view is given this activity as its listener, so onCameraReady and the other
        // camera callbacks below are driven by it.
        this.cameraView.setUseOrientationListener(true);
        this.cameraView.setOnCameraListener(this);

        this.qrReader = new QRCodeReader();

        // Registered here and removed in onDestroy, so permission results reach onEvent for the
        // activity's whole lifetime, including while it is paused.
        MessageDispatcher.getInstance().addListener(this, PermissionMessage.getType());
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.isEnabled();

        // Check statistics consent
        if (!this.preferences.getBoolean(".report_asked_consent", false)) {
            DebugLog.isEnabled();
            // Started on every resume until the consent flag is stored as true; the logout and
            // permission thread below still starts either way.
            final Intent intent = new Intent(ScanActivity.this, StatisticsConsentActivity.class);
            startActivity(intent);
        }

        // Runs off the UI thread because client.logout may block; all UI work from it is posted
        // back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A stored token means a session is already active. It is logged out so the
                // scanned code can log in fresh, and so is a logout that has not finished.
                if (!preferences.getBoolean(".logging_out", false) &&
                        !preferences.hasToken()) {
                    // With no session and no pending logout there is nothing to clear, so camera
                    // permission is requested at once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PermissionHelper.requestPermission(ScanActivity.this, ChatActionType.SCAN_QR_CODE);
                        }
                    });
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.showToastResource(
                                ScanActivity.this,
                                R.string.hash_e7cabf6731bf2d504ef75edf1547d340,
                                false,
                                true
                        );
                    }
                });
                // Permission is requested only after logout returns, so the preview, and with it
                // any new scan, cannot start while the old session is being torn down.
                client.logout(false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PermissionHelper.requestPermission(ScanActivity.this, ChatActionType.SCAN_QR_CODE);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLog.isEnabled();

        // stopPreview does nothing when the camera was never opened, so calling it from each
        // lifecycle callback is harmless.
        stopPreview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.isEnabled();

        MessageDispatcher.getInstance().removeListener(this, PermissionMessage.getType());

        stopPreview();
    }

    @Override
    public void onEvent(final PermissionMessage permissionMessage) {
        final ChatActionType requestType = permissionMessage.getPermissionRequestType();
        // Results for other request types are ignored. A denial finishes the activity, since it
        // cannot scan without the camera.
        if (requestType == ChatActionType.SCAN_QR_CODE) {
            if (permissionMessage.isGranted()) {
                DebugLog.isEnabled();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startPreview();
                    }
                });
            }
            else {
                DebugLog.isEnabled();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }
    }

    public final void openSettings() {
        final Intent intent = new Intent(ScanActivity.this, SettingsActivity.class);
        startActivity(intent);
    }

    public final void startPreview() {
        // A grant can arrive after the activity has left the foreground. The request is then
        // dropped, and the next onResume asks again.
        if (!isResumed()) {
            DebugLog.isEnabled();
            return;
        }
        if (this.cameraStarted)
            return;
        DebugLog.isEnabled();
        this.cameraStarted = true;
        this.cameraView.openAsync(CameraView.findCameraId(0));
        // The screen is kept awake only while the camera is open; stopPreview undoes both steps.
        setKeepScreenAwake(true);
    }

    public final void stopPreview() {
        if (!this.cameraStarted)
            return;
        DebugLog.isEnabled();
        this.cameraStarted = false;
        this.cameraView.close();
        setKeepScreenAwake(false);
    }

    @Override
    public void onCameraReady(final Camera camera) {
        DebugLog.isEnabled();
        // Routes every preview frame to onPreviewFrame in this activity.
        camera.setPreviewCallback(this);
    }

    @Override
    public void onPreviewStarted(Camera camera) {
        DebugLog.isEnabled();
    }

    @Override
    public void onCameraStopping(Camera camera) {
        DebugLog.isEnabled();
    }

    @Override
    public void onConfigureParameters(Camera.Parameters parameters) {
        DebugLog.isEnabled();
        // Autofocus is set while the parameters are being configured, before the preview starts.
        CameraView.setAutoFocus(parameters);
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        // Builds a luminance source over the whole frame: the crop starts at 0,0, spans the full
        // frame width and height, and is not mirrored.
        final PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                data,
                this.cameraView.getFrameWidth(),
                this.cameraView.getFrameHeight(),
                0, 0,
                this.cameraView.getFrameWidth(),
                this.cameraView.getFrameHeight(),
                false);
        final BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

        Result result = null;
        try {
            result = this.qrReader.decode(bitmap);
        }
        // Frames without a readable code are skipped
        catch (ChecksumException error) {
        }
        catch (FormatException error) {
        }
        catch (NotFoundException error) {
        }
        finally {
            // Reset in finally so that reader state from one frame never affects the next, whether
            // the decode succeeded or threw.
            this.qrReader.reset();
        }
        // A frame without a code leaves result null, and handleResult then returns at once.
        handleResult(result);
    }

    public final void handleResult(final Result result) {
        if (result == null)
            return;
        DebugLog.isEnabled();
        this.qrCode = result.getText();
        if (this.qrCode == null) {
            DebugLog.isEnabled();
            return;
        }
        if (this.qrCode.isEmpty()) {
            DebugLog.isEnabled();
            return;
        }
        // The busy flag is set only after the null, empty, busy and network checks all pass, so an
        // offline scan leaves scanning enabled.
        if (this.handlingResult) {
            DebugLog.isEnabled();
            return;
        }
        if (!DeviceUtils.isNetworkConnected(this)) {
            showError(R.string.hash_64e0b9bc128b489b66fa6489848ed474);
            return;
        }
        this.handlingResult = true;

        // Undone by resetOrientation in showError.
        lockOrientation();
        this.titleView.setText(R.string.hash_d925f53aeda7b641529f638acf38dffa);

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (qrCode == null || qrCode.isEmpty()) {
                    DebugLog.isEnabled();
                    logFailure(R.string.hash_660bc8307450a84c237fa96b146ee202, "QR code invalid");
                    return;
                }
                DebugLog.isEnabled();
                final byte[] bytes;
                try {
                    // Base64.decode throws IllegalArgumentException on bad input; that case is
                    // reported under its own failure message.
                    bytes = Base64.decode(qrCode, Base64.DEFAULT);
                }
                catch (IllegalArgumentException error) {
                    DebugLog.isEnabled();
                    ErrorReporter.getInstance().trackException(error);
                    logFailure(R.string.hash_660bc8307450a84c237fa96b146ee202, "QR code invalid base64");
                    return;
                }
                if (bytes == null) {
                    DebugLog.isEnabled();
                    logFailure(R.string.hash_660bc8307450a84c237fa96b146ee202, "QR code bytes is null");
                    return;
                }
                decoded = new String(bytes);
                DebugLog.isEnabled();
                // Decoded format: secret/loginCode/chatPart[/accountPart]
                final String[] data = decoded.split("/");
                // Examples: "s/l/c" gives 3 parts and "s/l/c/a" gives 4, while "s/l/c/a/x" gives 5
                // and is rejected. String.split drops trailing empty parts, so "s/l/c/" also gives
                // 3 and leaves no account part.
                if (data.length < 3 || data.length > 4) {
                    DebugLog.isEnabled();
                    logFailure(R.string.hash_660bc8307450a84c237fa96b146ee202, "QR code invalid split length");
                    return;
                }
                secret = data[0];
                loginCode = data[1];
                chatPart = data[2];
                if (data.length == 4)
                    accountPart = data[3];
                // An empty middle part, as in "s//c", yields an empty loginCode and ends here.
                if (secret == null || secret.isEmpty() ||
                        loginCode == null || loginCode.isEmpty() ||
                        chatPart == null || chatPart.isEmpty()) {
                    logFailure(R.string.hash_660bc8307450a84c237fa96b146ee202, "Invalid data");
                    return;
                }
                boolean loggedIn = false;
                try {
                    // Any server error code other than the three handled below is treated like a
                    // failed verification and shown with the generic login error.
                    loggedIn = client.verifyChecksum(loginCode, secret, false);
                }
                catch (MessageServerException error) {
                    DebugLog.isEnabled();
                    // Login error codes that have their own message
                    if (error.getErrorCode() == -32137) {
                        DebugLog.isEnabled();
                        showError(R.string.hash_6a28221fb57143b7d2c979f25762ea52);
                        return;
                    }
                    else
                    if (error.getErrorCode() == -32180) {
                        DebugLog.isEnabled();
                        showError(R.string.hash_7d24cde3e65875878b9a9a09719ff091);
                        return;
                    }
                    else
                    if (error.getErrorCode() == -32182) {
                        DebugLog.isEnabled();
                        showError(R.string.hash_9cd18934c0b62caff928ef5950a30f82);
                        return;
                    }
                    else {
                        loggedIn = false;
                    }
                }
                if (!loggedIn) {
                    DebugLog.isEnabled();
                    showError(R.string.hash_f52bb0749d3e65676de459bab9734370);
                    return;
                }
                // The status title is updated on the UI thread while this worker goes on to
                // authenticate.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleView.setText(R.string.hash_59e460c8ed8cec8d34adc51b264cb8e6);
                    }
                });
                // Authentication failure shows the same error as a failed checksum.
                if (!client.authenticate(false, false)) {
                    DebugLog.isEnabled();
                    showError(R.string.hash_f52bb0749d3e65676de459bab9734370);
                    return;
                }
                final List<Account> accountList = DatabaseCache.getInstance().getAllAccounts();
                Account account = null;
                // The account part is a prefix of the MD5 digest of the account jid
                if (accountPart != null) {
                    // The first account whose hex digest starts with accountPart wins, so a short
                    // prefix that matches several accounts picks whichever the cache lists first.
                    // Without an account part, an account is chosen only when exactly one exists;
                    // with zero or several, the scan fails with the not-found error.
                    for (Account nextAccount : accountList) {
                        final String jid = nextAccount.getJid();
                        final String accountDigest = DeviceUtils.digestHex(jid, "MD5");
                        if (accountDigest.startsWith(accountPart)) {
                            account = nextAccount;
                            break;
                        }
                    }
                } else
                if (accountList.size() == 1)
                    account = accountList.get(0);
                if (account == null) {
                    DebugLog.isEnabled();
                    showError(R.string.hash_359f16e0960adee8f22f91624a78961e);
                    return;
                }
                // A jid such as name@host splits into name and host, and the host is reused to
                // build the chat jid. Any text after a second '@' is ignored.
                final String[] accountSplit = account.getJid().split("@");
                if (accountSplit.length < 2) {
                    DebugLog.isEnabled();
                    logFailure(R.string.hash_3e69443095137e6990fd38d0d6caec88, "Invalid account jid");
                    return;
                }
                final String accountHost = accountSplit[1];

                // 36 character id followed by the chat type: 't' for a conference, 'c' for a one-to-one chat
                if (chatPart.length() != 37) {
                    logFailure(R.string.hash_3e69443095137e6990fd38d0d6caec88, "Invalid chat part length");
                    return;
                }

                Chat chat;
                // A final character other than 't' or 'c' reaches the last branch and fails.
                final boolean isConference = chatPart.endsWith("t");
                final boolean isChat = chatPart.endsWith("c");

                // Example: a 37-character part ending in 't' keeps its first 36 characters and
                // becomes <id>@conference.<host>. One ending in 'c' becomes <id>@<host> and is
                // looked up as a user first.
                chatPart = chatPart.substring(0, 36);
                if (isConference) {
                    chat = client.getChat(chatPart + "@conference." + accountHost, account);
                }
                else
                if (isChat) {
                    // A LookupException leaves userInfo null, which leads to the same not-found
                    // error as a missing user.
                    UserInfo userInfo = null;
                    try {
                        userInfo = client.getUserInfo(chatPart + "@" + accountHost, account);
                    }
                    catch (LookupException error) {
                        DebugLog.isEnabled();
                    }
                    if (userInfo == null) {
                        DebugLog.isEnabled();
                        showError(R.string.hash_359f16e0960adee8f22f91624a78961e);
                        return;
                    }
                    // The chat is fetched by the jid in the returned user info, not by the jid
                    // built above.
                    chat = client.getChatByJid(userInfo.getJid(), account);
                }
                else {
                    DebugLog.isEnabled();
                    logFailure(R.string.hash_3e69443095137e6990fd38d0d6caec88, "Unable to detect chat type");
                    return;
                }
                if (chat == null) {
                    DebugLog.isEnabled();
                    showError(R.string.hash_359f16e0960adee8f22f91624a78961e);
                    return;
                }
                final long chatId = chat.getId();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have finished while the worker ran; nothing is launched
                        // then.
                        if (isFinishing())
                            return;
                        // Read fresh on each scan; when nothing is stored, the default is ASK.
                        final int qrScanAction = PreferenceStore.getInstance(ScanActivity.this).getInt(
                                ".action_after_qr_code_scan",
                                QrScanAction.ASK.ordinal()
                        );
                        Intent intent = null;
                        // A video call needs all three conditions; otherwise the choice falls
                        // through. Example: a stored START_VIDEO_CALL on a device where
                        // isLegacyDevice is false ends in ChooseActivity, as do ASK and any other
                        // stored value.
                        if (qrScanAction == QrScanAction.START_VIDEO_CALL.ordinal() &&
                                DeviceUtils.isLegacyDevice(ScanActivity.this) &&
                                ConferenceAvailability.getInstance(ScanActivity.this).isConferencingAvailable())
                            intent = new Intent(ScanActivity.this, CallActivity.class);
                        else
                        if (qrScanAction == QrScanAction.RECORD_VIDEO.ordinal()) {
                            intent = new Intent(ScanActivity.this, AttachmentActivity.class);
                            intent.putExtra(getResources().getString(R.string.key_request_type), AttachmentType.RECORD_VIDEO.ordinal());
                        } else {
                            intent = new Intent(ScanActivity.this, ChooseActivity.class);
                        }
                        // Every target screen receives the chat id found above.
                        intent.putExtra(getResources().getString(R.string.key_chat_id), chatId);
                        startActivity(intent);
                        // Finishing here removes the scanner, so handlingResult never needs to be
                        // cleared on success.
                        finish();
                    }
                });
            }
        }).start();
    }

    /**
     * Can be called from any thread; the toast, orientation reset and title reset are posted to
     * the UI thread.
     */
    public final void showError(final int errorMessageId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showToastResource(ScanActivity.this, errorMessageId, true, true);
                resetOrientation();
                titleView.setText(R.string.hash_fea46eabca7816dc4bd05e99b81a8c9c);
            }
        });
        // The 3000 ms delay keeps frames of a code that is still in view from restarting the flow
        // right after the error. It is queued on the title view, so it runs on the UI thread after
        // the reset posted above.
        if (this.titleView != null)
            this.titleView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handlingResult = false;
                }
            }, 3000L);
    }

    public final void logFailure(final int errorMessageId, final String message) {
        // The QR code carries the login credentials, so only their lengths are reported
        String errorMessage = message + ":";
        // Example: the message "Invalid data" with a 12-character code yields "Invalid data:
        // qrCode: <12 chars> decoded: ...", and any field not yet set appears as "null".
        errorMessage += " qrCode: " + describeLength(this.qrCode);
        errorMessage += " decoded: " + describeLength(this.decoded);
        errorMessage += " secret: " + describeLength(this.secret);
        errorMessage += " loginCode: " + describeLength(this.loginCode);
        errorMessage += " chatPart: " + this.chatPart;
        errorMessage += " accountPart: " + this.accountPart;
        // Wrapped in an exception only so that ErrorReporter can track it; the user then sees the
        // same error path as in showError.
        final Exception exception = new Exception(errorMessage);
        ErrorReporter.getInstance().trackException(exception);
        showError(errorMessageId);
    }

    private static String describeLength(final String value) {
        // A null value stays null and is printed as "null" when concatenated.
        return value == null ? null : "<" + value.length() + " chars>";
    }

    @Override
    public void onStop() {
        super.onStop();
        DebugLog.isEnabled();

        // Like onPause, onStop closes the camera so that it is not held while the activity is
        // hidden.
        stopPreview();
    }

    @Override
    public boolean moveDown() {
        return false;
    }

    @Override
    public void onCameraError() {
        DebugLog.isEnabled();
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        DebugLog.isEnabled();

        // Leaving through a user action closes the camera right away, as the other lifecycle
        // callbacks do.
        stopPreview();
    }

    @Override
    public boolean moveUp() {
        return false;
    }

    @Override
    public boolean moveRight() {
        return false;
    }

    @Override
    public boolean moveLeft() {
        return false;
    }

    @Override
    public boolean handleBack() {
        return false;
    }

    @Override
    public boolean select() {
        // On devices other than the two models checked, select opens the settings and reports the
        // input as handled. On those models it returns false, and the settings open through the
        // long press below.
        if (!DeviceUtils.isVuzixM300() && !DeviceUtils.isVuzixM400()) {
            this.openSettings();
            return true;
        }
        return false;
    }

    /**
     * Vuzix glasses open the settings with the menu action, a long press of the select key.
     */
    @Override
    public boolean allowLongPressSelect() {
        if (DeviceUtils.isVuzixM300() || DeviceUtils.isVuzixM400()) {
            this.openSettings();
            return true;
        }
        return false;
    }
}
