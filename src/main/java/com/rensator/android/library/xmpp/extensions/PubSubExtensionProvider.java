/*
 * Turns the children of a pubsub event into one PubSubExtension by pulling events from the parser
 * in a single loop. Each recognized start tag either copies the following text into a setter,
 * decodes a status word, collects a nested crypto or answer block, or sets the message type from a
 * marker tag; any other tag is passed over. The nested blocks run their own inner loops on the
 * same parser, so when they return, the outer loop resumes from wherever they left it, and the end
 * check at the bottom sees the event they stopped on.
 */
package com.rensator.android.library.xmpp.extensions;

import app.settings.CryptoMessage;

import app.chat.enums.ConferenceEvent;
import app.chat.enums.MessageEventType;

import app.device.DebugLog;
import app.device.DeviceUtils;

import java.io.IOException;

import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.xml.XmlPullParser;
import org.jivesoftware.smack.xml.XmlPullParserException;

/**
 * Reads a pubsub event and stops at the end tag of "items" or at the end of "event".
 */
public class PubSubExtensionProvider extends ExtensionElementProvider<PubSubExtension>
{
    @Override
    public PubSubExtension parse(XmlPullParser parser, int initialDepth, XmlEnvironment xmlEnvironment) throws XmlPullParserException, IOException
    {
        DebugLog.trace();
        // Only the end check at the bottom of the loop sets this.
        boolean done = false;
        // Declared once but assigned a new CryptoMessage for each crypto element, so entries never
        // share state.
        CryptoMessage crypto;
        PubSubExtension pubSubExtension = new PubSubExtension();

        while(!done)
        {
            // The parser is advanced first and the name is then read for the event just reached.
            XmlPullParser.Event eventType = parser.next();
            String elementName = parser.getName();

            if(eventType == XmlPullParser.Event.START_ELEMENT)
            {
                if("threadJid".equals(elementName))
                {
                    // For simple text children the parser is moved one step onto the content and
                    // getText is copied; this leaves eventType on that text event, which normally
                    // keeps the end check below from firing in this iteration.
                    eventType = parser.next();
                    pubSubExtension.setThreadJid(parser.getText());
                }
                else if("subject".equals(elementName))
                {
                    // The subject text is stepped over and not stored.
                    eventType = parser.next();
                }
                else if("referenceId".equals(elementName))
                {
                    eventType = parser.next();
                    pubSubExtension.setReferenceId(parser.getText());
                }
                else if("message".equals(elementName))
                {
                    eventType = parser.next();
                    pubSubExtension.setMessage(parser.getText());
                }
                else if("userJid".equals(elementName))
                {
                    eventType = parser.next();
                    pubSubExtension.setUserJid(parser.getText());
                }
                else if("deviceId".equals(elementName))
                {
                    eventType = parser.next();
                    pubSubExtension.setDeviceId(parser.getText());
                }
                else if("name".equals(elementName))
                {
                    // Like subject, the name text is stepped over and not stored.
                    eventType = parser.next();
                }
                else if("time".equals(elementName))
                {
                    eventType = parser.next();
                    // The time text is converted by DeviceUtils.parseDate; its result for bad text
                    // is decided there.
                    pubSubExtension.setTime(DeviceUtils.parseDate(parser.getText()));
                }
                else if("status".equals(elementName))
                {
                    eventType = parser.next();
                    // Only the five exact, case-sensitive words below map to a ConferenceEvent;
                    // any other text, or none, sets status to null and overwrites an earlier
                    // status of the same event. Example: "Started" gives null.
                    ConferenceEvent status = null;
                    String statusText = parser.getText();
                    if(statusText != null)
                    {
                        if(statusText.equals("started"))
                        {
                            status = ConferenceEvent.STARTED;
                        }
                        else if(statusText.equals("ended"))
                        {
                            status = ConferenceEvent.ENDED;
                        }
                        else if(statusText.equals("join"))
                        {
                            status = ConferenceEvent.JOIN;
                        }
                        else if(statusText.equals("leave"))
                        {
                            status = ConferenceEvent.LEAVE;
                        }
                        else if(statusText.equals("rejected"))
                        {
                            status = ConferenceEvent.REJECTED;
                        }
                    }
                    pubSubExtension.setStatus(status);
                }
                else if("crypto".equals(elementName))
                {
                    crypto = new CryptoMessage();
                    eventType = parser.next();
                    // This loop stops when next() lands on an end tag or on an event named crypto;
                    // a child read through nextText ends on its own end tag, and the next() at the
                    // bottom steps past it.
                    String cryptoElementName = parser.getName();

                    while(eventType != XmlPullParser.Event.END_ELEMENT && !"crypto".equals(cryptoElementName))
                    {
                        if(eventType == XmlPullParser.Event.START_ELEMENT)
                        {
                            if("body".equals(cryptoElementName))
                            {
                                // The crypto child values are stored into the CryptoMessage setters
                                // in this fixed pairing; readers must use the same getters.
                                crypto.setBody(parser.nextText());
                            }
                            else if("userJid".equals(cryptoElementName))
                            {
                                // Inside crypto, userJid goes to setForJid, unlike the top-level
                                // userJid which sets the event's own user.
                                crypto.setForJid(parser.nextText());
                            }
                            else if("deviceId".equals(cryptoElementName))
                            {
                                crypto.setDeviceId(parser.nextText());
                            }
                            else if("bundle".equals(cryptoElementName))
                            {
                                // The bundle loop uses the same stop rule as the crypto loop but
                                // against the name bundle, and keeps only the three key texts
                                // below.
                                eventType = parser.next();
                                cryptoElementName = parser.getName();

                                while(eventType != XmlPullParser.Event.END_ELEMENT && !"bundle".equals(cryptoElementName))
                                {
                                    if(eventType == XmlPullParser.Event.START_ELEMENT)
                                    {
                                        if("identitykey".equals(cryptoElementName))
                                        {
                                            crypto.setIdentityKey(parser.nextText());
                                        }
                                        else if("ratchetkey".equals(cryptoElementName))
                                        {
                                            crypto.setRatchetKey(parser.nextText());
                                        }
                                        else if("onetimeprekey".equals(cryptoElementName))
                                        {
                                            crypto.setOneTimePreKey(parser.nextText());
                                        }
                                    }
                                    eventType = parser.next();
                                    cryptoElementName = parser.getName();
                                }
                            }
                        }
                        // Moves on after each child so the loop condition sees the next event.
                        eventType = parser.next();
                        cryptoElementName = parser.getName();
                    }
                    // A crypto block without a deviceId is dropped, so every stored entry has one.
                    if(crypto.getDeviceId() != null)
                        pubSubExtension.addCrypto(crypto);
                }
                else if("answer".equals(elementName))
                {
                    // Collects each option text into the event's option list in document order;
                    // the loop stops at the first end tag next() reaches or at an event named
                    // answer.
                    eventType = parser.next();
                    String answerElementName = parser.getName();

                    while(eventType != XmlPullParser.Event.END_ELEMENT && !"answer".equals(answerElementName))
                    {
                        if("option".equals(answerElementName))
                        {
                            pubSubExtension.addOption(parser.nextText());
                        }
                        eventType = parser.next();
                        answerElementName = parser.getName();
                    }
                }
                else if("newmessage".equals(elementName))
                {
                    // The marker tags carry no content; only the tag name sets the type, and if
                    // several appear the last one wins.
                    pubSubExtension.setMessageType(MessageEventType.NEW_MESSAGE);
                }
                else if("likedmessage".equals(elementName))
                {
                    pubSubExtension.setMessageType(MessageEventType.LIKED_MESSAGE);
                }
                else if("deletedmessage".equals(elementName))
                {
                    pubSubExtension.setMessageType(MessageEventType.DELETED_MESSAGE);
                }
                else if("acceptedmessage".equals(elementName))
                {
                    pubSubExtension.setMessageType(MessageEventType.ACCEPTED_MESSAGE);
                }
                else if("rejectedmessage".equals(elementName))
                {
                    pubSubExtension.setMessageType(MessageEventType.REJECTED_MESSAGE);
                }
                else if("answermessage".equals(elementName))
                {
                    pubSubExtension.setMessageType(MessageEventType.ANSWER_MESSAGE);
                }
                else if("newcryptomessage".equals(elementName))
                {
                    // newcryptomessage maps to END_TO_END.
                    pubSubExtension.setMessageType(MessageEventType.END_TO_END);
                }
            }
            // Ends on the end tag of items or on an end tag back at the starting depth, which is
            // the event element's own close; because branches above may have moved eventType, a
            // branch that leaves the parser on an end tag can also end the loop here.
            if (eventType == XmlPullParser.Event.END_ELEMENT && ("items".equals(elementName) || parser.getDepth() == initialDepth))
            {
                done = true;
            }
        }

        DebugLog.trace();

        // Fields for children that never appeared stay null; getMessageType supplies its own
        // default.
        return pubSubExtension;
    }
}
