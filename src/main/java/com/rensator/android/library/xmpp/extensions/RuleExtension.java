/*
 * Carries an expiry time and writes it as a rule element with condition expire-at and action drop,
 * the time always expressed in UTC.
 */
package com.rensator.android.library.xmpp.extensions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;

public class RuleExtension implements ExtensionElement
{
    public Date expireAt;

    public RuleExtension(Date date)
    {
        this.expireAt = date;
    }

    public Date getLifespan()
    {
        return expireAt;
    }

    public void setExpireAt(Date date)
    {
        this.expireAt = date;
    }

    @Override
    public String toXML(XmlEnvironment xmlEnvironment)
    {
        // With no expiry the result is an empty string rather than an empty rule element.
        String xml = "";

        if(expireAt != null)
        {
            // Formats in UTC as yyyy-MM-dd HH:mm:ss, then the space becomes T and Z is appended,
            // giving yyyy-MM-ddTHH:mm:ssZ; RuleExtensionProvider undoes exactly these two steps.
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            String dateTime = simpleDateFormat.format(expireAt).replace(' ', 'T') + "Z";

            xml = "<rule xmlns=\'urn:xmpp:rensator\' condition=\'expire-at\' action=\'drop\' value=\'" + dateTime + "\' />";
        }

        return xml;
    }

    public RuleExtension() { }

    @Override
    public String getElementName() {
        return "rule";
    }

    @Override
    public String getNamespace()
    {
        return "urn:xmpp:rensator";
    }
}
