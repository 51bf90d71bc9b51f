/*
 * Reads a members payload into a MembersExtension by walking events until the closing payload tag.
 * The by and byname texts fill the author fields, and each added or removed section is scanned by
 * its own inner loop that appends jid children to the jid list and name children to the name list.
 */
package com.rensator.android.library.xmpp.extensions;

import app.device.DebugLog;

import java.io.IOException;

import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.xml.XmlPullParser;
import org.jivesoftware.smack.xml.XmlPullParserException;

import static org.jivesoftware.smack.xml.XmlPullParser.Event.START_ELEMENT;

public class MembersExtensionProvider extends ExtensionElementProvider<MembersExtension> {

	@Override
	public MembersExtension parse(final XmlPullParser parser, final int initialDepth, final XmlEnvironment environment) throws XmlPullParserException, IOException {
		DebugLog.trace();

		boolean done = false;
		final MembersExtension members = new MembersExtension();

		while (!done) {
			final XmlPullParser.Event eventType = parser.next();
			final String name  = parser.getName();

		    if (eventType == START_ELEMENT && "by".equals(name)) {
                members.setBy(parser.nextText());

		    } else if (eventType == START_ELEMENT && "byname".equals(name)) {
                members.setByName(parser.nextText());

            } else if (eventType == START_ELEMENT && "added".equals(name)) {
                // Each child's text is read with nextText, which consumes its end tag, so the
                // first end tag met here is the closing added tag;
                // <added><jid>a@x</jid><name>A</name></added> appends a@x to addedJids and A to
                // addedNames.
                while(true) {
                    final XmlPullParser.Event addedType = parser.next();
                    final String addedChildName  = parser.getName();

                    // Stops at the first end tag or at any element named added
                    if (addedType == XmlPullParser.Event.END_ELEMENT || "added".equals(addedChildName)) {
                       break;

                    } else if (addedType == START_ELEMENT) {

                        // Text is read for every child, including unknown ones, so their content
                        // is consumed before the name is checked and only jid and name are kept.
                        final String text = parser.nextText();

                        if ("jid".equals(addedChildName)) {
                            members.addAddedJid(text);

                        } else if ("name".equals(addedChildName)) {
                            members.addAddedName(text);
                        }
                    }
                }

            } else if (eventType == START_ELEMENT && "removed".equals(name)) {
                // Mirrors the added loop for removed entries, appending to removedJids and
                // removedNames.
                while(true) {
                    final XmlPullParser.Event removedType = parser.next();
                    final String removedChildName  = parser.getName();

                    // Stops at the first end tag or at any element named removed
                    if (removedType == XmlPullParser.Event.END_ELEMENT || "removed".equals(removedChildName)) {
                        break;

                    } else if (removedType == START_ELEMENT) {

                        final String text = parser.nextText();

                        if ("jid".equals(removedChildName)) {
                            members.addRemovedJid(text);

                        } else if ("name".equals(removedChildName)) {
                            members.addRemovedName(text);
                        }
                    }
                }

			} else if (eventType == XmlPullParser.Event.END_ELEMENT && "payload".equals(name)) {
				// Ending only on the payload end tag lets by, byname, added and removed arrive in
				// any order and any number of times.
				done = true;
			}
		}

        DebugLog.trace();
		return members;
	}
}
