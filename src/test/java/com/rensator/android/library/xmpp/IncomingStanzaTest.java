/*
 * Parses raw message stanzas with Smack's PacketParserUtils and reads the typed extensions back.
 * Before parsing, each test registers the app's extension providers it needs, by element name and
 * namespace, in the static ProviderManager. The cases cover three stanzas. The first has a
 * member-change payload with an expiry rule. The second has a request payload whose elements are
 * separated by indentation. The third has a pubsub event without items, followed by another
 * extension.
 */
package com.rensator.android.library.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.rensator.android.library.xmpp.extensions.MembersExtension;
import com.rensator.android.library.xmpp.extensions.MembersExtensionProvider;
import com.rensator.android.library.xmpp.extensions.PubSubExtensionProvider;
import com.rensator.android.library.xmpp.extensions.RequestExtension;
import com.rensator.android.library.xmpp.extensions.RequestExtensionProvider;
import com.rensator.android.library.xmpp.extensions.RuleExtension;
import com.rensator.android.library.xmpp.extensions.RuleExtensionProvider;

import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Messages as the server relays them, read with the providers XmppManager registers. */
@RunWith(RobolectricTestRunner.class)
public class IncomingStanzaTest {

    @Test
    public void membersPayloadAndExpiryRuleAreRead() throws Exception {
        // getExtension below looks up the payload by this same pair of element name and namespace.
        ProviderManager.addExtensionProvider("payload", "msrv:muc:message:members", new MembersExtensionProvider());
        ProviderManager.addExtensionProvider("rule", "urn:xmpp:rensator", new RuleExtensionProvider());

        Message message = PacketParserUtils.parseStanza(
                "<message from='team@conference.example.org/bob' to='me@example.org' type='groupchat' id='m1'>\n"
                + "  <payload xmlns='msrv:muc:message:members'>\n"
                + "    <by>bob@example.org</by>\n"
                + "    <added><jid>ann@example.org</jid><jid>joe@example.org</jid></added>\n"
                + "    <removed><jid>eve@example.org</jid></removed>\n"
                + "  </payload>\n"
                + "  <rule xmlns='urn:xmpp:rensator' condition='expire-at' action='drop' value='2030-01-02T03:04:05Z'/>\n"
                + "</message>");

        MembersExtension members = (MembersExtension) message.getExtension("payload", "msrv:muc:message:members");
        assertEquals("bob@example.org", members.getBy());
        // Added and removed JIDs come back as separate lists, each in document order.
        assertEquals(Arrays.asList("ann@example.org", "joe@example.org"), members.getAddedUserJids());
        assertEquals(Arrays.asList("eve@example.org"), members.getRemovedUserJids());
        // The rule's value attribute, a UTC timestamp, is read into the lifespan Date; the
        // expected value is that same instant in epoch milliseconds.
        assertEquals(new Date(1893553445000L), ((RuleExtension) message.getExtension("rule", "urn:xmpp:rensator")).getLifespan());
        // The stanza has no body element, so only its extensions carry content.
        assertNull(message.getBody());
    }

    @Test
    public void aPrettyPrintedRequestKeepsAllItsRecipientsAndCustomItems() throws Exception {
        ProviderManager.addExtensionProvider("payload", "msrv:message:request", new RequestExtensionProvider(false));

        // The indentation between elements is text the provider has to step over; the assertions
        // show that no recipient and no custom item is lost to it.
        Message message = PacketParserUtils.parseStanza(
                "<message from='bob@example.org/phone' to='me@example.org' type='chat' id='r1'>\n"
                + "  <payload xmlns='msrv:message:request'>\n"
                + "    <type>verification</type>\n"
                + "    <toUsers>\n"
                + "      <jid>ann@example.org</jid>\n"
                + "      <jid>joe@example.org</jid>\n"
                + "    </toUsers>\n"
                + "    <custom>\n"
                + "      <item key='idpId' value='idp-1'/>\n"
                + "      <item key='title' value='Badge'/>\n"
                + "    </custom>\n"
                + "  </payload>\n"
                + "</message>");

        RequestExtension request = (RequestExtension) message.getExtension("payload", "msrv:message:request");
        // Both JIDs inside toUsers are kept, in order.
        assertEquals(Arrays.asList("ann@example.org", "joe@example.org"), request.getUserJids());
        // The custom items' keys map to getters: the idpId item to getIdpId and the title item to
        // getIdpTitle.
        assertEquals("idp-1", request.getIdpId());
        assertEquals("Badge", request.getIdpTitle());
    }

    @Test
    public void aPubSubEventWithoutItemsEndsWithTheEvent() throws Exception {
        ProviderManager.addExtensionProvider("event", "http://jabber.org/protocol/pubsub#event", new PubSubExtensionProvider());
        ProviderManager.addExtensionProvider("rule", "urn:xmpp:rensator", new RuleExtensionProvider());

        // A reader that passed the event's end would run on past the end of the input.
        FutureTask<Message> parse = new FutureTask<>(() -> PacketParserUtils.parseStanza(
                "<message from='pubsub.example.org' to='me@example.org' id='p1'>"
                + "<event xmlns='http://jabber.org/protocol/pubsub#event'><purge node='chats'/></event>"
                + "<rule xmlns='urn:xmpp:rensator' condition='expire-at' action='drop' value='2030-01-02T03:04:05Z'/>"
                + "</message>"));
        // Parsing runs on its own thread so that a stuck parser fails the test through the
        // ten-second timeout of get instead of hanging it; as a daemon, a stuck thread cannot keep
        // the JVM alive.
        Thread reader = new Thread(parse);
        reader.setDaemon(true);
        reader.start();
        Message message = parse.get(10, TimeUnit.SECONDS);

        assertNotNull(message.getExtension("event", "http://jabber.org/protocol/pubsub#event"));
        // The rule after the event is found only if the event's reader stopped at the event's end
        // tag.
        assertNotNull(message.getExtension("rule", "urn:xmpp:rensator"));
    }
}
