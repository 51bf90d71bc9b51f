/*
 * Builds a RejectedExtension from the id attribute of the rejected element the parser is on.
 */
package com.rensator.android.library.xmpp.extensions;

import app.device.DebugLog;

import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.xml.XmlPullParser;

public class RejectedExtensionProvider extends ExtensionElementProvider<RejectedExtension>
{
    @Override
    public RejectedExtension parse(XmlPullParser parser, int initialDepth, XmlEnvironment xmlEnvironment)
    {
        RejectedExtension rejectedExtension = new RejectedExtension();

        String elementName;
        boolean done = false;

        DebugLog.trace();

        while (!done)
        {
            elementName = parser.getName();

            // The id comes from the current element's attributes; when it is absent, rejectedId
            // stays null and RejectedExtension.toXML then writes an empty string.
            if("rejected".equals(elementName))
            {
                String rejectedId = parser.getAttributeValue(null, "id");
                if(rejectedId != null)
                {
                    rejectedExtension.setRejectedId(rejectedId);
                }
                done = true;
            }
        }

        DebugLog.trace();

        return rejectedExtension;
    }
}
