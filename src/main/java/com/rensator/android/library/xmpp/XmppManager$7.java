package com.rensator.android.library.xmpp;

import org.jivesoftware.smack.packet.IQ;

class XmppManager$7 extends IQ
{
    public String jid;

    protected XmppManager$7()
    {
        super((String) null, (String) null);
    }

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder builder)
    {
        builder.append("><item jid='" + jid + "'/>");
        return builder;
    }
}
