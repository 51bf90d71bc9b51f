/*
 * Holds the values read from a pubsub event element: thread, reference, user and device ids,
 * message text, conference status, time, a list of answer options and a list of crypto entries.
 * PubSubExtensionProvider fills it through the setters and add methods in the order the child
 * elements arrive, and readers use the getters or the public fields directly. The element name and
 * namespace are how Smack matches this class to the pubsub event element.
 */
package com.rensator.android.library.xmpp.extensions;

import app.settings.CryptoMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.chat.enums.ConferenceEvent;
import app.chat.enums.MessageEventType;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;

public class PubSubExtension implements ExtensionElement
{
    /**
     * Stays null until the provider meets one of the message-type marker tags; getMessageType then
     * reports NEW_MESSAGE in its place.
     */
    public MessageEventType messageType;

    public String threadJid;
    public String referenceId;
    public String userJid;
    public String deviceId;
    public String message;
    public List<String> options;
    public ConferenceEvent status;
    public Date time;

    public List<CryptoMessage> cryptos;

    public PubSubExtension() { }

    /**
     * Creates the list on first use, so options stays null when nothing was added and callers of
     * getOptions must handle null; duplicates are kept in arrival order.
     */
    public void addOption(String option)
    {
        if(options == null)
            options = new ArrayList<String>();
        options.add(option);
    }

    /**
     * Same lazy creation as addOption, so cryptos is null for an event without any accepted crypto
     * block.
     */
    public void addCrypto(CryptoMessage crypto)
    {
        if(cryptos == null)
            cryptos = new ArrayList<CryptoMessage>();
        cryptos.add(crypto);
    }

    public List<String> getOptions() {
        return options;
    }
    public Date getTime() {
        return time;
    }
    /**
     * A missing type falls back to NEW_MESSAGE, so this getter never returns null even though the
     * field can be null.
     */
    public MessageEventType getMessageType() {
        return messageType == null ? MessageEventType.NEW_MESSAGE : messageType;
    }
    public String getReferenceId() {
        return referenceId;
    }
    public String getThreadJid() {
        return threadJid;
    }
    public String getUserJid() {
        return userJid;
    }

    public void setStatus(ConferenceEvent status) {
        this.status = status;
    }
    public void setTime(Date time) {
        this.time = time;
    }
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public void setMessageType(MessageEventType messageType) {
        this.messageType = messageType;
    }
    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }
    public void setThreadJid(String threadJid) {
        this.threadJid = threadJid;
    }
    public void setUserJid(String userJid) {
        this.userJid = userJid;
    }

    @Override
    public String getElementName() {
        return "event";
    }

    @Override
    public String getNamespace() {
        return "http://jabber.org/protocol/pubsub#event";
    }

    @Override
    public String toXML(XmlEnvironment xmlEnvironment)
    {
        StringBuilder builder = new StringBuilder();
        return builder.toString();
    }

}
