/*
 * Holds conversation settings carried in a payload element of the msrv:muc:message:settings
 * namespace: who changed them, forwarding and invite permissions, auto-close and auto-expire
 * switches with their amounts, and sharing and privacy flags. SettingsExtensionProvider sets each
 * field from the child element of the same meaning. Fields whose element is absent keep Java
 * defaults: false for flags, 0 for amounts and null for the names.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;

public class SettingsExtension implements ExtensionElement
{
    /**
     * Static and not final, so reassigning it changes getElementName for every instance at once;
     * SipCodeExtension keeps its own separate copy.
     */
    public static String payloadName = "payload";

    public String by;
    public String byName;

    public boolean ownerForwardAllMessages;
    public boolean allowMemberInvite;
    public boolean coWorkerForwardAllMessages;
    public boolean memberForwardAllMessages;

    public boolean mailConversation;
    public boolean autoClose;
    /**
     * closeAfter and expireAfter carry no unit here; they hold the raw integers read from the
     * closeAfter and expireAfter elements.
     */
    public int closeAfter;

    public boolean autoExpire;
    public long expireAfter;

    public boolean canShare;
    public boolean privateConversation;

    public SettingsExtension() { }

    public String getBy() {
        return by;
    }

    public void setAllowMemberInvite(boolean allowMemberInvite) {
        this.allowMemberInvite = allowMemberInvite;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public void setAutoExpire(boolean autoExpire) {
        this.autoExpire = autoExpire;
    }

    public void setBy(String by) {
        this.by = by;
    }

    public void setByName(String byName) {
        this.byName = byName;
    }

    public void setCanShare(boolean canShare) {
        this.canShare = canShare;
    }

    @Override
    public String getElementName() {
        return payloadName;
    }

    public void setCloseAfter(int closeAfter) {
        this.closeAfter = closeAfter;
    }

    public void setCoWorkerForwardAllMessages(boolean coWorkerForwardAllMessages) {
        this.coWorkerForwardAllMessages = coWorkerForwardAllMessages;
    }

    public void setExpireAfter(long expireAfter) {
        this.expireAfter = expireAfter;
    }

    public void setMailConversation(boolean mailConversation) {
        this.mailConversation = mailConversation;
    }

    public void setMemberForwardAllMessages(boolean memberForwardAllMessages) {
        this.memberForwardAllMessages = memberForwardAllMessages;
    }

    public void setOwnerForwardAllMessages(boolean ownerForwardAllMessages) {
        this.ownerForwardAllMessages = ownerForwardAllMessages;
    }

    public void setPrivateConversation(boolean privateConversation) {
        this.privateConversation = privateConversation;
    }

    @Override
    public String getNamespace()
    {
        return "msrv:muc:message:settings";
    }

    @Override
    public String toXML(XmlEnvironment enclosingNamespace)
    {
        return null;
    }
}
