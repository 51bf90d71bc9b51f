/*
 * Robolectric tests that drive the shared ChatSyncManager against local XMPP and HTTPS servers,
 * with Bob as a second party on a plain Smack connection. Each test logs Alice in through the
 * login helpers, which block on ConnectionMessage events collected by the listener that setUp
 * registers. The tests then check the database cache, the stanzas Bob receives or the presence
 * each side sees. tearDown disconnects Bob, logs the client out and removes the listener, so the
 * next test starts from the shared singletons without the previous test's session or listener.
 */
package com.rensator.android.library;

import static com.rensator.androidhandsfree.Screens.await;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rensator.android.library.messages.AttachmentMessage;
import com.rensator.android.library.messages.ConnectionMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.xmpp.XmppManager;
import com.rensator.androidhandsfree.LocalServers;

import app.chat.enums.MessageSendState;
import app.chat.enums.PresenceStatus;
import app.core.MessageDispatcher;
import app.settings.AppSettings;
import cache.DatabaseCache;

import java.io.File;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Login, sync and messages against the servers of `stubs/servers start`. */
@RunWith(RobolectricTestRunner.class)
public class ChatSyncManagerServerTest {

    private ChatSyncManager client;
    private XMPPTCPConnection bob;
    /**
     * Holds every connection event type seen since setUp, in arrival order, and is never cleared
     * during a test. Waits therefore test for containment or count occurrences instead of reading
     * the latest event. A copy-on-write list lets the test thread poll it while listeners append.
     */
    private final List<ConnectionMessage.EventType> events = new CopyOnWriteArrayList<>();
    /**
     * Kept in a field so that tearDown removes the same instance that setUp added.
     */
    private final ConnectionMessage.ConnectionListener onConnection = message -> events.add(message.getEventType());

    @Before
    public void setUp() {
        // getInstance hands back a shared instance, so any state an earlier test leaves behind
        // survives unless logout clears it.
        client = ChatSyncManager.getInstance(RuntimeEnvironment.getApplication());
        MessageDispatcher.getInstance().addListener(onConnection, ConnectionMessage.getType());
    }

    /** Alice's XMPP session goes with the logout, so the next test starts without it. */
    @After
    public void tearDown() {
        // bob stays null in tests that never call bobOnline.
        if (bob != null) bob.disconnect();
        client.logout(true);
        // Without this, every setUp would add another listener, and events from later tests would
        // keep landing in the lists of finished tests.
        MessageDispatcher.getInstance().removeListener(onConnection, ConnectionMessage.getType());
    }

    /** Logs in with the code the stand-in knows and waits until the login's sync has ended. */
    private Account login(boolean connectXmpp) throws InterruptedException {
        // verifyChecksum has to pass before authenticate. Asserting each call shows which step
        // failed, instead of a later await timing out.
        assertTrue(client.verifyChecksum(LocalServers.ALICE_CODE, LocalServers.ALICE_SECRET, false));
        assertTrue(client.authenticate(connectXmpp, true));
        // Waits only for SYNC_END. With connectXmpp set, the XMPP connection may still be pending
        // here, which is why loginOnline waits again.
        await(() -> events.contains(ConnectionMessage.EventType.SYNC_END));
        // Read from the cache by Alice's JID, so the result reflects what the sync stored.
        return DatabaseCache.getInstance().findAccountByJid(LocalServers.ALICE_JID);
    }

    /** Logs in with XMPP, as the app does after a scan, and waits until Alice is online. */
    private Account loginOnline() throws InterruptedException {
        Account account = login(true);
        await(() -> events.contains(ConnectionMessage.EventType.XMPP_CONNECTED));
        return account;
    }

