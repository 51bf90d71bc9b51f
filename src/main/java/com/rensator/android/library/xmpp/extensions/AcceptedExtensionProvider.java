package com.rensator.android.library.xmpp.extensions;

import app.device.DebugLog;

import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.xml.XmlPullParser;

/**
 * Reads only the id attribute of the accepted element the parser is positioned on.
 */
public class AcceptedExtensionProvider extends ExtensionElementProvider<AcceptedExtension>
{
    @Override
    public AcceptedExtension parse(XmlPullParser parser, int initialDepth, XmlEnvironment xmlEnvironment)
    {
        AcceptedExtension acceptedExtension = new AcceptedExtension();

        String elementName;
        boolean done = false;

        DebugLog.trace();

        // The parser is never advanced, so this loop only ends if the current element is already
        // "accepted".
        while (!done)
        {
            elementName = parser.getName();

            if("accepted".equals(elementName))
            {
                // Read with a null namespace, so only an unprefixed id attribute is found.
                String acceptedId = parser.getAttributeValue(null, "id");
                // A missing id leaves the extension with a null id, which then serialises to an
                // empty string.
                if(acceptedId != null)
                {
                    acceptedExtension.setAcceptedId(acceptedId);
                }
                done = true;
            }
        }

        DebugLog.trace();

        // The parser is still on the accepted start tag here.
        return acceptedExtension;
    }
}
