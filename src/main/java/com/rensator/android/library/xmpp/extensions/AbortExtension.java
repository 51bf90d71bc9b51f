package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;

/**
 * Withdrawal of a call offer in a conference; a marker element, only its presence matters.
 */
public class AbortExtension implements ExtensionElement {

    /**
     * Stays false unless the provider found the element or setAborted(true) was called. While
     * false, toXML writes nothing.
     */
    public boolean aborted = false;

    public void setAborted(final boolean aborted) {
        this.aborted = aborted;
    }

    @Override
    public String getElementName() {
        return "abort";
    }

    @Override
    public String getNamespace() {
        // Shares this namespace with accept; the element name tells the two apart.
        return "urn:xmpp:rensator:conference";
    }

    @Override
    public String toXML(final XmlEnvironment xmlEnvironment) {
        // When not aborted nothing is written, so the element is left out of the stanza.
        if(aborted) return "<abort xmlns='"+getNamespace()+"' />";
        return "";
    }
}
