/*
 * Carries one rejected id and writes it as a self-closing rejected element with an id attribute in
 * the urn:xmpp:rensator namespace.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;

public class RejectedExtension implements ExtensionElement
{
    public String rejectedId;

    public RejectedExtension() { }

    public String getRejectedId()
    {
        return rejectedId;
    }

    public void setRejectedId(String rejectedId)
    {
        this.rejectedId = rejectedId;
    }

    @Override
    public String getElementName()
    {
        return "rejected";
    }

    @Override
    public String getNamespace()
    {
        return "urn:xmpp:rensator";
    }

    @Override
    public String toXML(XmlEnvironment xmlEnvironment)
    {
        String xml = "";

        // Without an id nothing is written: the result is an empty string, not an empty rejected
        // element.
        if(rejectedId != null)
        {
            xml = "<rejected xmlns=\'urn:xmpp:rensator\' id=\'" + rejectedId + "\'/>";
        }

        return xml;
    }
}
