/*
 * Reads the id attribute of the liked element the parser sits on into a new LikedExtension.
 */
package com.rensator.android.library.xmpp.extensions;

import app.device.DebugLog;

import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.xml.XmlPullParser;

public class LikedExtensionProvider extends ExtensionElementProvider<LikedExtension> {

    @Override
    public LikedExtension parse(final XmlPullParser parser, final int initialDepth, final XmlEnvironment environment) {
        final LikedExtension liked = new LikedExtension();
        DebugLog.trace();

        boolean done = false;

        // Only the current position is checked, without advancing the parser; without an id
        // attribute the default empty id stays, and toXML then writes nothing.
        while(!done) {
            if("liked".equals(parser.getName())) {

                final String messageId = parser.getAttributeValue(null, "id");
                if(messageId != null) liked.setMessageId(messageId);

                done = true;
            }
        }
        DebugLog.trace();

        return liked;
    }
}
