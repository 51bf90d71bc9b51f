package com.rensator.android.library.xmpp.extensions;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Answer to a request message: the id of the request and the chosen options, for example
 * <answer id='r'><option>yes</option></answer>. The muc flag selects the namespace.
 */
public class AnswerExtension implements ExtensionElement
{
    public boolean muc;

    public String messageId;

    /**
     * Null until addAnswer is called, like the options of a pubsub event.
     */
    public List<String> answers;

    public AnswerExtension(boolean muc)
    {
        this.muc = muc;
    }

    public void addAnswer(String answer)
    {
        // The list is created on the first answer. With no options, answers stays null and toXML
        // writes only the id.
        if(answers == null)
            answers = new ArrayList<>();

        answers.add(answer);
    }

    public List<String> getAnswers()
    {
        return answers;
    }

    public String getMessageId()
    {
        return messageId;
    }

    public void setMessageId(String messageId)
    {
        this.messageId = messageId;
    }

    @Override
    public String getElementName()
    {
        return "answer";
    }

    @Override
    public String getNamespace()
    {
        // Group chats use the muc namespace, as for the request itself.
        if(muc)
            return "msrv:muc:message:request";
        return "msrv:message:request";
    }

    @Override
    public String toXML(XmlEnvironment xmlEnvironment)
    {
        // With no id the element writes nothing at all, not an empty tag.
        if(messageId == null)
            return "";

        // The id is escaped for a single-quoted attribute, so a'b is written as id='a&apos;b'.
        // Each option is escaped as element text.
        String xml = "<answer xmlns='" + getNamespace() + "' id='" + StringUtils.escapeForXmlAttributeApos(messageId) + "'>";
        if(answers != null)
        {
            for(String answer : answers)
                xml += "<option>" + StringUtils.escapeForXmlText(answer) + "</option>";
        }
        return xml + "</answer>";
    }
}
