/*
 * Opens ChooseActivity for the team chat with Alice logged in, and checks which options it lists
 * and what its logout option does. Between two openings, an AccountStatusMessage sent through
 * MessageDispatcher changes the account, and the list is read again. This shows the call option
 * depends on the account's conferencing flag.
 */
package com.rensator.androidhandsfree;

import static com.rensator.androidhandsfree.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.rensator.android.library.messages.AccountStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;

import app.core.MessageDispatcher;
import app.core.PreferenceStore;
import cache.DatabaseCache;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The action menu for the team chat, logged in as Alice against the servers of `stubs/servers start`. */
@RunWith(RobolectricTestRunner.class)
public class ChooseActivityTest {

    /**
     * The call option's label, looked up by its text among the listed options.
     */
    private static final int CALL = R.string.hash_0997f28e8a476282b1cc76a7b4a5ca39;

    @Test
    public void theCallOptionIsListedOnlyWhileConferencingIsAvailable() throws InterruptedException {
        Chat team = loginToTeam();
        ChooseActivity choose = open(ChooseActivity.class, forChat(ChooseActivity.class, team));
        List<String> options = options(choose.findViewById(R.id.choose_options_view));
        // With conferencing on, five options are listed and the call option comes first.
        assertEquals(5, options.size());
        assertEquals(text(CALL), options.get(0));

        // A sync brings Alice's account without the conferencing feature and makes it current.
        Account alice = DatabaseCache.getInstance().findAccountByJid(LocalServers.ALICE_JID);
        alice.setFeatureConferencing(false);
        // The changed account is announced as current; a screen opened after that lists one option
        // fewer.
        MessageDispatcher.getInstance().sendEvent(new AccountStatusMessage(alice, AccountStatusMessage.EventType.CURRENT));
        choose = open(ChooseActivity.class, forChat(ChooseActivity.class, team));
        options = options(choose.findViewById(R.id.choose_options_view));
        assertEquals(4, options.size());
        assertFalse(options.contains(text(CALL)));
    }

    @Test
    public void logoutReturnsToScan() throws InterruptedException {
        ChooseActivity choose = open(ChooseActivity.class, forChat(ChooseActivity.class, loginToTeam()));
        // The four DOWN presses and ENTER pick the logout entry.
        press(choose, DOWN, DOWN, DOWN, DOWN, ENTER);
        assertEquals(text(R.string.hash_e7cabf6731bf2d504ef75edf1547d340), toast());
        await(choose::isFinishing);
        // ScanActivity must be the screen started from here.
        started(choose, ScanActivity.class);
        PreferenceStore preferences = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(preferences.hasToken());
        // With a default of true, this passes only if the flag is stored as false, not if it is
        // merely absent.
        assertFalse(preferences.getBoolean(".logging_out", true));
    }
}
