/*
 * Marks a message as liked by id and serialises it as an empty liked element with the escaped id
 * as an attribute, in the same namespace as the deleted marker.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.util.StringUtils;

public class LikedExtension implements ExtensionElement {

    public String messageId = "";

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(final String messageId) {
        this.messageId = messageId;
    }

    @Override
    public String getElementName() {
        return "liked";
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:rensator";
    }

    @Override
    public String toXML(final XmlEnvironment xmlEnvironment) {
        // An empty id, the default, writes nothing; for id "m1" the result is <liked id='m1'
        // xmlns='urn:xmpp:rensator' />.
        if(!messageId.isEmpty()) return "<liked id='"+StringUtils.escapeForXmlAttributeApos(messageId)+"' xmlns='"+getNamespace()+"' />";
        return "";
    }
}
