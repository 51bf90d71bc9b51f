package com.rensator.androidhandsfree;

import app.core.CallManager;
import app.core.ConferenceAvailability;
import app.core.ErrorReporter;
import app.core.LifespanAlarmReceiver;
import app.core.PermissionHelper;
import app.core.PreferenceStore;

import com.rensator.android.library.ChatSyncManager;
import com.squareup.picasso.PicassoProvider;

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
        ChatSyncManager.instance = null;
        CallManager.instance = null;
        ConferenceAvailability.instance = null;
        PreferenceStore.instance = null;
        LifespanAlarmReceiver.chatSyncManager = null;
        LifespanAlarmReceiver.listeners.clear();
        LifespanAlarmReceiver.alarmMessageId = -1L;
        PermissionHelper.pendingPermissionSets = null;
        Robolectric.setupContentProvider(PicassoProvider.class);
        super.onCreate();
        LocalServers.pointAppAtThem();
        // The reporter that the start set up with the DSN setting it had then is set up again with
        // the one that now points at this machine.
        ErrorReporter.init(this);
    }
}
