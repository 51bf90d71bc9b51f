/*
 * Builds a KickedExtension with its flag set when the parser is positioned on the kicked element.
 */
package com.rensator.android.library.xmpp.extensions;

import app.device.DebugLog;

import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.xml.XmlPullParser;

public class KickedExtensionProvider extends ExtensionElementProvider<KickedExtension> {

    @Override
    public KickedExtension parse(final XmlPullParser parser, final int initialDepth, final XmlEnvironment environment) {
        final KickedExtension kicked = new KickedExtension();
        DebugLog.trace();

        boolean done = false;
        // Checks the parser's current element without calling next, so the result depends on the
        // parser already sitting on kicked.
        while(!done) {
            if("kicked".equals(parser.getName())) {
                kicked.setKicked(true);
                done = true;
            }
        }
        DebugLog.trace();

        return kicked;
    }
}
