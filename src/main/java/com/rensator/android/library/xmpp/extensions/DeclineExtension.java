/*
 * Writes an empty decline element in the conference namespace when the flag is set, and an empty
 * string otherwise.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;

public class DeclineExtension implements ExtensionElement {

    /**
     * Defaults to false, so a new instance serialises to nothing until setDeclined(true).
     */
    public boolean declined = false;

    public void setDeclined(final boolean declined) {
        this.declined = declined;
    }

    @Override
    public String getElementName() {
        return "decline";
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:rensator:conference";
    }

    @Override
    public String toXML(final XmlEnvironment xmlEnvironment) {
        if(declined) return "<decline xmlns='"+getNamespace()+"' />";
        return "";
    }
}
