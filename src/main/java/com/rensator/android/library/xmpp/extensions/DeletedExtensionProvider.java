/*
 * Reads the id attribute of the deleted element the parser sits on into a new DeletedExtension.
 */
package com.rensator.android.library.xmpp.extensions;

import app.device.DebugLog;

import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.xml.XmlPullParser;

public class DeletedExtensionProvider extends ExtensionElementProvider<DeletedExtension> {

    @Override
    public DeletedExtension parse(final XmlPullParser parser, final int initialDepth, final XmlEnvironment environment) {
        final DeletedExtension deleted = new DeletedExtension();
        DebugLog.trace();

        boolean done = false;

        // Only the current position is checked, without advancing; a missing id attribute leaves
        // the default empty id, which later serialises to nothing.
        while(!done) {
            if("deleted".equals(parser.getName())) {

                final String messageId = parser.getAttributeValue(null, "id");
                if(messageId != null) deleted.setMessageId(messageId);

                done = true;
            }
        }
        DebugLog.trace();

        return deleted;
    }
}
