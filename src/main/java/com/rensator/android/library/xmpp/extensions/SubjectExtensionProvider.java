/*
 * Builds a SubjectExtension from a payload element: the pull parser is advanced event by event,
 * the text of each by, byname, oldSubject or newSubject child goes into the matching field, and
 * the loop stops at the end tag named payload.
 */
package com.rensator.android.library.xmpp.extensions;

import app.device.DebugLog;

import java.io.IOException;

import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.xml.XmlPullParser;
import org.jivesoftware.smack.xml.XmlPullParserException;

public class SubjectExtensionProvider extends ExtensionElementProvider<SubjectExtension> {

	@Override
	public SubjectExtension parse(XmlPullParser parser, int initialDepth, XmlEnvironment xmlEnvironment)
			throws XmlPullParserException, IOException {

		DebugLog.isEnabled();

		SubjectExtension subjectExtension = new SubjectExtension();

		boolean done = false;

		// The loop ends at the first payload end tag it meets, so a nested payload element would
		// end parsing early; child names are case-sensitive, so a child named oldsubject would be
		// skipped and oldSubject left null.
		while(!done) {
			XmlPullParser.Event eventType = parser.next();
			String elementName = parser.getName();

			if (eventType == XmlPullParser.Event.START_ELEMENT && "by".equals(elementName)) {
				subjectExtension.setBy(parser.nextText());
			} else if (eventType == XmlPullParser.Event.START_ELEMENT && "byname".equals(elementName)) {
				subjectExtension.setByName(parser.nextText());
			} else if (eventType == XmlPullParser.Event.START_ELEMENT && "oldSubject".equals(elementName)) {
				subjectExtension.setOldSubject(parser.nextText());
			} else if (eventType == XmlPullParser.Event.START_ELEMENT && "newSubject".equals(elementName)) {
				subjectExtension.setNewSubject(parser.nextText());
			} else if (eventType == XmlPullParser.Event.END_ELEMENT && "payload".equals(elementName)) {
				done = true;
			}
		}

		DebugLog.isEnabled();

		return subjectExtension;
	}
}
