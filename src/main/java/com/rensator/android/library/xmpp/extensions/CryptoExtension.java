/*
 * Holds who made a device change, which device it was and which kind of change, and writes them as
 * a payload element in the crypto namespace, with the action name wrapped around the device.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.util.StringUtils;

public class CryptoExtension implements ExtensionElement {

    public String by;
    public String device;
    public String action;

    public CryptoExtension() { }

    public CryptoExtension(final String by, final String device, final String action) {
        this.by = by;
        this.device = device;
        this.action = action;
    }

    public String getByJid() {
        return by;
    }

    public String getDeviceId() {
        return device;
    }

    public String getDeviceModifier() {
        return action;
    }

    public void setBy(final String by) {
        this.by = by;
    }

    public void setDevice(final String device) {
        this.device = device;
    }

    public void setAction(final String action) {
        this.action = action;
    }

    @Override
    public String getElementName() {
        return "payload";
    }

    @Override
    public String getNamespace() {
        return "msrv:muc:message:crypto";
    }

    @Override
    public CharSequence toXML(final XmlEnvironment enclosingNamespace) {
        // All three fields are required or nothing is written; by "a@x", device "7" and action
        // "added" give <payload ...><by>a@x</by><added><device>7</device></added></payload>.
        if(by == null || device == null || action == null) return "";
        String result = "<payload xmlns='"+getNamespace()+"'>";
        // The action string becomes an element name, so it is escaped rather than checked; the
        // provider sets only added, changed or removed.
        final CharSequence actionName = StringUtils.escapeForXml(action);
        result += "<by>"+StringUtils.escapeForXmlText(by)+"</by>";
        result += "<"+actionName+"><device>"+StringUtils.escapeForXmlText(device)+"</device></"+actionName+">";
        result += "</payload>";
        return result;
    }
}
