/*
 * Plain holder for a sender and sip id; each getter and setter only reads or writes a public
 * field, and the element name and namespace are the only other behavior.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;

/**
 * Payload with its sender (by, byname) and a sip id in its own group-chat namespace.
 */
public class SipCodeExtension implements ExtensionElement
{
    /**
     * Static and not final; getElementName returns its current value, separate from
     * SettingsExtension.payloadName.
     */
    public static String payloadName = "payload";

    public String by;
    /**
     * byName has a setter but no getter, so it is read only through the public field.
     */
    @SuppressWarnings({"UnusedDeclaration", "unused"})
    public String byName;
    public String sipId;

    public SipCodeExtension() { }

    public String getBy() {
        return by;
    }
    public String getSipId() {
        return sipId;
    }
    public void setBy(String by) {
        this.by = by;
    }
    public void setByName(String byName) {
        this.byName = byName;
    }
    public void setSipId(String sipId) {
        this.sipId = sipId;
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
        return null;
    }
}
