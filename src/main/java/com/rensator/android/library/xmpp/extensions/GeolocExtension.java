/*
 * Holds a latitude and longitude as strings and writes them as a geoloc element in the XMPP geoloc
 * namespace.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.util.StringUtils;

public class GeolocExtension implements ExtensionElement {

    /**
     * Both default to empty; values are kept as text and never checked as numbers.
     */
    public String lat = "";
    public String lon = "";

    public String getLatitude() {
        return lat;
    }

    public String getLongitude() {
        return lon;
    }

    public void setLat(final String lat) {
        this.lat = lat;
    }

    public void setLon(final String lon) {
        this.lon = lon;
    }

    @Override
    public String getElementName() {
        return "geoloc";
    }

    @Override
    public String getNamespace() {
        return "http://jabber.org/protocol/geoloc";
    }

    @Override
    public String toXML(final org.jivesoftware.smack.packet.XmlEnvironment enclosingNamespace) {
        // Both coordinates are needed: lat "52.5" with lon "" writes nothing, while "52.5" and
        // "13.4" give <geoloc ...><lat>52.5</lat><lon>13.4</lon></geoloc>.
        if(lat.isEmpty() || lon.isEmpty()) return "";
        return "<geoloc xmlns='"+getNamespace()+"'><lat>"+StringUtils.escapeForXmlText(lat)+"</lat><lon>"+StringUtils.escapeForXmlText(lon)+"</lon></geoloc>";
    }
}
