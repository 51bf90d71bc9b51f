/*
 * Checks what a boot broadcast leaves in the alarm manager. With the start-at-boot preference on,
 * one alarm is set about half a second out, and its pending intent opens ScanActivity with the
 * startAppAtBoot category. With the preference off, no alarm is set. The helper stores the
 * preference before sending the broadcast, so the receiver reads the new value.
 */
package com.rensator.androidhandsfree.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.rensator.androidhandsfree.ScanActivity;

import app.core.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** BOOT_COMPLETED delivered to the receiver the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ShadowAlarmManager.ScheduledAlarm bootWithStartAtBoot(boolean on) {
        PreferenceStore.getInstance(context).setBoolean(".start_app_at_boot", on);
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Robolectric delivers the broadcast through the main looper, so without idling it the
        // receiver would not have run and no alarm could be found.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    }

    @Test
    public void settingOnOpensScanActivityHalfASecondLater() {
        // now is read before the broadcast, so trigger time minus now is at least the scheduled
        // delay; the 1500 bound leaves a second for the test's own run.
        long now = System.currentTimeMillis();
        ShadowAlarmManager.ScheduledAlarm alarm = bootWithStartAtBoot(true);

        long delay = alarm.triggerAtTime - now;
        assertTrue(delay >= 500 && delay < 1500);
        Intent start = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ScanActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(start.hasCategory("startAppAtBoot"));
    }

    @Test
    public void settingOffSchedulesNothing() {
        // peekNextScheduledAlarm gives null when nothing was scheduled.
        assertNull(bootWithStartAtBoot(false));
    }
}
