package com.rensator.androidhandsfree;

import app.core.CallManager;
import app.core.ConferenceAvailability;
import app.core.ErrorReporter;
import app.core.LifespanAlarmReceiver;
import app.core.PermissionHelper;
import app.core.PreferenceStore;

import com.rensator.android.library.ChatSyncManager;
import com.datatheorem.android.trustkit.TrustKit;
import com.datatheorem.android.trustkit.pinning.TrustManagerBuilder;
import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

/**
 * Robolectric starts this in place of RensatorApplication (the Test prefix). It does the host's
 * part: the singletons that an earlier test's application made are dropped, the content provider
 * the manifest declares for Picasso is created (Android does so before the application starts),
 * the app starts as the manifest declares it, then its settings are pointed at the servers on
 * this machine and its error reporter at a receiver here.
 */
public class TestRensatorApplication extends RensatorApplication {

    @Override
    public void onCreate() {
        // Robolectric makes a new application for each test in one process, so static state left
        // by the last test's application has to be cleared before this one starts.
        ChatSyncManager.instance = null;
        CallManager.instance = null;
        ConferenceAvailability.instance = null;
        PreferenceStore.instance = null;
        LifespanAlarmReceiver.chatSyncManager = null;
        LifespanAlarmReceiver.listeners.clear();
        LifespanAlarmReceiver.alarmMessageId = -1L;
        PermissionHelper.pendingPermissionSets = null;
        dropTrustKit();
        Robolectric.setupContentProvider(PicassoProvider.class);
        super.onCreate();
        LocalServers.pointAppAtThem();
        // The reporter that the start set up with the DSN setting it had then is set up again with
        // the one that now points at this machine.
        ErrorReporter.init(this);
    }

    /** TrustKit is set up once a process, and refuses a second application's setup. */
    private static void dropTrustKit() {
        try {
            // The field names are TrustKit's private ones; reflection is the only way to clear
            // them.
            Field instance = TrustKit.class.getDeclaredField("trustKitInstance");
            instance.setAccessible(true);
            // Static fields, so the receiver is null.
            instance.set(null, null);
            Field baseline = TrustManagerBuilder.class.getDeclaredField("baselineTrustManager");
            baseline.setAccessible(true);
            baseline.set(null, null);
        } catch (ReflectiveOperationException e) {
            // If a TrustKit update renames a field, every test fails at start instead of running
            // with the old instance kept.
            throw new IllegalStateException(e);
        }
    }
}
