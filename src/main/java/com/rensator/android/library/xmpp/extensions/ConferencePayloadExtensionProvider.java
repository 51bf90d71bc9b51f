/*
 * Turns a payload element into a ConferencePayloadExtension by pulling parser events until the
 * closing payload tag, copying the text of by, status and roomId children into the object. Status
 * text is mapped to a conference MessageType, and the mapped value is stored after every status
 * element. The muc flag given at construction is passed to each new extension.
 */
package com.rensator.android.library.xmpp.extensions;

import app.chat.enums.MessageType;

import app.device.DebugLog;

import java.io.IOException;

import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.xml.XmlPullParser;
import org.jivesoftware.smack.xml.XmlPullParserException;

import static org.jivesoftware.smack.xml.XmlPullParser.Event.START_ELEMENT;

/**
 * Parses a conference payload; each call builds a fresh ConferencePayloadExtension carrying the
 * muc flag this provider was created with.
 */
public class ConferencePayloadExtensionProvider extends ExtensionElementProvider<ConferencePayloadExtension> {

    /**
     * Set by the constructor and handed to every extension built afterwards; the field is public,
     * so changing it affects later parses.
     */
    public boolean muc = false;

    public ConferencePayloadExtensionProvider(final boolean muc) {
        this.muc = muc;
    }

    @Override
    public ConferencePayloadExtension parse(final XmlPullParser parser, final int initialDepth, final XmlEnvironment environment) throws XmlPullParserException, IOException {
        DebugLog.trace();

        final ConferencePayloadExtension conferencePayload = new ConferencePayloadExtension(muc);

        boolean done = false;

        // Kept across status elements; an unknown status keeps the previous value
        MessageType statusType = null;

        // Reads one event per pass, so unrecognised children and their text are stepped over event
        // by event; the loop exits at an end tag named payload.
        while (!done) {
            final XmlPullParser.Event eventType = parser.next();

            final String name  = parser.getName();

            if (eventType == START_ELEMENT && "by".equals(name)) {
                conferencePayload.setBy(parser.nextText());

            } else if (eventType == START_ELEMENT && "status".equals(name)) {
                final String status = parser.nextText();

                if(status != null) {
                    // Matching is exact and case-sensitive: "Started" or "recording_started" is
                    // not recognised and leaves statusType as it was.
                    if(status.equals("started")) statusType = MessageType.CONFERENCE_STARTED;
                    else if(status.equals("ended")) statusType = MessageType.CONFERENCE_ENDED;
                    else if(status.equals("joined")) statusType = MessageType.CONFERENCE_JOINED;
                    else if(status.equals("left")) statusType = MessageType.CONFERENCE_LEFT;
                    else if(status.equals("rejected")) statusType = MessageType.CONFERENCE_REJECTED;
                    else if(status.equals("recordingstarted")) statusType = MessageType.CONFERENCE_RECORDING_STARTED;
                    else if(status.equals("recordingstopped")) statusType = MessageType.CONFERENCE_RECORDING_STOPPED;
                }

                conferencePayload.setStatus(statusType);

            } else if (eventType == START_ELEMENT && "roomId".equals(name)) {
                conferencePayload.setRoomId(parser.nextText());

            } else if (eventType == XmlPullParser.Event.END_ELEMENT && "payload".equals(name)) {
                done = true;
            }
        }

        DebugLog.trace();
        return conferencePayload;
    }
}
