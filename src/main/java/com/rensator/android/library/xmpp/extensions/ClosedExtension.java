package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;

/**
 * Payload telling a group chat was closed, and by whom; only read from incoming stanzas.
 */
public class ClosedExtension implements ExtensionElement {

    public String by;
    /**
     * Set only from the byname element and has no getter here; by is read through getJid().
     */
    public String byName;

    /**
     * Both fields start null, and stay null when the payload has no by or byname child.
     */
    public ClosedExtension() { }

    /**
     * The jid of the user who closed the chat, taken from the by element.
     */
    public String getJid() {
        return by;
    }

    public void setBy(final String by) {
        this.by = by;
    }

    public void setByName(final String byName) {
        this.byName = byName;
    }

    @Override
    public String getElementName() {
        return "payload";
    }

    @Override
    public String getNamespace() {
        return "msrv:muc:message:closed";
    }

    @Override
    public String toXML(final XmlEnvironment enclosingNamespace) {
        // Only received, never written: serialisation returns null.
        return null;
    }
}
