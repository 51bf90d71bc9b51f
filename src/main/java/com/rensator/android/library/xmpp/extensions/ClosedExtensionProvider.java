package com.rensator.android.library.xmpp.extensions;

import app.device.DebugLog;

import java.io.IOException;

import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.xml.XmlPullParser;
import org.jivesoftware.smack.xml.XmlPullParserException;

import static org.jivesoftware.smack.xml.XmlPullParser.Event.START_ELEMENT;

/**
 * Reads the by and byname fields of a closed payload until the payload end tag.
 */
public class ClosedExtensionProvider extends ExtensionElementProvider<ClosedExtension> {

    /**
     * Called with the parser on the payload start tag; returns with it on the payload end tag.
     */
    @Override
    public ClosedExtension parse(final XmlPullParser parser, final int initialDepth, final XmlEnvironment environment) throws XmlPullParserException, IOException {
        DebugLog.trace();

        boolean done = false;
        final ClosedExtension closed = new ClosedExtension();

        // Other children are skipped; a repeated by or byname keeps the last value.
        while (!done) {
            // Advancing before the check means the payload start tag the parser begins on is never
            // matched.
            final XmlPullParser.Event eventType = parser.next();
            // Text has no name (the StAX parser throws on getName there), so only tags are read.
            if (eventType != START_ELEMENT && eventType != XmlPullParser.Event.END_ELEMENT) continue;
            final String name  = parser.getName();

            if (eventType == START_ELEMENT && "by".equals(name)) {
                // nextText() stops on the by end tag, so the following next() moves past it and
                // that end tag is never seen by the checks below.
                closed.setBy(parser.nextText());

            } else if (eventType == START_ELEMENT && "byname".equals(name)) {
                closed.setByName(parser.nextText());

            } else if (eventType == XmlPullParser.Event.END_ELEMENT && "payload".equals(name)) {
                // The name is compared without depth, so the first payload end tag ends the loop.
                done = true;
            }
        }

        DebugLog.trace();
        return closed;
    }
}
