/*
 * Collects one CryptoMessage per recipient device, together with the sender and sending device,
 * and serialises them as a cryptos element. Entries missing a recipient, device or body are left
 * out of the output, and their keys go into an optional bundle. If the sender or device is unset,
 * or no entry survives, the whole element becomes an empty string.
 */
package com.rensator.android.library.xmpp.extensions;

import app.settings.CryptoMessage;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Carries per-recipient crypto entries, each a CryptoMessage with for, device, body and the three
 * keys.
 */
public class CryptosExtension implements ExtensionElement {

    public String from;
    public String device;

    /**
     * Starts empty and is returned as is by getCryptoMessages, so a caller holding that list sees
     * later additions.
     */
    public List<CryptoMessage> items;

    public CryptosExtension() {
        items = new ArrayList<>();
    }

    public void addMessage(final CryptoMessage item) {
       items.add(item);
    }

    public String getByJid() {
        return from;
    }

    public List<CryptoMessage> getCryptoMessages() {
        return items;
    }

    public String getDeviceId() {
        return device;
    }

    public boolean hasItems() {
        return !items.isEmpty();
    }

    public void setFrom(String from) {
        this.from = from;
    }


    public void setDevice(String device) {
        this.device = device;
    }

    @Override
    public CharSequence toXML(final org.jivesoftware.smack.packet.XmlEnvironment enclosingNamespace) {
        // Both header attributes are needed; without them the entries are not even examined.
        if(from == null || device == null) return "";
        String result = "<"+getElementName() + " xmlns='"+getNamespace()+"' from='" + StringUtils.escapeForXmlAttributeApos(from) + "' device='" + StringUtils.escapeForXmlAttributeApos(device) + "'>";

        boolean hasCryptoItem = false;

        for(final CryptoMessage item : items) {
            final String rawFor = item.getForJid();
            final String rawDevice = item.getDeviceId();
            final String rawBody = item.getBody();
            final String rawIk = item.getIdentityKey();
            final String rawRk = item.getRatchetKey();
            final String rawOtk = item.getOneTimePreKey();

            if(rawFor == null || rawDevice == null || rawBody == null) continue;

            final CharSequence for_ = StringUtils.escapeForXmlAttributeApos(rawFor);
            final CharSequence device = StringUtils.escapeForXmlAttributeApos(rawDevice);
            final CharSequence body = StringUtils.escapeForXmlText(rawBody);
            final CharSequence ik = rawIk == null ? null : StringUtils.escapeForXmlText(rawIk);
            final CharSequence rk = rawRk == null ? null : StringUtils.escapeForXmlText(rawRk);
            final CharSequence otk = rawOtk == null ? null : StringUtils.escapeForXmlText(rawOtk);

            // Three shapes are produced: no bundle when the identity or ratchet key is missing, a
            // two-key bundle when only the one-time pre-key is missing, and a full bundle
            // otherwise. With ik and rk set and otk null the entry is <crypto
            // ...><body>..</body><bundle><identitykey>..</identitykey><ratchetkey>..</ratchetkey></bundle></crypto>.
            if(ik == null || rk == null || otk == null) {
                if(ik == null || rk == null) {
                    result += "<crypto for='" + for_ + "' device='" + device + "'><body>" + body + "</body></crypto>";

                } else {
                    result += "<crypto for='" + for_ + "' device='" + device + "'><body>" + body + "</body>";
                    result += "<bundle><identitykey>" + ik + "</identitykey><ratchetkey>" + rk + "</ratchetkey></bundle></crypto>";
                }

            } else {
                result += "<crypto for='" + for_ + "' device='" + device + "'><body>" + body + "</body>";
                result += "<bundle><identitykey>" + ik + "</identitykey><ratchetkey>" + rk + "</ratchetkey>";
                result += "<onetimeprekey>" + otk + "</onetimeprekey></bundle></crypto>";
            }
            // Set only after an entry is written, so a list whose entries were all skipped still
            // yields an empty string below.
            hasCryptoItem = true;
        }

        if(!hasCryptoItem) return "";

        return result + "</" + getElementName() + ">";
    }

    @Override
    public String getElementName() {
        return "cryptos";
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:rensator";
    }
}
