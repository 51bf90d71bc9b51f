package com.rensator.androidhandsfree;

import static com.rensator.androidhandsfree.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import app.core.PreferenceStore;
import cache.DatabaseCache;

import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.sentry.Sentry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

/** The launcher: consent on first run, QR login against the servers of `stubs/servers start`. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferenceStore preferences = PreferenceStore.getInstance(app);

    @Test
    public void firstRunAsksConsentAndStoresDeclineThenAgree() {
        ScanActivity scan = open(ScanActivity.class, null);
        StatisticsConsentActivity consent = next(scan, StatisticsConsentActivity.class);
        press(consent, DOWN, ENTER);
        assertTrue(consent.isFinishing());
        assertEquals(0, preferences.getInt(".report_consent", -1));
        assertTrue(preferences.getBoolean(".report_asked_consent", false));

        // Settings' fifth option asks again; the first answer agrees.
        SettingsActivity settings = open(SettingsActivity.class, null);
        press(settings, DOWN, DOWN, DOWN, DOWN, ENTER);
        press(next(settings, StatisticsConsentActivity.class), ENTER);
        assertEquals(1, preferences.getInt(".report_consent", -1));
    }

    /** The back camera shows the QR code of the payload "secret/loginCode/chatPart" to an opened Scan screen. */
    private ScanActivity scan(String secret, String code) throws InterruptedException, WriterException {
        String payload = secret + "/" + code + "/" + LocalServers.TEAM_ID + "t";
        ScanActivity scan = openScan();
        show(scan, Base64.getEncoder().encodeToString(payload.getBytes()));
        return scan;
    }

    /** Opens the Scan screen (its consent asked already) with the back camera started. */
    private ScanActivity openScan() throws InterruptedException {
        preferences.setBoolean(".report_asked_consent", true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ScanActivity scan = open(ScanActivity.class, null);
        // The frame size is known once the camera is open and the screen takes its frames.
        await(() -> scan.cameraView.getFrameWidth() > 0);
        return scan;
    }

    /** The camera shows a QR code of the given text to the Scan screen, as a preview frame. */
    private static void show(ScanActivity scan, String text) throws WriterException {
        int width = scan.cameraView.getFrameWidth(), height = scan.cameraView.getFrameHeight();
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) nv21[y * width + x] = (byte) (qr.get(x, y) ? 0 : 255);
        scan.onPreviewFrame(nv21, null);
    }

    @Test
    public void aKnownCodeLogsInAndOpensTheActionMenuForItsChat() throws Exception {
        ScanActivity scan = scan(LocalServers.ALICE_SECRET, LocalServers.ALICE_CODE);
        await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        ChooseActivity choose = next(scan, ChooseActivity.class);
        assertTrue(scan.isFinishing());
        assertEquals(LocalServers.TEAM_JID, DatabaseCache.getInstance().findChat(
                choose.getIntent().getLongExtra(text(R.string.key_chat_id), -1)).getJid());
        assertEquals("Team", ((TextView) choose.findViewById(R.id.choose_action_text)).getText().toString());
        await(() -> !scan.client.syncing); // the login's sync, so that it ends with this test
    }

    /** Logs in with the QR code as the user does and returns the colour of the title bar on the Choose screen it opens. */
    private int titleBarAfterLogin(String secret, String code) throws Exception {
        ScanActivity scan = scan(secret, code);
        await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        ChooseActivity choose = next(scan, ChooseActivity.class);
        await(() -> !scan.client.syncing);
        return ((ColorDrawable) choose.findViewById(R.id.choose_action_text).getBackground()).getColor();
    }

    @Test
    public void theTitleBarTakesTheThemeOfTheLoginsCompany() throws Exception {
        // Alice's company has a theme (data.json's topbar-bg) and the custom theme feature.
        assertEquals(0xFF0D47A1, titleBarAfterLogin(LocalServers.ALICE_SECRET, LocalServers.ALICE_CODE));
        // Carol's has none: after the next scan's login the app's own top bar colour is back.
        assertEquals(0xFF232C37, titleBarAfterLogin(LocalServers.CAROL_SECRET, LocalServers.CAROL_CODE));
    }

    @Test
    public void aTrackedErrorIsReportedOnlyAfterConsentToTheReceiverHere() throws Exception {
        ErrorReports.received().clear();
        // A QR code that is not base64 is an error the Scan screen tracks; a fresh install has no consent.
        ScanActivity scan = openScan();
        show(scan, "not base64!");
        await(() -> toast() != null);
        Sentry.flush(5000);
        assertEquals(List.of(), ErrorReports.received());

        press(open(StatisticsConsentActivity.class, null), ENTER);
        // The Scan screen takes a code again 3 s after an error.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        show(scan, "not base64!");
        await(() -> ErrorReports.received().stream().anyMatch(report -> report.contains("QR code invalid base64")));
    }

    @Test
    public void aBadCodeShowsItsError() throws Exception {
        ScanActivity scan = scan("no-secret", "NO-CODE");
        await(() -> toast() != null);
        assertEquals(text(R.string.hash_6a28221fb57143b7d2c979f25762ea52), toast());
        assertEquals(text(R.string.hash_fea46eabca7816dc4bd05e99b81a8c9c), scan.titleView.getText().toString());
    }
}
