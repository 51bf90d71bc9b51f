/*
 * Represents a kicked marker in the MUC user namespace, written as an empty kicked element only
 * while the flag is true.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;

public class KickedExtension implements ExtensionElement {

    /**
     * Defaults to false, so a new instance serialises to an empty string until setKicked(true).
     */
    public boolean kicked = false;

    public void setKicked(final boolean kicked) {
        this.kicked = kicked;
    }

    @Override
    public String getElementName() {
        return "kicked";
    }

    @Override
    public String getNamespace() {
        return "http://jabber.org/protocol/muc#user";
    }

    @Override
    public String toXML(final XmlEnvironment xmlEnvironment) {
        if(kicked) return "<kicked xmlns='"+getNamespace()+"' />";
        return "";
    }
}
