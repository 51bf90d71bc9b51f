/*
 * Builds a DeclineExtension with its flag set when the parser is positioned on the decline
 * element.
 */
package com.rensator.android.library.xmpp.extensions;

import app.device.DebugLog;

import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.xml.XmlPullParser;

public class DeclineExtensionProvider extends ExtensionElementProvider<DeclineExtension> {

    @Override
    public DeclineExtension parse(final XmlPullParser parser, final int initialDepth, final XmlEnvironment environment) {
        final DeclineExtension decline = new DeclineExtension();
        DebugLog.trace();

        boolean done = false;
        // Checks only the parser's current element without calling next, so the result depends on
        // the parser already sitting on decline.
        while(!done) {
            if("decline".equals(parser.getName())) {
                decline.setDeclined(true);
                done = true;
            }
        }
        DebugLog.trace();

        return decline;
    }
}
