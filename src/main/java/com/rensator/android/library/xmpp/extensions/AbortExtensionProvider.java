package com.rensator.android.library.xmpp.extensions;

import app.device.DebugLog;

import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.xml.XmlPullParser;

/**
 * Expects the parser to be on the abort start tag; parse never advances it.
 */
public class AbortExtensionProvider extends ExtensionElementProvider<AbortExtension> {

    @Override
    public AbortExtension parse(final XmlPullParser parser, final int initialDepth, final XmlEnvironment environment) {
        final AbortExtension abort = new AbortExtension();
        DebugLog.trace();

        boolean done = false;
        // If the current name is not abort, the loop never ends because the parser is not moved.
        while(!done) {
            if("abort".equals(parser.getName())) {
                abort.setAborted(true);
                done = true;
            }
        }
        DebugLog.trace();

        // Whenever this is reached, aborted is true, because the loop ends only after setting it.
        return abort;
    }
}
