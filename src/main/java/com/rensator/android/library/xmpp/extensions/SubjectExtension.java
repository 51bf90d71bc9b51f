/*
 * Holds the by, byname and old/new subject strings that SubjectExtensionProvider reads out of a
 * payload element in the msrv:muc:message:subjects namespace; each field starts null and stays
 * null when the payload lacks that child.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;

public class SubjectExtension implements ExtensionElement {

	/**
	 * Static and non-final, so reassigning it would change the element name reported by every
	 * instance at once.
	 */
	public static String elementName = "payload";

	public String by;
	public String byName;
	public String oldSubject;
	public String newSubject;

	public String getBy() {
		return by;
	}

    public String getNewSubject() {
        return newSubject;
    }

    public String getOldSubject() {
        return oldSubject;
    }

    public void setBy(String by) {
        this.by = by;
    }

    public void setByName(String byName) {
        this.byName = byName;
    }

    public void setNewSubject(String newSubject) {
        this.newSubject = newSubject;
    }

    public void setOldSubject(String oldSubject) {
        this.oldSubject = oldSubject;
    }

    @Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public String getNamespace() {
		return "msrv:muc:message:subjects";
	}

	@Override
	public String toXML(XmlEnvironment xmlEnvironment) {
		return null;
	}
}
