/*
 * Reads a geoloc element into a GeolocExtension by pulling events until its closing tag, copying
 * the text of its lat and lon children.
 */
package com.rensator.android.library.xmpp.extensions;

import app.device.DebugLog;

import java.io.IOException;

import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.xml.XmlPullParser;
import org.jivesoftware.smack.xml.XmlPullParserException;

import static org.jivesoftware.smack.xml.XmlPullParser.Event.START_ELEMENT;

public class GeolocExtensionProvider extends ExtensionElementProvider<GeolocExtension> {

    @Override
    public GeolocExtension parse(final XmlPullParser parser, final int initialDepth, final XmlEnvironment environment) throws XmlPullParserException, IOException {
        final GeolocExtension geoloc = new GeolocExtension();

        DebugLog.trace();

        boolean done = false;

        // Other children, such as an accuracy element, are passed over; if lat or lon appears
        // twice the later text wins, and a missing one keeps the empty default, which makes toXML
        // write nothing.
        while (!done) {
            final XmlPullParser.Event eventType = parser.next();

            final String name  = parser.getName();

            if (eventType == START_ELEMENT && "lon".equals(name)) {
                geoloc.setLon(parser.nextText());

            } else if (eventType == START_ELEMENT && "lat".equals(name)) {
                geoloc.setLat(parser.nextText());

            } else if (eventType == XmlPullParser.Event.END_ELEMENT && "geoloc".equals(name)) {
                done = true;
            }
        }

        DebugLog.trace();

        return geoloc;
    }
}
