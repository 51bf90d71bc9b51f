/*
 * Handles a broadcast by reading the ".start_app_at_boot" preference. If it is true, the receiver
 * schedules ScanActivity to open about half a second later, using an immutable PendingIntent and
 * an exact alarm that is allowed while the device is idle. Otherwise it returns without scheduling
 * anything.
 */
package com.rensator.androidhandsfree.controllers;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rensator.androidhandsfree.ScanActivity;

import app.core.AlarmScheduler;
import app.core.PreferenceStore;

import app.device.DebugLog;

public class BootReceiver extends BroadcastReceiver {

    public static final String TAG = BootReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // the message is built but never written out
        if (DebugLog.isEnabled()) {
            new StringBuilder().append("onReceive: ").append(intent.getAction());
        }

        PreferenceStore pref = PreferenceStore.getInstance(context);
        // The default is false, so a preference that was never set means no launch is scheduled.
        if(!pref.getBoolean(".start_app_at_boot", false)){
            DebugLog.isEnabled();
            return;
        }

        Intent startIntent = new Intent(context, ScanActivity.class);
        startIntent.addCategory("startAppAtBoot");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, startIntent, PendingIntent.FLAG_IMMUTABLE);

        // The launch time is the wall-clock time plus 500 ms: a broadcast handled at t ms fires at
        // t + 500.
        AlarmScheduler.setExactAllowWhileIdleWithContext(context,
                System.currentTimeMillis() + 500L, pendingIntent, false);
        DebugLog.isEnabled();

        // A result code only has meaning for an ordered broadcast, so it is set only in that case.
        if (isOrderedBroadcast()) {
            setResultCode(Activity.RESULT_OK);
        }
    }
}
