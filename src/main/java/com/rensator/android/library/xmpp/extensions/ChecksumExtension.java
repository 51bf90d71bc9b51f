package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Checksum of a message, checked by the receiver.
 */
public class ChecksumExtension implements ExtensionElement {

    /**
     * Holds the raw value; XML escaping happens only in toXML, so getChecksum returns the text
     * unescaped.
     */
    public String checksum;

    public ChecksumExtension(final String checksum) {
        this.checksum = checksum;
    }

    public String getChecksum() {
        return checksum;
    }

    @Override
    public String getElementName() {
        return "checksum";
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:rensator";
    }

    @Override
    public String toXML(final XmlEnvironment xmlEnvironment) {
        // A null or empty value writes nothing, so the element is left out of the stanza.
        if(checksum == null || checksum.isEmpty()) return "";
        // escapeForXmlText keeps characters such as < or & in the value from breaking the
        // element's markup.
        return "<checksum xmlns='"+getNamespace()+"'>"+StringUtils.escapeForXmlText(checksum)+"</checksum>";
    }
}
