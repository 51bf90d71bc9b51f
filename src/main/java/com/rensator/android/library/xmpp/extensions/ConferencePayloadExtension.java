package com.rensator.android.library.xmpp.extensions;

import app.chat.enums.MessageType;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;

/**
 * Conference event payload (started, ended, joined, ...) with the sender and the room id; the muc
 * flag selects between the group and one-to-one namespace.
 */
public class ConferencePayloadExtension implements ExtensionElement {

    /**
     * Fixed at construction. Both forms use the element name payload and are told apart only by
     * the namespace below.
     */
    public boolean muc;

    public String by;
    /**
     * by, status and roomId start null and are filled only through the setters, so each getter can
     * return null.
     */
    public MessageType status;
    public String roomId;

    public ConferencePayloadExtension(final boolean muc) {
        this.muc = muc;
    }

    /**
     * The jid of the user the event is about, taken from the by element.
     */
    public String getJid() {
        return by;
    }

    public MessageType getMessageType() {
        return status;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setBy(final String by) {
        this.by = by;
    }

    public void setStatus(final MessageType status) {
        this.status = status;
    }

    public void setRoomId(final String roomId) {
        this.roomId = roomId;
    }

    @Override
    public String getElementName() {
        return "payload";
    }

    @Override
    public String getNamespace() {
        // The muc namespace adds muc after msrv; a stanza in the other namespace is not this
        // extension.
        if(muc) return "msrv:muc:message:conference";
        return "msrv:message:conference";
    }

    /**
     * Returns null, so this extension cannot be written to a stanza.
     */
    @Override
    public String toXML(final XmlEnvironment enclosingNamespace) {
        return null;
    }
}
