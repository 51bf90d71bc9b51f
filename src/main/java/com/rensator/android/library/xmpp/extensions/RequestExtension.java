/*
 * Holds a request payload: its type, sender, custom id, title and question style, a multi-answer
 * flag, recipient list, answer options and a per-recipient state map. RequestExtensionProvider
 * fills it while parsing, and the collections are created only on first add, so their getters can
 * return null. The muc flag given to the constructor picks one of two namespaces under the same
 * element name payload.
 */
package com.rensator.android.library.xmpp.extensions;

import com.rensator.android.library.model.MessagePayloadOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.enums.MessageType;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;

public class RequestExtension implements ExtensionElement
{
    /**
     * getNamespace reads this on every call, so changing it after construction changes the
     * namespace reported.
     */
    public boolean muc;

    public MessageType requestType;
    public String title;
    public String by;
    public String idpId;
    public String questionStyle;

    public boolean multiAnswer;

    public List<String> recipients;

    public List<MessagePayloadOption> options;

    /**
     * Maps a recipient to its state text; putState on an existing recipient replaces its value.
     */
    public Map<String, String> stateByRecipient;

    public RequestExtension(boolean muc)
    {
        this.muc = muc;
    }

    public void addOption(MessagePayloadOption option)
    {
        if(options == null)
            options = new ArrayList<>();

        options.add(option);
    }

    public void addRecipient(String recipient)
    {
        if(recipients == null)
            recipients = new ArrayList<>();

        recipients.add(recipient);
    }

    public void putState(String recipient, String value)
    {
        if(stateByRecipient == null)
            stateByRecipient = new HashMap<>();

        stateByRecipient.put(recipient, value);
    }

    public String getBy()
    {
        return by;
    }

    public String getIdpId()
    {
        return idpId;
    }

    /**
     * Returns title, which the provider fills from the custom item with key title.
     */
    public String getIdpTitle()
    {
        return title;
    }

    public MessageType getMessageType()
    {
        return requestType;
    }

    @Override
    public String getNamespace()
    {
        if(muc)
            return "msrv:muc:message:request";
        return "msrv:message:request";
    }

    public List<MessagePayloadOption> getOptions()
    {
        return options;
    }

    public String getQuestionStyle()
    {
        return questionStyle;
    }

    /**
     * Returns the list addRecipient fills, which the provider feeds from both to and toUsers/jid
     * elements.
     */
    public List<String> getUserJids()
    {
        return recipients;
    }

    /**
     * Returns the recipient-to-state map, or null when no state was put.
     */
    public Map<String, String> getAnswers()
    {
        return stateByRecipient;
    }

    public boolean isMultiAnswer()
    {
        return multiAnswer;
    }

    public void setBy(String by)
    {
        this.by = by;
    }

    public void setIdpId(String idpId)
    {
        this.idpId = idpId;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setRequestType(MessageType requestType)
    {
        this.requestType = requestType;
    }

    public void setMultiAnswer(boolean multiAnswer)
    {
        this.multiAnswer = multiAnswer;
    }

    public void setQuestionStyle(String questionStyle)
    {
        this.questionStyle = questionStyle;
    }

    @Override
    public String getElementName()
    {
        return "payload";
    }

    @Override
    public String toXML(XmlEnvironment enclosingNamespace)
    {
        return null;
    }
}
