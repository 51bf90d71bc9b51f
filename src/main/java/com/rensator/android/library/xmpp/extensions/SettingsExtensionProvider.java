/*
 * Reads a settings payload into a SettingsExtension by scanning events until the closing payload
 * tag. Each recognized start tag has its text parsed and passed to the matching setter; other tags
 * and text are stepped over. Element order therefore does not matter, and a repeated element
 * overwrites the earlier value.
 */
package com.rensator.android.library.xmpp.extensions;

import app.device.DebugLog;

import java.io.IOException;

import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.xml.XmlPullParser;
import org.jivesoftware.smack.xml.XmlPullParserException;

public class SettingsExtensionProvider extends ExtensionElementProvider<SettingsExtension>
{
    @Override
    public SettingsExtension parse(XmlPullParser parser, int initialDepth, XmlEnvironment xmlEnvironment) throws XmlPullParserException, IOException
    {
        String elementName;
        XmlPullParser.Event eventType;
        boolean done = false;

        DebugLog.trace();

        SettingsExtension settingsExtension = new SettingsExtension();

        while (!done)
        {
            // nextText in the branches below leaves the parser on the child's end tag, and this
            // next() moves on from there.
            eventType = parser.next();
            elementName = parser.getName();

            if(eventType == XmlPullParser.Event.START_ELEMENT && "by".equals(elementName))
            {
                settingsExtension.setBy(parser.nextText());
            }
            else if(eventType == XmlPullParser.Event.START_ELEMENT && "byname".equals(elementName))
            {
                // The element is byname in lower case, while the setter and field use byName.
                settingsExtension.setByName(parser.nextText());
            }
            else if(eventType == XmlPullParser.Event.START_ELEMENT && "allowMemberInvite".equals(elementName))
            {
                // Flags use Boolean.parseBoolean, so only "true" in any letter case sets them;
                // other text gives false rather than an error.
                settingsExtension.setAllowMemberInvite(Boolean.parseBoolean(parser.nextText()));
            }
            else if(eventType == XmlPullParser.Event.START_ELEMENT && "autoClose".equals(elementName))
            {
                settingsExtension.setAutoClose(Boolean.parseBoolean(parser.nextText()));
            }
            else if(eventType == XmlPullParser.Event.START_ELEMENT && "autoExpire".equals(elementName))
            {
                settingsExtension.setAutoExpire(Boolean.parseBoolean(parser.nextText()));
            }
            else if(eventType == XmlPullParser.Event.START_ELEMENT && "canShare".equals(elementName))
            {
                settingsExtension.setCanShare(Boolean.parseBoolean(parser.nextText()));
            }
            else if(eventType == XmlPullParser.Event.START_ELEMENT && "closeAfter".equals(elementName))
            {
                // Integer.parseInt throws the unchecked NumberFormatException on empty or
                // non-numeric text, which leaves parse without a result; e.g. "30" gives 30 while
                // "30s" throws.
                settingsExtension.setCloseAfter(Integer.parseInt(parser.nextText()));
            }
            else if(eventType == XmlPullParser.Event.START_ELEMENT && "coWorkerForwardAllMessages".equals(elementName))
            {
                settingsExtension.setCoWorkerForwardAllMessages(Boolean.parseBoolean(parser.nextText()));
            }
            else if(eventType == XmlPullParser.Event.START_ELEMENT && "expireAfter".equals(elementName))
            {
                // Same rule with Long.parseLong, which also accepts values beyond the int range.
                settingsExtension.setExpireAfter(Long.parseLong(parser.nextText()));
            }
            else if(eventType == XmlPullParser.Event.START_ELEMENT && "mailConversation".equals(elementName))
            {
                settingsExtension.setMailConversation(Boolean.parseBoolean(parser.nextText()));
            }
            else if(eventType == XmlPullParser.Event.START_ELEMENT && "memberForwardAllMessages".equals(elementName))
            {
                settingsExtension.setMemberForwardAllMessages(Boolean.parseBoolean(parser.nextText()));
            }
            else if(eventType == XmlPullParser.Event.START_ELEMENT && "ownerForwardAllMessages".equals(elementName))
            {
                settingsExtension.setOwnerForwardAllMessages(Boolean.parseBoolean(parser.nextText()));
            }
            else if(eventType == XmlPullParser.Event.START_ELEMENT && "private".equals(elementName))
            {
                // The element is named private; it sets privateConversation.
                settingsExtension.setPrivateConversation(Boolean.parseBoolean(parser.nextText()));
            }
            else if (eventType == XmlPullParser.Event.END_ELEMENT && "payload".equals(elementName))
            {
                done = true;
            }
        }

        DebugLog.trace();

        return settingsExtension;
    }
}