    /**
     * Bob, Alice's co-worker, online with a plain XMPP client. He sends no presence at login: the app handles
     * presences on async listeners in no fixed order, so a login "available" could overtake a later one.
     */
    private XMPPTCPConnection bobOnline() throws Exception {
        // SecurityMode.required makes the connection fail rather than fall back to plaintext when
        // TLS cannot be negotiated.
        bob = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setUsernameAndPassword("bob", LocalServers.BOB_XMPP_PASSWORD)
                .setXmppDomain("localhost").setHost("127.0.0.1").setPort(LocalServers.XMPP_PORT)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required).setSendPresence(false).build());
        bob.connect().login();
        return bob;
    }

    /** Bob in the team's room; what he gets goes to received as "id body". */
    private MultiUserChat bobInTheTeamRoom(List<String> received) throws Exception {
        bobOnline();
        MultiUserChat room = MultiUserChatManager.getInstanceFor(bob).getMultiUserChat(JidCreate.entityBareFrom(LocalServers.TEAM_JID));
        // The line is the stanza id followed by the body, so a test can match one specific message
        // by its reference id.
        room.addMessageListener(message -> received.add(message.getStanzaId() + " " + message.getBody()));
        // requestNoHistory keeps messages sent before the join out of received, so only this
        // test's traffic reaches the list.
        room.join(room.getEnterConfigurationBuilder(Resourcepart.from("bob")).requestNoHistory().build());
        return room;
    }

    @Test
    public void loginSyncsTheContactsOfTheAccount() throws Exception {
        // No XMPP here, so the contact can only come from the login's sync.
        Account account = login(false);

        assertNotNull(DatabaseCache.getInstance().findUserInfoByJid(LocalServers.BOB_JID, account.getId()));
    }

    @Test
    public void queuedMessageReachesTheOtherMemberAndIsAcknowledged() throws Exception {
        Account account = loginOnline();
        Chat team = client.getChat(LocalServers.TEAM_JID, account);
        List<String> received = new CopyOnWriteArrayList<>();
        bobInTheTeamRoom(received);

        // The returned MessageData carries the reference id that Bob later sees as the stanza id.
        MessageData sent = client.queueMessage("hello from alice", team, null, null, null);

        // The first wait proves delivery to Bob. The second waits for the stored status to move to
        // SENT_CONFIRMED.
        await(() -> received.contains(sent.getReferenceId() + " hello from alice"));
        await(() -> DatabaseCache.getInstance().findMessageData(sent.getReferenceId(), team.getId()).getStatus()
                == MessageSendState.SENT_CONFIRMED);
    }

    @Test
    public void aMessageSentWhileTheConnectionIsRetryingWaitsUntilItConnects() throws Exception {
        int closedPort;
        // Binding port 0 lets the OS pick a free port. Closing the socket right away leaves a port
        // with nothing listening, so XMPP connects to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        AppSettings.getInstance().setXmppPort(closedPort);
        Account account = login(true);
        await(() -> events.contains(ConnectionMessage.EventType.XMPP_FAILED));
        XmppManager xmpp = client.getXmppManager(account, false);
        // Failures counted before the send starts, so the later wait can require new failures
        // after it.
        int failures = Collections.frequency(events, ConnectionMessage.EventType.XMPP_FAILED);

        // sendMessage runs on its own thread because it blocks while the connection is down. The
        // thread is a daemon so that a stuck sender cannot keep the JVM alive.
        FutureTask<String> send = new FutureTask<>(() -> xmpp.sendMessage(LocalServers.BOB_JID, "hello while retrying", null));
        Thread sender = new Thread(send);
        sender.setDaemon(true);
        sender.start();
        // While the sender waits, failed attempts are cleaned up and restarted.
        await(() -> Collections.frequency(events, ConnectionMessage.EventType.XMPP_FAILED) >= failures + 2);
        // The port is restored only after two further failures. The send must therefore have
        // waited through at least two retries before any connect can succeed.
        AppSettings.getInstance().setXmppPort(LocalServers.XMPP_PORT);

        await(() -> send.isDone() && events.contains(ConnectionMessage.EventType.XMPP_CONNECTED));
    }

    @Test
    public void messageFromAnotherMemberArrivesInTheStore() throws Exception {
        Account account = loginOnline();
        Chat team = client.getChat(LocalServers.TEAM_JID, account);
        MultiUserChat room = bobInTheTeamRoom(new CopyOnWriteArrayList<>());

        // Bob's stanza id is the reference id that the app stores and the check below looks up.
        String referenceId = room.sendMessage(room.buildMessage().setBody("hello from bob")).getStanzaId();

        await(() -> {
            MessageData stored = DatabaseCache.getInstance().findMessageData(referenceId, team.getId());
            // stored stays null until the app has received and saved the message.
            return stored != null && "hello from bob".equals(stored.getMessage()) && LocalServers.BOB_JID.equals(stored.getUserJid());
        });
    }

    @Test
    public void presenceGoesBothWaysBetweenCoWorkers() throws Exception {
        Account account = loginOnline();
        XMPPTCPConnection bob = bobOnline();
        Roster bobsRoster = Roster.getInstanceFor(bob);

        bob.sendStanza(bob.getStanzaFactory().buildPresenceStanza().ofType(Presence.Type.available).setMode(Presence.Mode.dnd).build());
        // Bob's dnd mode has to show up in the client's map as BUSY.
        await(() -> client.presenceByJid.get(LocalServers.BOB_JID) == PresenceStatus.BUSY);

        BareJid alice = JidCreate.bareFrom(LocalServers.ALICE_JID);
        assertTrue(client.setAccountStatus(account, PresenceStatus.AWAY, false));
        // The other direction: Alice's AWAY has to reach Bob's roster as mode away.
        await(() -> bobsRoster.getPresence(alice).getMode() == Presence.Mode.away);
    }

    @Test
    public void anUploadOverPlainHttpFailsItsAttachmentWhereTheSettingRequiresSsl() throws Exception {
        // A plain http URL pointing at the HTTPS port.
        AppSettings.getInstance().setApiBaseUrl("http://127.0.0.1:" + LocalServers.HTTPS_PORT + "/");
        List<AttachmentMessage.EventType> uploads = new CopyOnWriteArrayList<>();
        AttachmentMessage.AttachmentListener onUpload = message -> uploads.add(message.getEventType());
        MessageDispatcher.getInstance().addListener(onUpload, AttachmentMessage.getType());
        Attachment photo = new Attachment();
        // A real temp file, so the attachment points to an existing path.
        photo.setPath(File.createTempFile("photo", ".jpg").getPath());

        // uploads is checked right after the call without an await, so the
        // FAILED_ATTACHMENT_UPLOAD event has to be dispatched before
        // sendThreadMessageWithAttachments returns.
        assertNull(new MessageClient(RuntimeEnvironment.getApplication()).sendThreadMessageWithAttachments(LocalServers.TEAM_JID,
                LocalServers.ALICE_JID, "", "", List.of(photo), "upload-1", "android", null, null));
        assertTrue(uploads.contains(AttachmentMessage.EventType.FAILED_ATTACHMENT_UPLOAD));
        MessageDispatcher.getInstance().removeListener(onUpload, AttachmentMessage.getType());
    }

    @Test
    public void workStillHoldingTheDataAtLogoutCannotWriteItBack() throws Exception {
        Account account = login(false);
        Chat team = client.getChat(LocalServers.TEAM_JID, account);

        // Logging out before the writes below plays the part of a job that is still running when
        // the logout happens.
        client.logout(true);

        // A sync that was running at the logout saves the chat and account it holds, after the reset.
        client.saveChat(team);
        DatabaseCache.getInstance().updateAccount(account);
        // Both lists are empty only if the writes made after logout restored neither the account
        // nor the chat.
        assertTrue(DatabaseCache.getInstance().getAccounts().isEmpty());
        assertTrue(DatabaseCache.getInstance().getChats().isEmpty());
    }
}
