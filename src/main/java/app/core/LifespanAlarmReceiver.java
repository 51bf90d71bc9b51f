/*
 * Keeps one alarm armed for the next message with a lifespan, and reports expired messages to the
 * registered MessageExpiryListeners. newLifespanMessage and setNextLifespanMessageAlarm read the
 * lifespan messages from DatabaseCache. Messages already expired are reported through
 * notifyExpired, and the first unexpired one goes to setMessageAlarm, which records its id in
 * alarmMessageId and schedules a broadcast back to this receiver. When that broadcast arrives,
 * onReceive reports the message named in the intent, clears alarmMessageId and arms the next
 * alarm. newLifespanMessage, setNextLifespanMessageAlarm and onReceive each call
 * registerSyncManager first, so the sync manager is a listener before any expiry is reported.
 */
package app.core;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.format.DateUtils;

import com.rensator.android.library.ChatSyncManager;
import com.rensator.android.library.model.MessageData;

import cache.DatabaseCache;
import listener.MessageExpiryListener;
import app.device.DebugLog;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class LifespanAlarmReceiver extends BroadcastReceiver {
    
    /**
     * Serves as both the category of the alarm intent and the tag of the wake lock.
     */
    public static final String tag = LifespanAlarmReceiver.class.getSimpleName();

    /**
     * Static and shared by all callers; within this class every access holds the lock on the list
     * itself.
     */
    public static final LinkedList<MessageExpiryListener> listeners = new LinkedList<MessageExpiryListener> ();

    /**
     * Duplicates are ignored, so repeated registerSyncManager calls never register the same listener
     * twice.
     */
    public static void addListener(final MessageExpiryListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Set once by registerSyncManager and added to the listeners, so it receives each reported
     * expiry.
     */
    public static ChatSyncManager chatSyncManager;

    /**
     * Fetches the sync manager only while the field is null, so later calls do nothing.
     */
    public static void registerSyncManager(final Context context) {
        if (chatSyncManager == null) {
            chatSyncManager = ChatSyncManager.getInstance(context);
            addListener(chatSyncManager);
        }
    }

    /**
     * Ignores messages without a lifespan and reports an already expired one at once. It stops if
     * this message's alarm is already pending. Otherwise it recomputes the next alarm from the
     * database rather than scheduling this message directly, so the message armed may be a
     * different one.
     */
    public static void newLifespanMessage(final Context context, final MessageData messageData) {
        registerSyncManager(context);
        if (!messageData.hasLifespan()) {
            return;
        }
        if (messageData.isExpired()) {
            if (DebugLog.isEnabled()) {
                new StringBuilder().append("Message id: ").append(messageData.getId()).append(" text: \"").append(messageData.getMessage()).append("\" is already expired, expired at(local timezone): ").append(messageData.getLifespan());
            }
            // Listeners receive the reference id, the same string the alarm intent carries.
            notifyExpired(messageData.getReferenceId());
            return;
        }
        if (alarmMessageId == messageData.getId()) {
            if (DebugLog.isEnabled()) {
                new StringBuilder().append("Alarm is already set for message on newLifespanMessage: ").append(alarmMessageId);
            }
            return;
        }
        setNextLifespanMessageAlarm(context);
    }

    /**
     * Calls onMessageExpired on each listener in list order while holding the list lock; a null or
     * empty reference id reaches no listener.
     */
    public static void notifyExpired(final String referenceId) {
        if (referenceId == null || referenceId.isEmpty()) {
            if (DebugLog.isEnabled()) {
                new StringBuilder().append("Invalid reference id onExpire: ").append(referenceId);
            }
        }
        else {
            if (DebugLog.isEnabled()) {
                new StringBuilder().append("onExpire: referenceId: ").append(referenceId);
            }
            synchronized (listeners) {
                for (final MessageExpiryListener listener : listeners) {
                    listener.onMessageExpired(referenceId);
                }
            }
        }
    }

    /**
     * Id of the message the pending alarm belongs to; -1 means none is pending.
     */
    public static long alarmMessageId = -1L;
    public static void setMessageAlarm(final Context context, final MessageData messageData) {
        if (!messageData.hasLifespan()) {
            DebugLog.isEnabled();
            return;
        }
        if (alarmMessageId == messageData.getId()) {
            if (DebugLog.isEnabled()) {
                new StringBuilder().append("Alarm is already set for message on setMessageAlarm: ").append(alarmMessageId);
            }
            return;
        }
        // Recorded before scheduling, so a repeat call for the same message returns at the check
        // above.
        alarmMessageId = messageData.getId();
        final Date expiresAt = messageData.getLifespan();
        final Intent intent = new Intent(context, LifespanAlarmReceiver.class);
        intent.addCategory(tag);
        // Although the key is "messageId", the value is the reference id, which onReceive passes
        // to notifyExpired.
        intent.putExtra("messageId", messageData.getReferenceId());
        // Request code 0 and an intent that differs only in its extra give the same PendingIntent
        // each time, since extras are not part of intent matching. FLAG_UPDATE_CURRENT swaps in
        // this message's reference id.
        final PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Expiry under one hour away gets an exact alarm; for example, 59 minutes is exact and 2
        // hours is inexact. A past expiry gives a negative value, which also counts as
        // exact.
        final boolean useExact = expiresAt.getTime() - System.currentTimeMillis() < DateUtils.HOUR_IN_MILLIS;
        if (useExact) {
            new StringBuilder().append("Using exact alarm for lifespan message: id: ").append(messageData.getId()).append(" text:\"").append(messageData.getMessage()).append("\" expires at(local timezone): ").append(expiresAt);
            AlarmScheduler.setExactWithContext(context, expiresAt.getTime(), alarmIntent, false);
        }
        else {
            new StringBuilder().append("Using non-exact alarm for lifespan message: id: ").append(messageData.getId()).append(" text:\"").append(messageData.getMessage()).append("\" expires at(local timezone): ").append(expiresAt);
            AlarmScheduler.setInexactWithContext(context, expiresAt.getTime(), alarmIntent);
        }
    }

    /**
     * Reports each expired message met before the first unexpired one, then arms that one and
     * stops. For example, [A expired, B not, C not] reports A and arms B, leaving C for a later
     * pass. If every message is expired, all are reported and no alarm is set.
     */
    public static synchronized void setNextLifespanMessageAlarm(final Context context) {
        registerSyncManager(context);
        final List<MessageData> messages = DatabaseCache.getInstance().getLifespanMessages();
        if (messages.isEmpty()) {
            DebugLog.isEnabled();
            return;
        }
        if (DebugLog.isEnabled()) {
            new StringBuilder().append(messages.size()).append(" messages with lifespan on setNextLifespanMessageAlarm");
        }
        for (final MessageData messageData : messages) {
            if (messageData.isExpired()) {
                LifespanAlarmReceiver.notifyExpired(messageData.getReferenceId());
                if (DebugLog.isEnabled()) {
                    new StringBuilder().append("Message id: ").append(messageData.getId()).append(" text: \"").append(messageData.getMessage()).append("\" is already expired, expired at(local timezone): ").append(messageData.getLifespan());
                }
            }
            else {
                setMessageAlarm(context, messageData);
                return;
            }
        }
        DebugLog.isEnabled();
    }

    /**
     * Creates the wake lock on first use and acquires it only when it is not already held, so it
     * is not acquired twice before a release.
     */
    public final synchronized void acquireWakeLock(final Context context) {
        if (wakeLock == null && context != null) {
            // A partial wake lock holds the CPU but not the screen.
            final PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
            }
        }
        if (wakeLock != null) {
            if (!wakeLock.isHeld()) {
                // The 600000 ms (ten minute) timeout lets the system free the lock even if
                // releaseWakeLock is never reached.
                wakeLock.acquire(600000L);
                DebugLog.isEnabled();
            }
            else {
                DebugLog.isEnabled();
            }
        }
        else {
            DebugLog.isEnabled();
        }
    }

    /**
     * Releases only a held lock; the lock object stays in the field for reuse.
     */
    public final synchronized void releaseWakeLock() {
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
                DebugLog.isEnabled();
            }
            else {
                DebugLog.isEnabled();
            }
        }
        else {
            DebugLog.isEnabled();
        }
    }
    
    /**
     * Static, so the lock object is created once and reused by every receiver instance.
     */
    public static PowerManager.WakeLock wakeLock;
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        DebugLog.isEnabled();
        acquireWakeLock(context);
        registerSyncManager(context);
        // Holds the reference id stored by setMessageAlarm; a missing extra gives null, which
        // notifyExpired ignores.
        final String referenceId = intent.getStringExtra("messageId");
        LifespanAlarmReceiver.notifyExpired(referenceId);
        // Arms the next alarm after the expired one is reported, so a chain of lifespan messages
        // keeps firing. The fired alarm is no longer pending, so a message it fired too early for
        // gets a new one.
        alarmMessageId = -1L;
        setNextLifespanMessageAlarm(context);
        releaseWakeLock();
    }
}
