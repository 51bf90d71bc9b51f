/*
 * Reads the attributes of a rule element into a RuleExtension, keeping the expiry only for the
 * expire-at condition with the drop action. The value text is converted back from the form
 * RuleExtension.toXML writes, so the two must keep the same pattern and the UTC zone.
 */
package com.rensator.android.library.xmpp.extensions;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import app.device.DebugLog;

import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.xml.XmlPullParser;

public class RuleExtensionProvider extends ExtensionElementProvider<RuleExtension>
{
    @Override
    public RuleExtension parse(XmlPullParser parser, int initialDepth, XmlEnvironment xmlEnvironment)
    {
        RuleExtension ruleExtension = new RuleExtension();

        String elementName;
        boolean done = false;

        DebugLog.trace();

        while (!done)
        {
            elementName = parser.getName();

            if("rule".equals(elementName))
            {
                String condition = parser.getAttributeValue(null, "condition");

                // Any other condition or action leaves expireAt null, so the extension comes back
                // without an expiry.
                if (condition != null && condition.equals("expire-at"))
                {
                    String action = parser.getAttributeValue(null, "action");

                    if (action != null && action.equals("drop"))
                    {
                        String dateRaw = parser.getAttributeValue(null, "value");

                        if(dateRaw != null)
                        {
                            // Reverses the writer's T and Z, so yyyy-MM-ddTHH:mm:ssZ becomes
                            // yyyy-MM-dd HH:mm:ss for the pattern below.
                            dateRaw = dateRaw.replace('T', ' ');
                            dateRaw = dateRaw.replace("Z","");

                            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // The zone must match the writer's UTC, or the parsed instant would be
                            // read in the device's zone and shift by its offset.
                            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

                            Date date = null;
                            try
                            {
                                // Text the pattern cannot parse is logged through the trace call
                                // and leaves expireAt null instead of ending the parse with an
                                // error.
                                date = simpleDateFormat.parse(dateRaw);
                            }
                            catch (ParseException e)
                            {
                                DebugLog.trace();
                            }

                            if (date != null)
                            {
                                ruleExtension.setExpireAt(date);
                            }
                        }
                    }
                }

                // Finishes at the first rule element whether or not an expiry was accepted.
                done = true;
            }
        }

        DebugLog.trace();

        return ruleExtension;
    }
}
