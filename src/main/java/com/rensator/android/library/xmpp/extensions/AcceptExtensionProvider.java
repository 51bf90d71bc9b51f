package com.rensator.android.library.xmpp.extensions;

import app.device.DebugLog;

import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.xml.XmlPullParser;

/**
 * Expects the parser to be on the accept start tag; parse never advances it.
 */
public class AcceptExtensionProvider extends ExtensionElementProvider<AcceptExtension> {

    @Override
    public AcceptExtension parse(final XmlPullParser parser, final int initialDepth, final XmlEnvironment environment) {
        final AcceptExtension accept = new AcceptExtension();
        DebugLog.trace();

        boolean done = false;
        // If the current name is not accept, the loop never ends because the parser is not moved.
        while(!done) {
            if("accept".equals(parser.getName())) {
                accept.setAccepted(true);
                done = true;
            }
        }
        DebugLog.trace();

        // Whenever this is reached, accepted is true, because the loop ends only after setting it.
        return accept;
    }
}
