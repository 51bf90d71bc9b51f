package com.rensator.android.library.xmpp.extensions;

import com.rensator.android.library.model.Attachment;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;

/**
 * Attachments payload of a message, only read from incoming stanzas; the muc flag selects between
 * the group and one-to-one namespace.
 */
public class AttachmentsExtension implements ExtensionElement {

    /**
     * Only selects the namespace. The payload is read the same way for both kinds.
     */
    public boolean muc;

    /**
     * Null when the payload has no by element.
     */
    public String by;

    public String byName;

    /**
     * Never null, unlike AnswerExtension.answers. A payload without attachment elements gives an
     * empty list.
     */
    public List<Attachment> attachments = new ArrayList<>();

    public AttachmentsExtension(final boolean muc) {
        this.muc = muc;
    }

    public void addAttachment(final Attachment attachment) {
        attachments.add(attachment);
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    /**
     * The jid of the sender, taken from the by element.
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
        if(muc) return "msrv:muc:message:attachments";
        return "msrv:message:attachments";
    }

    /**
     * Returns null, so this extension cannot be written to a stanza.
     */
    @Override
    public String toXML(final XmlEnvironment enclosingNamespace) {
        return null;
    }
}
