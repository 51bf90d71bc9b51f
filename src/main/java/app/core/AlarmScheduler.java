package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import app.device.DebugLog;

/**
 * Version-safe wrapper for scheduling one-time alarms.
 */
public class AlarmScheduler {

	public static boolean canScheduleExactAlarms(AlarmManager alarmManager) {
		// Before Android 12 (API level S) there is no exact-alarm permission to check, so this is
		// always true there.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms();
	}

	/**
	 * @return Boolean indicating whether the operation was successful.
	 */
	public static boolean setInexact(AlarmManager alarmManager, long triggertime, PendingIntent pendingIntent) {
		// With RTC_WAKEUP, triggertime is wall-clock milliseconds since the epoch, and the alarm
		// wakes the device. Any exception is swallowed and reported as false.
		try {
			alarmManager.set(AlarmManager.RTC_WAKEUP, triggertime, pendingIntent);
                        DebugLog.isEnabled();
			return true;
		} catch (Exception e) {
                        DebugLog.isEnabled();
			return false;
		}
	}

	public static boolean setInexactWithContext(Context context, long triggertime, PendingIntent pendingIntent) {
		// Returns false when the alarm service is unavailable, without attempting anything.
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		if (alarmManager == null) {
                        DebugLog.isEnabled();
			return false;
		}

		return setInexact(alarmManager, triggertime, pendingIntent);
	}

	/**
	 * Schedule an exact alarm if permitted, otherwise an inexact one.
	 * If the exact alarm fails to schedule, return false when failOnExactError is true,
	 * otherwise fall back to an inexact alarm.
	 * @param failOnExactError Whether to give up instead of falling back when scheduling the exact alarm fails.
	 * @return Boolean indicating whether the operation was successful.
	 */
	public static boolean setExactWithFallback(AlarmManager alarmManager, long triggertime, PendingIntent pendingIntent, boolean failOnExactError) {
		// Without the exact-alarm permission this goes straight to an inexact alarm.
		// failOnExactError only applies when setExact itself throws.
		if (canScheduleExactAlarms(alarmManager)) {
			try {
				alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggertime, pendingIntent);
                                DebugLog.isEnabled();
				return true;
			} catch (Exception e) {
                                DebugLog.isEnabled();
				if (failOnExactError) {
                                        DebugLog.isEnabled();
					return false;
				}
			}
		}
		return setInexact(alarmManager, triggertime, pendingIntent);
	}

	public static boolean setExactWithContext(Context context, long triggertime, PendingIntent pendingIntent, boolean failOnExactError) {
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		if (alarmManager == null) {
                        DebugLog.isEnabled();
			return false;
		}
		return  setExactWithFallback(alarmManager, triggertime, pendingIntent, failOnExactError);
	}

	// --
	// Exact and allow while idle
	// --

	/**
	 * Schedule an exact alarm that is allowed while idle, if permitted.
	 * If not permitted or if it fails to schedule, fall back to setExactWithFallback.
	 * @param failOnExactError Passed on to setExactWithFallback.
	 * @return Boolean indicating whether the operation was successful.
	 */
	public static boolean setExactAllowWhileIdle(AlarmManager alarmManager, long triggertime, PendingIntent pendingIntent, boolean failOnExactError) {
		// Any failure here, whether from the permission check or an exception, falls through to
		// setExactWithFallback. That method checks the permission again and tries setExact before
		// an inexact alarm.
		if (canScheduleExactAlarms(alarmManager)) {
			try {
				alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggertime, pendingIntent);
                                DebugLog.isEnabled();
				return true;
			} catch (Exception e) {
                                DebugLog.isEnabled();
			}
		}
		return setExactWithFallback(alarmManager, triggertime, pendingIntent, failOnExactError);
	}

	public static boolean setExactAllowWhileIdleWithContext(Context context, long triggertime, PendingIntent pendingIntent, boolean failOnExactError) {
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		if (alarmManager == null) {
                        DebugLog.isEnabled();
			return false;
		}

		return setExactAllowWhileIdle(alarmManager, triggertime, pendingIntent, failOnExactError);
	}
}
