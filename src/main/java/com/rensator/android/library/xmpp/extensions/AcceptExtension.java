package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;

/**
 * Acceptance of a call in a conference; a marker element, only its presence matters.
 */
public class AcceptExtension implements ExtensionElement {

    /**
     * Stays false unless the provider found the element or setAccepted(true) was called. While
     * false, toXML writes nothing.
     */
    public boolean accepted = false;

    public void setAccepted(final boolean accepted) {
        this.accepted = accepted;
    }

    @Override
    public String getElementName() {
        return "accept";
    }

    @Override
    public String getNamespace() {
        // Shares this namespace with abort; the element name tells the two apart.
        return "urn:xmpp:rensator:conference";
    }

    @Override
    public String toXML(final XmlEnvironment xmlEnvironment) {
        // When not accepted nothing is written, so the element is left out of the stanza.
        if(accepted) return "<accept xmlns='"+getNamespace()+"' />";
        return "";
    }
}
