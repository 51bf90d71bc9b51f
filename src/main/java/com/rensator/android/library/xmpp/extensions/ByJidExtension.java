package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Jid of the user a message is sent on behalf of; the receiver takes it as the sender.
 */
public class ByJidExtension implements ExtensionElement {

    public String byJid;

    public ByJidExtension(final String byJid) {
        this.byJid = byJid;
    }

    public String getByJid() {
        return byJid;
    }

    @Override
    public String getElementName() {
        return "by";
    }

    @Override
    public String getNamespace() {
        // A namespace of its own, apart from the by child read inside the attachments payload.
        return "urn:xmpp:rensator:client";
    }

    @Override
    public String toXML(final XmlEnvironment xmlEnvironment) {
        // A null or empty value writes nothing, so the element is left out of the stanza.
        if(byJid == null || byJid.isEmpty()) return "";
        // Written as escaped element text, so a&b becomes a&amp;b.
        return "<by xmlns='"+getNamespace()+"'>"+StringUtils.escapeForXmlText(byJid)+"</by>";
    }
}
