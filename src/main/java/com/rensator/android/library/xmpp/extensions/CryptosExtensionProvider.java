/*
 * Reads a cryptos element into a CryptosExtension: the sender and device come from the opening
 * tag's attributes, then each crypto child becomes a CryptoMessage with its for and device
 * attributes, body text and any bundle keys. Parsing ends at the closing cryptos tag, and an entry
 * without a device attribute is read but not added.
 */
package com.rensator.android.library.xmpp.extensions;

import app.settings.CryptoMessage;

import app.device.DebugLog;

import java.io.IOException;

import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.xml.XmlPullParser;
import org.jivesoftware.smack.xml.XmlPullParserException;

import static org.jivesoftware.smack.xml.XmlPullParser.Event.START_ELEMENT;

/**
 * Parses a cryptos element into CryptoMessage entries using the same field mapping as
 * CryptosExtension.toXML.
 */
public class CryptosExtensionProvider extends ExtensionElementProvider<CryptosExtension> {

    @Override
    public CryptosExtension parse(final XmlPullParser parser, final int initialDepth, final XmlEnvironment environment) throws XmlPullParserException, IOException {
        DebugLog.trace();

        final CryptosExtension cryptos = new CryptosExtension();

        // Reads the current event without advancing; from and device are taken only if the parser
        // still sits on the opening cryptos tag, otherwise they stay null and toXML later writes
        // nothing.
        final XmlPullParser.Event firstEventType = parser.getEventType();
        final String cryptosElement = parser.getName();

        if (firstEventType == START_ELEMENT && "cryptos".equals(cryptosElement)) {
            final String from = parser.getAttributeValue(null, "from");
            if(from != null) cryptos.setFrom(from);

            final String device = parser.getAttributeValue(null, "device");
            if(device != null) cryptos.setDevice(device);
        }

        boolean done = false;

        while (!done) {
            CryptoMessage cryptoMessage;

            final XmlPullParser.Event cryptoType = parser.next();
            final String name  = parser.getName();

            // Any event other than a crypto start tag or the cryptos end tag is passed over, so
            // unknown children are skipped one event at a time.
            if (cryptoType == START_ELEMENT && "crypto".equals(name)) {
                cryptoMessage = new CryptoMessage();

                final String forJid = parser.getAttributeValue(null, "for");
                if(forJid != null) cryptoMessage.setForJid(forJid);

                final String deviceId = parser.getAttributeValue(null, "device");
                if(deviceId != null) cryptoMessage.setDeviceId(deviceId);
            } else if (cryptoType == XmlPullParser.Event.END_ELEMENT && "cryptos".equals(name)) {
                done = true;
                continue;
            } else {
                continue;
            }

            // Reads the children of one crypto element; nextText leaves the parser on the body's
            // end tag, so the next end tag seen here is the crypto's own, which ends the entry.
            cryptoChildLoop:
            while (true) {
                final XmlPullParser.Event childType = parser.next();
                final String childName  = parser.getName();

                // Stops at the first end tag or at any element named crypto
                if (childType == XmlPullParser.Event.END_ELEMENT || "crypto".equals(childName)) {
                    break cryptoChildLoop;

                } else if (childType == START_ELEMENT && "body".equals(childName)) {
                    cryptoMessage.setBody(parser.nextText());

                } else if (childType == START_ELEMENT && "bundle".equals(childName)) {

                    // Fills the three keys from a bundle; each nextText consumes a key's text and
                    // end tag, so the first end tag met here is the bundle's own.
                    keyLoop:
                    while (true) {
                        final XmlPullParser.Event keyType = parser.next();
                        final String keyName = parser.getName();

                        // Stops at the first end tag or at any element named bundle
                        if (keyType == XmlPullParser.Event.END_ELEMENT || "bundle".equals(keyName)) {
                            break keyLoop;

                        } else if (keyType == START_ELEMENT && "identitykey".equals(keyName)) {
                            cryptoMessage.setIdentityKey(parser.nextText());

                        } else if (keyType == START_ELEMENT && "ratchetkey".equals(keyName)) {
                            cryptoMessage.setRatchetKey(parser.nextText());

                        } else if (keyType == START_ELEMENT && "onetimeprekey".equals(keyName)) {
                            cryptoMessage.setOneTimePreKey(parser.nextText());
                        }
                    }
                }
            }

            // Entries with no device attribute are dropped, so such a crypto element adds nothing
            // even when it has a body and keys.
            if(cryptoMessage.getDeviceId() == null) continue;

            cryptos.addMessage(cryptoMessage);
        }

        DebugLog.trace();

        return cryptos;
    }
}
