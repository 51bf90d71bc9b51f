package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Tag of the client that sent a message.
 */
public class ClientExtension implements ExtensionElement {

    /**
     * Holds the raw value; XML escaping happens only in toXML, so getClient returns the text
     * unescaped.
     */
    public String client;

    public ClientExtension(final String client) {
        this.client = client;
    }

    public String getClient() {
        return client;
    }

    @Override
    public String getElementName() {
        return "client";
    }

    @Override
    public String getNamespace() {
        // Receivers match on element name and namespace together, so this differs from the
        // checksum namespace only by the client suffix.
        return "urn:xmpp:rensator:client";
    }

    @Override
    public String toXML(final XmlEnvironment xmlEnvironment) {
        // A null or empty value writes nothing, so the element is left out of the stanza.
        if(client == null || client.isEmpty()) return "";
        return "<client xmlns='"+getNamespace()+"'>"+StringUtils.escapeForXmlText(client)+"</client>";
    }
}
