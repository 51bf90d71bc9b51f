package com.rensator.android.library.xmpp.extensions;

import app.device.DebugLog;

import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.xml.XmlPullParser;

/**
 * Expects the parser to be on the call start tag; parse never advances it.
 */
public class CallExtensionProvider extends ExtensionElementProvider<CallExtension> {

    /**
     * Returns with the parser still on the call start tag, because the element carries no content
     * to read.
     */
    @Override
    public CallExtension parse(final XmlPullParser parser, final int initialDepth, final XmlEnvironment environment) {
        // A new extension starts with called false; only the name check below turns it true.
        final CallExtension call = new CallExtension();
        DebugLog.trace();

        boolean done = false;
        // If the current name is not call, the loop never ends because the parser is not moved.
        while(!done) {
            // Only the current tag's name is compared, not the event type.
            if("call".equals(parser.getName())) {
                call.setCalled(true);
                done = true;
            }
        }
        DebugLog.trace();

        return call;
    }
}
