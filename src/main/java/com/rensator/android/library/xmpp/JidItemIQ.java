/*
 * Builds an IQ stanza whose child XML is one item element carrying the public jid field as an
 * attribute.
 */
package com.rensator.android.library.xmpp;

import org.jivesoftware.smack.packet.IQ;

class JidItemIQ extends IQ
{
    public String jid;

    protected JidItemIQ()
    {
        // No child element name or namespace is given, so only the text appended below forms the
        // child XML.
        super((String) null, (String) null);
    }

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder builder)
    {
        builder.append("><item jid='" + jid + "'/>");
        return builder;
    }
}
