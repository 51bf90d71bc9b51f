package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;

/**
 * A call offer in a conference; a marker element, only its presence matters.
 */
public class CallExtension implements ExtensionElement {

    /**
     * Starts false, so a new instance writes no element until setCalled(true). The provider sets
     * it on parse, so a received call always reads true.
     */
    public boolean called = false;

    public void setCalled(final boolean called) {
        this.called = called;
    }

    @Override
    public String getElementName() {
        return "call";
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:rensator:conference";
    }

    @Override
    public String toXML(final XmlEnvironment xmlEnvironment) {
        // When not called nothing is written, so the element is left out of the stanza.
        if(called) return "<call xmlns='"+getNamespace()+"' />";
        return "";
    }
}
