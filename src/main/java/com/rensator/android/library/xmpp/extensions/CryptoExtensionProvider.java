/*
 * Reads a crypto payload into a CryptoExtension by walking events until the closing payload tag.
 * The by text becomes the sender, the name of an added, changed or removed element becomes the
 * action, and the text of a device element becomes the device id.
 */
package com.rensator.android.library.xmpp.extensions;

import app.device.DebugLog;

import java.io.IOException;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.xml.XmlPullParser;
import org.jivesoftware.smack.xml.XmlPullParserException;

import static org.jivesoftware.smack.xml.XmlPullParser.Event.START_ELEMENT;

public class CryptoExtensionProvider extends ExtensionElementProvider {

    @Override
    public Element parse(final XmlPullParser parser, final int initialDepth, final XmlEnvironment environment) throws XmlPullParserException, IOException {
        DebugLog.trace();

        final CryptoExtension crypto = new CryptoExtension();

        boolean done = false;

        while (!done) {
            final XmlPullParser.Event eventType = parser.next();

            final String name  = parser.getName();

            if (eventType == START_ELEMENT && "by".equals(name)) {
                crypto.setBy(parser.nextText());

            } else if (eventType == START_ELEMENT && ("added".equals(name) || "changed".equals(name) || "removed".equals(name))) {
                // Only the element's name is kept; the device child nested inside it is matched by
                // the next branch on a later pass. If several action elements appear, the last one
                // wins.
                crypto.setAction(name);

            } else if (eventType == START_ELEMENT && "device".equals(name)) {
                crypto.setDevice(parser.nextText());

            } else if (eventType == XmlPullParser.Event.END_ELEMENT && "payload".equals(name)) {
                done = true;
            }
        }

        DebugLog.trace();

        return crypto;
    }
}
