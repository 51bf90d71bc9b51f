package com.rensator.androidhandsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.rensator.android.library.ChatSyncManager;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.androidhandsfree.components.OptionsListView;

import app.exception.LookupException;
import cache.DatabaseCache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/** Drives the app's screens as a user would: opens them as the app starts them, presses keys, reads lists and toasts. */
public final class Screens {

    public static final int UP = KeyEvent.KEYCODE_DPAD_UP, DOWN = KeyEvent.KEYCODE_DPAD_DOWN,
            ENTER = KeyEvent.KEYCODE_DPAD_CENTER, BACK = KeyEvent.KEYCODE_BACK;

    private Screens() {
    }

    /** The device's front camera, as the call's camera capturer looks it up. */
    public static void giveFrontCamera() {
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(front);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x21 /* HAL_PIXEL_FORMAT_BLOB, JPEG's */, new Size(1280, 960)).build());
        shadowOf((CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE)).addCamera("1", front);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent of the last {@code type} screen that {@code from} started (the system's permission screen is passed over). */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen that {@code from} started, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(type, started(from, type));
    }

    /** Key presses (down and up) as a d-pad, its centre key or back gives them. */
    public static void press(Activity screen, int... keys) {
        for (int key : keys) {
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            ShadowLooper.idleMainLooper();
        }
    }

    public static List<String> options(OptionsListView view) {
        ListAdapter rows = view.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) texts.add((String) rows.getItem(i));
        return texts;
    }

    public static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_text)).getText().toString();
    }

    /** Runs the main looper until the condition holds; the app works on threads of its own. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Logs Alice in as ScanActivity does for her code and returns the team chat; waits for the sync's end. */
    public static Chat loginToTeam() throws InterruptedException {
        ChatSyncManager client = ChatSyncManager.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(client.verifyChecksum(LocalServers.ALICE_CODE, LocalServers.ALICE_SECRET, false));
        assertTrue(client.authenticate(false, false));
        await(() -> !client.syncing);
        // The account's user, which the screens read, comes with the sync of the account's data.
        await(() -> {
            try {
                return DatabaseCache.getInstance().findAccountByJid(LocalServers.ALICE_JID).getUser() != null;
            } catch (LookupException notYet) {
                return false;
            }
        });
        Account alice = DatabaseCache.getInstance().findAccountByJid(LocalServers.ALICE_JID);
        return client.getChat(LocalServers.TEAM_JID, alice);
    }

    public static Intent forChat(Class<? extends Activity> type, Chat chat) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra(text(R.string.key_chat_id), chat.getId());
    }
}
