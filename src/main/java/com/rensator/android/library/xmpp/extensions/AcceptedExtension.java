/*
 * Holds the id of an accepted request and writes it as the id attribute of an accepted element in
 * the urn:xmpp:rensator namespace.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Marks a stanza as accepted, carrying the id of the accepted request.
 */
public class AcceptedExtension implements ExtensionElement
{
    public String acceptedId;

    public AcceptedExtension() { }

    public String getAcceptedId()
    {
        return acceptedId;
    }

    public void setAcceptedId(String acceptedId)
    {
        this.acceptedId = acceptedId;
    }

    @Override
    public String getElementName()
    {
        return "accepted";
    }

    @Override
    public String getNamespace()
    {
        return "urn:xmpp:rensator";
    }

    @Override
    public String toXML(XmlEnvironment xmlEnvironment)
    {
        // With no id the empty string is returned, so nothing is written and the element is left
        // out of the stanza.
        String xml = "";

        if(acceptedId != null)
        {
            // The id is escaped, so a quote or ampersand in it cannot break the single-quoted
            // attribute.
            xml = "<accepted xmlns=\'urn:xmpp:rensator\' id=\'" + StringUtils.escapeForXml(acceptedId) + "\'/>";
        }

        return xml;
    }
}
