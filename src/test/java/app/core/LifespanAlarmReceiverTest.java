/*
 * Tests that a group message received with an expiry time leaves the DatabaseCache once it
 * expires. It goes either when its alarm fires after that time, or at once when the time already
 * lies in the past. setUp stores an account, an active user bob and a group chat, so
 * ChatSyncManager.onMessage has what it needs to store the message. Each test then polls the cache
 * until the message is gone.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.rensator.android.library.ChatSyncManager;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.UserInfo;
import com.rensator.android.library.xmpp.extensions.RuleExtension;

import cache.DatabaseCache;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** A group message received with a `rule` expiry, as XmppManager hands it to ChatSyncManager. */
@RunWith(RobolectricTestRunner.class)
public class LifespanAlarmReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final DatabaseCache db = DatabaseCache.getInstance();
    private Account account;
    private Chat chat;

    @Before
    public void setUp() {
        // Starts each test from an empty database, so messages from an earlier test don't remain.
        db.resetDatabase();
        account = new Account();
        account.setJid("me@example.org");
        db.updateAccount(account);
        UserInfo bob = new UserInfo();
        bob.setJid("bob@example.org");
        bob.setActive(true);
        bob.setAccount(account);
        db.saveUserInfo(bob);
        chat = new Chat();
        chat.setJid("team@conference.example.org");
        chat.setAccount(account);
        db.saveChat(chat);
    }

    /**
     * The lifespan is an absolute wall-clock time in milliseconds, wrapped as a Date in a
     * RuleExtension; the true argument marks the message as a group (muc) message.
     */
    private void receive(String referenceId, long lifespan) {
        ChatSyncManager.getInstance(context).onMessage(account, referenceId, "gone soon", "bob@example.org",
                chat.getJid(), true, new RuleExtension(new Date(lifespan)));
    }

    /**
     * Checks up to 100 times at 50 ms intervals, about five seconds in all, before asserting that
     * the message is gone.
     */
    private void awaitRemoved(String referenceId) throws InterruptedException {
        // ChatSyncManager removes expired messages on a thread of its own.
        for (int i = 0; i < 100 && db.findMessageData(referenceId, chat.getId()) != null; i++) {
            Thread.sleep(50);
        }
        assertNull(db.findMessageData(referenceId, chat.getId()));
    }

    @Test
    public void firingTheAlarmRemovesTheMessage() throws InterruptedException {
        receive("m1", System.currentTimeMillis() + 2000);
        // Stored with the server time offset added.
        long expiresAt = db.findMessageData("m1", chat.getId()).getLifespan().getTime();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The first alarm must be set for exactly the stored expiry time, not the raw lifespan
        // that was passed in.
        assertEquals(expiresAt, alarm.triggerAtTime);
        // Fired about 2000 ms before the expiry, so the message must stay for now.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        alarm = alarms.peekNextScheduledAlarm();
        assertEquals("an early alarm arms another", expiresAt, alarm.triggerAtTime);

        // The app reads the wall clock (System.currentTimeMillis, new Date()), so real time has to pass.
        Thread.sleep(Math.max(0, expiresAt - System.currentTimeMillis() + 100));
        // By now the wall clock is 100 ms past the expiry, so firing the re-armed alarm must
        // remove the message.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        awaitRemoved("m1");
    }

    @Test
    public void anExpiredMessageIsRemovedAtOnce() throws InterruptedException {
        // A lifespan a minute in the past: the message has to be removed without any alarm being
        // fired.
        receive("m2", System.currentTimeMillis() - 60_000);

        awaitRemoved("m2");
    }
}
