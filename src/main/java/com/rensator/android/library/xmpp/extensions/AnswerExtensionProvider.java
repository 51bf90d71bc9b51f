package com.rensator.android.library.xmpp.extensions;

import app.device.DebugLog;

import java.io.IOException;

import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.xml.XmlPullParser;
import org.jivesoftware.smack.xml.XmlPullParserException;

/**
 * One provider per chat kind; each instance stamps its muc flag on every extension it builds.
 */
public class AnswerExtensionProvider extends ExtensionElementProvider<AnswerExtension>
{
    public boolean muc;

    public AnswerExtensionProvider(boolean muc)
    {
        super();
        this.muc = muc;
    }

    @Override
    public AnswerExtension parse(XmlPullParser parser, int initialDepth, XmlEnvironment xmlEnvironment) throws XmlPullParserException, IOException
    {
        String elementName;
        XmlPullParser.Event eventType;
        boolean done = false;

        DebugLog.trace();

        AnswerExtension answerExtension = new AnswerExtension(muc);

        // The id is read from the answer start tag the parser is positioned on.
        String messageId = parser.getAttributeValue(null, "id");
        // A missing id leaves messageId null, and toXML then writes nothing for this extension.
        if(messageId != null)
            answerExtension.setMessageId(messageId);

        while (!done)
        {
            eventType = parser.next();
            // Text has no name (the StAX parser throws on getName there), so only tags are read.
            if(eventType != XmlPullParser.Event.START_ELEMENT && eventType != XmlPullParser.Event.END_ELEMENT)
                continue;
            elementName = parser.getName();

            // Every option text is collected in document order; other children are skipped.
            if(eventType == XmlPullParser.Event.START_ELEMENT && "option".equals(elementName))
            {
                // nextText leaves the parser on the option end tag, so the next step continues
                // after that option.
                answerExtension.addAnswer(parser.nextText());
            }
            else if(eventType == XmlPullParser.Event.END_ELEMENT && "answer".equals(elementName))
            {
                // Stops with the parser on the answer end tag, which is where a Smack provider is
                // expected to leave it.
                done = true;
            }
        }

        DebugLog.trace();

        return answerExtension;
    }
}
