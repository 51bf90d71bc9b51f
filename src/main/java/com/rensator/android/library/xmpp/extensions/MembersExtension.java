/*
 * Gathers a member change read from a payload element: its author and their name, plus separate
 * lists of added and removed jids and names. Getters cover the author and the two jid lists;
 * byName and the name lists are reached only through the public fields.
 */
package com.rensator.android.library.xmpp.extensions;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;

public class MembersExtension implements ExtensionElement {

    public String by;

    public String byName;

    /**
     * The four lists start empty, are appended in document order and never cleared; jids and names
     * are kept apart, so index i of a jid list matches index i of a name list only if the sender
     * listed them in matching order.
     */
    public List<String> removedJids = new ArrayList<>();

    public List<String> addedJids = new ArrayList<>();

    public List<String> removedNames = new ArrayList<>();

    public List<String> addedNames = new ArrayList<>();

    public String getElementName() {
        return "payload";
    }

    public String getNamespace() {
        return "msrv:muc:message:members";
    }

    public String toXML(final XmlEnvironment enclosingNamespace) {
        return null;
    }

    public void addAddedJid(final String jid) {
        addedJids.add(jid);
    }

    public void addAddedName(final String name) {
        addedNames.add(name);
    }

    public void addRemovedJid(final String jid) {
        removedJids.add(jid);
    }

    public void addRemovedName(final String name) {
        removedNames.add(name);
    }

    public List<String> getAddedUserJids() {
        return addedJids;
    }

    public String getBy() {
        return by;
    }

    public List<String> getRemovedUserJids() {
        return removedJids;
    }

    public void setBy(final String by) {
        this.by = by;
    }

    public void setByName(final String byName) {
        this.byName = byName;
    }
}
