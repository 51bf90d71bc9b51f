package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;

/**
 * Payload with a sip code and value in its own group-chat namespace.
 */
public class SipCodeExtension implements ExtensionElement
{
    /**
     * Shared by all instances and not final; changing it renames the element everywhere.
     */
    public static String payloadName = "payload";

    public String sipCode;
    @SuppressWarnings({"UnusedDeclaration", "unused"})
    public String sipLabel;
    public String sipValue;

    public SipCodeExtension() { }

    public String getSipCode() {
        return sipCode;
    }
    public String getSipId() {
        return sipValue;
    }
    public void setSipCode(String sipCode) {
        this.sipCode = sipCode;
    }
    public void setSipLabel(String sipLabel) {
        this.sipLabel = sipLabel;
    }
    public void setSipValue(String sipValue) {
        this.sipValue = sipValue;
    }

    @Override
    public String getElementName() {
        return payloadName;
    }

    @Override
    public String getNamespace()
    {
        return "msrv:muc:message:sipcode";
    }

    @Override
    public String toXML(XmlEnvironment enclosingNamespace)
    {
        // Only received, never written: serialisation returns null.
        return null;
    }
}
