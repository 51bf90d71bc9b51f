/*
 * Parses a payload request element into a RequestExtension whose namespace follows the muc flag
 * given to this provider. A single loop dispatches on start tags: simple ones copy their text,
 * while toUsers, options and custom run nested loops on the same parser and hand control back once
 * their block closes. A state value and the last to recipient are held in locals and joined into
 * the state map only after the closing payload tag ends the loop.
 */
package com.rensator.android.library.xmpp.extensions;

import com.rensator.android.library.model.MessagePayloadOption;

import app.chat.enums.MessageType;

import app.device.DebugLog;

import java.io.IOException;

import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.xml.XmlPullParser;
import org.jivesoftware.smack.xml.XmlPullParserException;

public class RequestExtensionProvider extends ExtensionElementProvider<RequestExtension>
{
    /**
     * Passed to every RequestExtension this provider builds, so one provider instance always
     * yields one namespace.
     */
    public boolean muc;

    public RequestExtensionProvider(boolean muc)
    {
        super();
        this.muc = muc;
    }

    @Override
    public RequestExtension parse(XmlPullParser parser, int initialDepth, XmlEnvironment xmlEnvironment) throws XmlPullParserException, IOException
    {
        String elementName;
        XmlPullParser.Event eventType;
        boolean done = false;

        DebugLog.trace();

        RequestExtension requestExtension = new RequestExtension(muc);
        // recipient keeps only the latest to value and state the latest state value; the two are
        // paired once after the loop.
        String recipient = null, state = null;

        while (!done)
        {
            eventType = parser.next();
            elementName = parser.getName();

            if(eventType == XmlPullParser.Event.START_ELEMENT && "by".equals(elementName))
            {
                requestExtension.setBy(parser.nextText());
            }
            else if(eventType == XmlPullParser.Event.START_ELEMENT && "type".equals(elementName))
            {
                // Only the exact words verification and question set a type; any other text leaves
                // requestType as it was, null unless an earlier type tag set it.
                String type = parser.nextText();
                if("verification".equals(type))
                    requestExtension.setRequestType(MessageType.REQUEST_VERIFICATION);
                else if("question".equals(type))
                    requestExtension.setRequestType(MessageType.REQUEST_QUESTION);
            }
            else if(eventType == XmlPullParser.Event.START_ELEMENT && "state".equals(elementName))
            {
                state = parser.nextText();
            }
            else if(eventType == XmlPullParser.Event.START_ELEMENT && "multianswer".equals(elementName))
            {
                // Boolean.parseBoolean gives true only for "true" in any letter case; "yes", "1"
                // or empty text give false.
                requestExtension.setMultiAnswer(Boolean.parseBoolean(parser.nextText()));
            }
            else if(eventType == XmlPullParser.Event.START_ELEMENT && "to".equals(elementName))
            {
                // Each to is added to the recipients and also remembered for the state pairing;
                // with two to elements, only the second can receive the state.
                recipient = parser.nextText();
                requestExtension.addRecipient(recipient);
            }
            else if(eventType == XmlPullParser.Event.START_ELEMENT && "toUsers".equals(elementName))
            {
                eventType = parser.next();
                elementName = parser.getName();

                // Reads jid elements until the end of toUsers; text between jids is skipped.
                while (!(eventType == XmlPullParser.Event.END_ELEMENT && "toUsers".equals(elementName)))
                {
                    if(eventType == XmlPullParser.Event.START_ELEMENT && "jid".equals(elementName))
                    {
                        // jid recipients join the same list as to recipients but never take part
                        // in the state pairing.
                        requestExtension.addRecipient(parser.nextText());
                    }
                    eventType = parser.next();
                    elementName = parser.getName();
                }
            }
            else if(eventType == XmlPullParser.Event.START_ELEMENT && "options".equals(elementName))
            {
                eventType = parser.next();
                elementName = parser.getName();

                // The outer loop stops when next() lands on an end tag or on an event named
                // options; each start tag it finds is read as one option by the inner loop, which
                // stops at the first end tag or an event named option, while children read through
                // nextText end on their own end tags and are stepped past.
                while(!"options".equals(elementName) && eventType != XmlPullParser.Event.END_ELEMENT)
                {
                    if(eventType == XmlPullParser.Event.START_ELEMENT)
                    {
                        eventType = parser.next();
                        elementName = parser.getName();

                        String name = null, label = null, style = null;
                        // answers stays 0 when the option has no answers child or its text is not
                        // an integer, e.g. "many".
                        int answers = 0;

                        while(!"option".equals(elementName) && eventType != XmlPullParser.Event.END_ELEMENT)
                        {
                            if(eventType == XmlPullParser.Event.START_ELEMENT && "name".equals(elementName))
                            {
                                name = parser.nextText();
                            }
                            else if(eventType == XmlPullParser.Event.START_ELEMENT && "label".equals(elementName))
                            {
                                label = parser.nextText();
                            }
                            else if(eventType == XmlPullParser.Event.START_ELEMENT && "style".equals(elementName))
                            {
                                style = parser.nextText();
                            }
                            else if(eventType == XmlPullParser.Event.START_ELEMENT && "answers".equals(elementName))
                            {
                                try
                                {
                                    answers = Integer.parseInt(parser.nextText());
                                }
                                catch(NumberFormatException e)
                                {
                                    DebugLog.trace();
                                }
                            }

                            eventType = parser.next();
                            elementName = parser.getName();
                        }

                        // An option missing its name or its label is dropped; style may stay null.
                        if(name != null && label != null)
                        {
                            MessagePayloadOption option = new MessagePayloadOption();
                            option.setName(name);
                            option.setLabel(label);
                            option.setStyle(style);
                            option.setAnswers(answers);
                            requestExtension.addOption(option);
                        }
                    }
                    eventType = parser.next();
                    elementName = parser.getName();
                }
            }
            else if(eventType == XmlPullParser.Event.START_ELEMENT && "custom".equals(elementName))
            {
                eventType = parser.next();
                elementName = parser.getName();

                // Same as toUsers: item nodes are read until the end of custom.
                while (!(eventType == XmlPullParser.Event.END_ELEMENT && "custom".equals(elementName)))
                {
                    if(eventType == XmlPullParser.Event.START_ELEMENT && "item".equals(elementName))
                    {
                        // Keys other than idpId, title and questionStyle are ignored; a missing
                        // value attribute sets the matching field to null.
                        String key = parser.getAttributeValue(null, "key");
                        String value = parser.getAttributeValue(null, "value");
                        if("idpId".equals(key))
                            requestExtension.setIdpId(value);
                        else if("title".equals(key))
                            requestExtension.setTitle(value);
                        else if("questionStyle".equals(key))
                            requestExtension.setQuestionStyle(value);
                    }
                    eventType = parser.next();
                    elementName = parser.getName();
                }
            }
            else if(eventType == XmlPullParser.Event.END_ELEMENT && "payload".equals(elementName))
            {
                done = true;
            }
        }

        // State is stored only when it is non-empty and a to recipient was seen; example: to a,
        // then to b, then state accepted gives the map {b=accepted}.
        if(state != null && !state.isEmpty() && recipient != null)
            requestExtension.putState(recipient, state);

        DebugLog.trace();

        return requestExtension;
    }
}
