/*
 * Exercises the DatabaseCache singleton under Robolectric. Each test starts from a reset store
 * holding one saved account, and the chats and messages it saves belong to that account. The tests
 * cover chat lookup by JID, which ignores case, is scoped by account and returns the chat's
 * members. They also cover which messages with a lifespan are returned and in what order, and the
 * round trip of EncryptionConverter.
 */
package cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.ChatMember;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.UserInfo;
import com.rensator.android.library.storage.converters.EncryptionConverter;

import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The store as RensatorApplication opens it at start. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseCacheTest {

    private DatabaseCache db;
    private Account account;

    @Before
    public void setUp() {
        db = DatabaseCache.getInstance();
        // The instance comes from getInstance, so it is reset before each test; without this,
        // chats saved by an earlier test would remain.
        db.resetDatabase();
        account = new Account();
        account.setJid("me@example.org");
        // The account is saved before any chat refers to it; its id scopes the lookups below.
        db.updateAccount(account);
    }

    /**
     * Saves a chat of the test account and returns it, so every test creates chats the same way.
     */
    private Chat newChat(String jid, String subject) {
        Chat chat = new Chat();
        chat.setJid(jid);
        chat.setSubject(subject);
        chat.setAccount(account);
        db.saveChat(chat);
        return chat;
    }

    @Test
    public void chatIsFoundByJidIgnoringCaseWithItsMembers() {
        Chat chat = newChat("Team@conference.example.org", "Plans");
        UserInfo bob = new UserInfo();
        bob.setJid("bob@example.org");
        bob.setAccount(account);
        db.saveUserInfo(bob);
        ChatMember member = new ChatMember();
        member.setChat(chat);
        member.setUser(bob);
        chat.addMember(member);

        // The query differs in case from the stored JID in both the local part and the domain, yet
        // must find the same chat.
        Chat found = db.findChatByJid("team@CONFERENCE.example.org", account.getId());

        assertEquals(chat.getId(), found.getId());
        assertEquals("Plans", found.getSubject());
        assertEquals(1, found.getMembers().size());
        assertEquals("bob@example.org", found.getMembers().get(0).getUser().getJid());
        // The same JID under another account id gives null, so the lookup is bound to the account.
        assertNull(db.findChatByJid("team@conference.example.org", account.getId() + 1));
    }

    @Test
    public void lifespanMessagesComeInExpiryOrder() {
        Chat chat = newChat("team@conference.example.org", "Plans");
        long now = System.currentTimeMillis();
        // Lifespans are written out of order, 30, 10 and 20 seconds ahead, so the result's order
        // must come from the query and not from insertion.
        for (long offset : new long[] {30_000, 10_000, 20_000}) {
            MessageData message = new MessageData();
            message.setReferenceId("m" + offset);
            message.setChat(chat);
            message.setLifespan(new Date(now + offset));
            db.updateMessageData(message);
        }
        // A message with no lifespan must be left out, which is why three messages come back and
        // not four.
        MessageData lasting = new MessageData();
        lasting.setReferenceId("lasting");
        lasting.setChat(chat);
        db.updateMessageData(lasting);

        List<MessageData> messages = db.getLifespanMessages();

        assertEquals(3, messages.size());
        assertEquals("m10000", messages.get(0).getReferenceId());
        assertEquals("m20000", messages.get(1).getReferenceId());
        assertEquals("m30000", messages.get(2).getReferenceId());
    }

    @Test
    public void encryptedColumnsRoundTripThroughTheConverter() {
        EncryptionConverter converter = new EncryptionConverter();

        String stored = converter.convertToDatabaseValue("secret subject");

        // The stored form must differ from the plain text and must not be empty, while reading it
        // back gives the plain text again.
        assertNotEquals("secret subject", stored);
        assertNotEquals("", stored);
        assertEquals("secret subject", converter.convertToEntityProperty(stored));
    }
}
