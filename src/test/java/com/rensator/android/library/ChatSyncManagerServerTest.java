package com.rensator.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.androidhandsfree.LocalServers;

import app.exception.MessageServerException;
import cache.DatabaseCache;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Login, sync and messages against the servers of `stubs/servers start`. */
@RunWith(RobolectricTestRunner.class)
public class ChatSyncManagerServerTest {

    private ChatSyncManager client;

    @Before
    public void setUp() {
        client = ChatSyncManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private Account login(boolean connectXmpp) {
        assertTrue(client.verifyChecksum(LocalServers.ALICE_CODE, LocalServers.ALICE_SECRET, false));
        assertTrue(client.authenticate(connectXmpp, true));
        return DatabaseCache.getInstance().findAccountByJid(LocalServers.ALICE_JID);
    }

    @Test
    public void loginWithAKnownCodeSyncsTheAccountAndItsChats() {
        Account account = login(false);

        assertNotNull(account);
        Chat team = client.getChat(LocalServers.TEAM_JID, account);
        assertEquals(LocalServers.TEAM_JID, team.getJid());
        assertNotNull(DatabaseCache.getInstance().findUserInfoByJid(LocalServers.BOB_JID, account.getId()));
    }

    @Test
    public void wrongCodeGetsTheLoginError() {
        try {
            client.verifyChecksum("NO-SUCH-CODE", LocalServers.ALICE_SECRET, false);
            fail("a wrong code logged in");
        } catch (MessageServerException error) {
            assertEquals(-32137, error.getErrorCode());
        }
    }

    @Test
    public void logoutClearsTheLogin() {
        login(false);

        client.logout(true);

        assertFalse(new MessageClient(RuntimeEnvironment.getApplication()).ensureLoggedIn());
    }
}
