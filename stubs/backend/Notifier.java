/*
 * Logs the data file's bot account into the XMPP server with TLS required, and if setup fails it
 * disconnects, waits two seconds and retries. Once logged in, it joins every thread's MUC room and
 * listens there. It turns a room occupant's text message into a parameter map for
 * Store.roomMessage, skipping messages from the bot and delayed history. Store.add later calls
 * newMessage, which sends each member a message stanza carrying a pubsub event that names the
 * thread and reference. Until connect has logged in, newMessage only logs that no notice was sent.
 */
package backend;

import java.util.List;
import java.util.Map;

import javax.net.ssl.X509TrustManager;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.geoloc.packet.GeoLocation;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.muc.Occupant;
import org.jxmpp.jid.EntityFullJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;

/**
 * Stands in for the product backend's XMPP side: the data file's bot account sits in every group
 * thread's MUC room (prosody), hands the text messages members send there to Store, and tells a
 * thread's members about each new message with a pubsub "newmessage" notice, as the real backend
 * does (the app then fetches it with chat.getMessageByReference).
 */
final class Notifier {

    static final String EVENT = "http://jabber.org/protocol/pubsub#event";

    final Store store;
    final X509TrustManager trust;
    final int port;
    final String bot;
    XMPPTCPConnection connection;

    Notifier(final Store store, final X509TrustManager trust, final int port) {
        this.store = store;
        this.trust = trust;
        this.port = port;
        this.bot = Store.str(Store.map(store.data.get("xmpp")).get("bot"));
    }

    /**
     * Logs in (TLS required) and joins the rooms; retries until prosody answers. Smack 4.4 re-inits a
     * custom SSLContext with its own trust managers, so the CA goes in as the X509TrustManager.
     */
    void connect() throws InterruptedException {
        final Map<String, Object> xmpp = Store.map(store.data.get("xmpp"));
        while (true) {
            try {
                connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                        .setUsernameAndPassword(bot.substring(0, bot.indexOf('@')), Store.str(xmpp.get("botPassword")))
                        .setXmppDomain(bot.substring(bot.indexOf('@') + 1))
                        .setHost(Store.str(xmpp.get("host"))).setPort(port).setResource("backend")
                        .setSecurityMode(ConnectionConfiguration.SecurityMode.required).setCustomX509TrustManager(trust).build());
                connection.connect().login();
                ReconnectionManager.getInstanceFor(connection).enableAutomaticReconnection();
                final MultiUserChatManager mucs = MultiUserChatManager.getInstanceFor(connection);
                mucs.setAutoJoinOnReconnect(true);
                for (String room : store.threadJids()) join(mucs.getMultiUserChat(JidCreate.entityBareFrom(room)));
                return;
            } catch (Exception e) {
                System.err.println("backend: XMPP not ready (" + e + "), retrying");
                if (connection != null) connection.disconnect();
                Thread.sleep(2000);
            }
        }
    }

    void join(final MultiUserChat muc) throws Exception {
        final String room = muc.getRoom().toString();
        muc.addMessageListener(message -> received(muc, room, message));
        final MultiUserChat.MucCreateConfigFormHandle created = muc.createOrJoin(
                muc.getEnterConfigurationBuilder(Resourcepart.from("backend")).requestNoHistory().build());
        if (created != null) created.makeInstant();
    }

    /** A member's groupchat message: the sender is the occupant's real JID (rooms are non-anonymous). */
    void received(final MultiUserChat muc, final String room, final Message message) {
        final EntityFullJid from = message.getFrom() == null ? null : message.getFrom().asEntityFullJidIfPossible();
        final Occupant occupant = from == null ? null : muc.getOccupant(from);
        if (message.getBody() == null || message.getStanzaId() == null || occupant == null || occupant.getJid() == null
                || message.hasExtension("delay", "urn:xmpp:delay")) {
            return;
        }
        final String by = occupant.getJid().asBareJid().toString();
        if (by.equals(bot)) return;
        final StandardExtensionElement rule = standard(message.getExtensionElement("rule", "urn:xmpp:rensator"));
        final GeoLocation geoloc = GeoLocation.from(message);
        store.roomMessage(room, by, Store.m("referenceId", message.getStanzaId(), "message", message.getBody(),
                "client", text(message.getExtensionElement("client", "urn:xmpp:rensator:client")),
                "checksum", text(message.getExtensionElement("checksum", "urn:xmpp:rensator")),
                "expireAt", rule == null || rule.getAttributeValue("value") == null ? null
                        : rule.getAttributeValue("value").replace('T', ' ').replace("Z", ""),
                "latitude", geoloc == null || geoloc.getLat() == null ? null : geoloc.getLat().toString(),
                "longitude", geoloc == null || geoloc.getLon() == null ? null : geoloc.getLon().toString()));
    }

    static StandardExtensionElement standard(final ExtensionElement element) {
        return element instanceof StandardExtensionElement ? (StandardExtensionElement) element : null;
    }

    static String text(final ExtensionElement element) {
        return standard(element) == null ? null : standard(element).getText();
    }

    /** The pubsub notice PubSubExtensionProvider reads: threadJid, referenceId, userJid, time, newmessage. */
    void newMessage(final String threadJid, final Store.Message message, final List<String> members) {
        if (connection == null || !connection.isAuthenticated()) {
            System.err.println("backend: XMPP down, no notice for " + message.ref);
            return;
        }
        final StandardExtensionElement item = StandardExtensionElement.builder("item", EVENT).addAttribute("id", message.ref)
                .addElement("threadJid", threadJid).addElement("referenceId", message.ref).addElement("userJid", message.by)
                .addElement("time", Store.format(message.created))
                .addElement(StandardExtensionElement.builder("newmessage", EVENT).build()).build();
        final StandardExtensionElement event = StandardExtensionElement.builder("event", EVENT)
                .addElement(StandardExtensionElement.builder("items", EVENT).addAttribute("node", threadJid).addElement(item).build())
                .build();
        for (String member : members) {
            try {
                connection.sendStanza(connection.getStanzaFactory().buildMessageStanza()
                        .to(JidCreate.entityBareFrom(member)).addExtension(event).build());
            } catch (Exception e) {
                System.err.println("backend: notice to " + member + " failed: " + e);
            }
        }
    }
}
