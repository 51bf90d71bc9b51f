/*
 * Parses a Smack extension element by reading pull-parser events until the closing payload tag,
 * copying the text of any by, byname and sipId children into a new SipCodeExtension.
 */
package com.rensator.android.library.xmpp.extensions;

import app.device.DebugLog;

import java.io.IOException;

import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.xml.XmlPullParser;
import org.jivesoftware.smack.xml.XmlPullParserException;

public class SipCodeExtensionProvider extends ExtensionElementProvider<SipCodeExtension> {

	@Override
	public SipCodeExtension parse(XmlPullParser parser, int initialDepth, XmlEnvironment xmlEnvironment)
			throws XmlPullParserException, IOException {

		DebugLog.isEnabled();

		SipCodeExtension sipCodeExtension = new SipCodeExtension();

		boolean done = false;

		while(!done) {
			XmlPullParser.Event eventType = parser.next();
			String elementName = parser.getName();

			// The constant-first equals keeps events with no name, such as text, from throwing;
			// nextText moves the parser to the child's end tag, a repeated child overwrites the
			// earlier value, and any other child is skipped.
			if (eventType == XmlPullParser.Event.START_ELEMENT && "by".equals(elementName)) {
				sipCodeExtension.setBy(parser.nextText());
			} else if (eventType == XmlPullParser.Event.START_ELEMENT && "byname".equals(elementName)) {
				sipCodeExtension.setByName(parser.nextText());
			} else if (eventType == XmlPullParser.Event.START_ELEMENT && "sipId".equals(elementName)) {
				sipCodeExtension.setSipId(parser.nextText());
			} else if (eventType == XmlPullParser.Event.END_ELEMENT && "payload".equals(elementName)) {
				done = true;
			}

		}

		DebugLog.isEnabled();

		return sipCodeExtension;
	}
}
