package listener;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.xmpp.extensions.PubSubExtension;

import org.jivesoftware.smack.packet.ExtensionElement;

/**
 * Told by an account's XMPP connection what arrives and what happens to it. JIDs are bare JIDs;
 * roomJid is the chat the stanza belongs to.
 */
public interface XmppEventListener {

    /**
     * Every callback carries the account whose connection raised it, so one listener can serve
     * several accounts.
     */
    void onConnected(Account account);

    void onDisconnected(Account account);

    /**
     * @param type the presence type or mode, e.g. "available", "unavailable" or "xa"
     */
    void onPresenceChanged(Account account, String jid, String type);

    /**
     * roomJid is the group chat the invitation is for; the inviter is not passed.
     */
    void onGroupChatInvitation(Account account, String roomJid);

    /**
     * roomJid is the group chat the account was removed from.
     */
    void onKicked(Account account, String roomJid);

    /**
     * No JID or chat is passed; everything the event carries is in the extension.
     */
    void onPubSubEvent(Account account, PubSubExtension pubSubExtension);

    /**
     * userJid is whose state changed and roomJid the chat it applies to; composing is true while
     * that user types.
     */
    void onChatState(Account account, String userJid, String roomJid, boolean composing);

    /**
     * A message with a body (or encrypted content), with the special extensions it carries or null.
     */
    void onMessage(Account account, String messageId, String body, String userJid, String roomJid,
                   boolean isMuc, ExtensionElement... extensions);

    /**
     * A message without body that carries only special extensions.
     */
    void onSpecialMessage(Account account, String userJid, String roomJid, boolean isMuc,
                          ExtensionElement... extensions);

    /**
     * The server acknowledged a sent message with a body.
     */
    void onMessageAcknowledged(Account account, String messageId, String roomJid);

    /**
     * The server acknowledged a sent message that carries the extension instead of a body.
     */
    void onMessageAcknowledgedWithExtension(Account account, String messageId, String roomJid,
                                            boolean isMuc, ExtensionElement extension);

    /**
     * The recipient's client confirmed delivery of the message.
     */
    void onReceiptReceived(Account account, String messageId, String fromJid);
}
