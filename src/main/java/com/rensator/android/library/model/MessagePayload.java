/*
 * Stores the structured content attached to a chat message as an ObjectBox entity. This content
 * covers subject changes, device events, identity provider details, and request-style questions
 * with their options, targeted users and collected answers. Scalar fields hold the content, while
 * ToOne and ToMany fields link it to MessageData, Device, IdentityProvider and the option, user
 * and answer entities. The add methods save a child through DatabaseCache before linking it. The
 * request helpers scan the answer, option and user lists, and for any payload whose type is not
 * NotificationType.REQUEST they return an empty list, null or false.
 */
package com.rensator.android.library.model;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.exception.DbDetachedException;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.util.ArrayList;
import java.util.List;

import app.chat.enums.EndToEndDeviceEvent;
import app.chat.enums.NotificationType;

import app.exception.LookupException;

import cache.DatabaseCache;

import app.device.DebugLog;

@Entity
public class MessagePayload extends BaseModel
{
    private static final String TAG = "MessagePayload";

    /**
     * The relation objects resolve through this store, and it is transient so it is kept out of
     * the entity's stored properties.
     */
    public transient BoxStore __boxStore;

    @Id
    private long id;

    private NotificationType payloadType;

    private EndToEndDeviceEvent devicePayloadType;

    private String oldSubject;
    private String newSubject;

    private String roomId;

    private String deviceId;

    private boolean multiAnswer = false;

    private String idpId;

    private String idpTitle;

    private String questionStyle;

    /**
     * Each relation is bound to this entity and its relation info from MessagePayload_ when the
     * object is constructed, so a new instance starts with empty lists and unset targets rather
     * than null fields.
     */
    private ToMany<MessagePayloadAnswer>  payloadAnswerData = new ToMany<>(this, MessagePayload_.payloadAnswerData);
    private ToMany<MessagePayloadOption>  payloadOptionData = new ToMany<>(this, MessagePayload_.payloadOptionData);
    private ToMany<MessagePayloadUser>    payloadUserData = new ToMany<>(this, MessagePayload_.payloadUserData);
    private ToOne<MessageData>            messageData = new ToOne<>(this, MessagePayload_.messageData);
    private ToOne<IdentityProvider>       identityProviderData = new ToOne<>(this, MessagePayload_.identityProviderData);
    private ToOne<Device>                 deviceData = new ToOne<>(this, MessagePayload_.deviceData);

    /**
     * Saves the answer through DatabaseCache before linking it, then appends it only if no element
     * of the list equals it under MessagePayloadAnswer.equals, so a repeated call with an equal
     * answer links it once. A DbDetachedException is logged and not rethrown, so the caller cannot
     * tell whether the link was made; if the exception comes from the list access, the save has
     * already run.
     */
    public void addMessagePayloadAnswer(MessagePayloadAnswer answer)
    {
        try
        {
            DatabaseCache.getInstance().saveMessagePayloadAnswer(answer);
            if(!payloadAnswerData.contains(answer))
                payloadAnswerData.add(answer);
        }
        catch (DbDetachedException e)
        {
            DebugLog.logException();
        }
    }

    /**
     * Follows the same save-then-link order as addMessagePayloadAnswer, with duplicates judged by
     * MessagePayloadOption.equals.
     */
    public void addMessagePayloadOption(MessagePayloadOption option)
    {
        try
        {
            DatabaseCache.getInstance().saveMessagePayloadOption(option);
            if(!payloadOptionData.contains(option))
                payloadOptionData.add(option);
        }
        catch (DbDetachedException e)
        {
            DebugLog.logException();
        }
    }

    /**
     * Follows the same save-then-link order for targeted users; note that while this list stays
     * empty, isTargetedByRequest treats the request as sent to everyone.
     */
    public void addMessagePayloadUser(MessagePayloadUser user)
    {
        try
        {
            DatabaseCache.getInstance().saveMessagePayloadUser(user);
            if(!payloadUserData.contains(user))
                payloadUserData.add(user);
        }
        catch (DbDetachedException e)
        {
            DebugLog.logException();
        }
    }

    /**
     * Ids win when both sides have one, and otherwise the payload type and the linked message
     * decide.
     */
    @Override
    public boolean equals(Object object)
    {
        if(!(object instanceof MessagePayload)) return false;

        final MessagePayload otherPayload = (MessagePayload) object;

        // Example: ids 4 and 4 give true and ids 4 and 9 give false without further checks, while
        // ids 0 and 9 go on to the type and message checks.
        if(otherPayload.getId() > 0 && this.id > 0)
        {
            return this.id == otherPayload.getId();
        }
        else if(this.payloadType != null && !this.payloadType.equals(otherPayload.getPayloadType()))
        {
            return false;
        }
        // This point is reached only when a null type on this side skipped the type check or the
        // types matched. A failed message lookup on the other side is logged and leaves
        // otherMessage null, and that null, like a null messageData, ends in false.
        if(messageData != null)
        {
            MessageData otherMessage = null;
            try
            {
                otherMessage = otherPayload.getMessage();
            }
            catch (LookupException e)
            {
                DebugLog.logException();
            }
            // The other side's MessageData entity is compared against this side's ToOne target.
            if(otherMessage != null) return otherMessage.equals(messageData.getTarget());
        }
        return false;
    }

    /**
     * Collects every answer whose user JID equals jid, in relation order, and returns a new empty
     * list for a non-request payload. jid must be non-null because jid.equals is called on it.
     */
    public List<MessagePayloadAnswer> getAnswersForJid(String jid)
    {
        List<MessagePayloadAnswer> answers = new ArrayList<>();

        if(payloadType != NotificationType.REQUEST) return answers;

        List<MessagePayloadAnswer> payloadAnswers = getMessagePayloadAnswers();
        for(MessagePayloadAnswer payloadAnswer : payloadAnswers)
        {
            if(jid.equals(payloadAnswer.getUserJid()))
                answers.add(payloadAnswer);
        }
        return answers;
    }

    public Device getDevice()
    {
        // Resolves the ToOne target through BaseModel.getModel; getMessage and getIdentityProvider
        // take the same path, and callers such as equals wrap these lookups in a LookupException
        // catch.
        return getModel(deviceData.getTarget());
    }

    public ToOne<Device> getDeviceData()
    {
        return deviceData;
    }

    public String getDeviceId()
    {
        return getSafeString(deviceId);
    }

    public EndToEndDeviceEvent getDevicePayloadType()
    {
        return devicePayloadType;
    }

    public long getId()
    {
        return id;
    }

    public IdentityProvider getIdentityProvider()
    {
        return getModel(identityProviderData.getTarget());
    }

    public ToOne<IdentityProvider> getIdentityProviderData()
    {
        return identityProviderData;
    }

    public String getIdpId()
    {
        return getSafeString(idpId);
    }

    public String getIdpTitle()
    {
        return getSafeString(idpTitle);
    }

    public MessageData getMessage()
    {
        return getModel(messageData.getTarget());
    }

    public ToOne<MessageData> getMessageData()
    {
        return messageData;
    }

    public List<MessagePayloadAnswer> getMessagePayloadAnswers()
    {
        // Returns the live ToMany itself, not a copy, so edits through this list edit the
        // relation.
        return payloadAnswerData;
    }

    public List<MessagePayloadOption> getMessagePayloadOptions()
    {
        return payloadOptionData;
    }

    public List<MessagePayloadUser> getMessagePayloadUsers()
    {
        return payloadUserData;
    }

    public String getNewSubject()
    {
        return getSafeString(newSubject);
    }

    public String getOldSubject()
    {
        return getSafeString(oldSubject);
    }

    /**
     * Returns the first option whose name equals answer, in relation order. A null result means
     * either a non-request payload or no option with that name, and answer must be non-null.
     */
    public MessagePayloadOption getOptionForAnswer(String answer)
    {
        if(payloadType != NotificationType.REQUEST) return null;

        List<MessagePayloadOption> payloadOptions = getMessagePayloadOptions();
        for(MessagePayloadOption payloadOption : payloadOptions)
        {
            String optionAnswer = payloadOption.getName();
            if(answer.equals(optionAnswer)) return payloadOption;
        }
        return null;
    }

    public ToMany<MessagePayloadAnswer> getPayloadAnswerData()
    {
        return payloadAnswerData;
    }

    public ToMany<MessagePayloadOption> getPayloadOptionData()
    {
        return payloadOptionData;
    }

    public NotificationType getPayloadType()
    {
        return payloadType;
    }

    public ToMany<MessagePayloadUser> getPayloadUserData()
    {
        return payloadUserData;
    }

    public String getQuestionStyle()
    {
        return getSafeString(questionStyle);
    }

    /**
     * Unlike the other string getters this skips getSafeString, so it returns null when no room id
     * was set.
     */
    public String getRoomId()
    {
        return roomId;
    }

    /**
     * Stops at the first matching answer, so it gives the same result as checking
     * getAnswersForJid(jid) for emptiness without building a list; jid must be non-null.
     */
    public boolean hasAnswerForJid(String jid)
    {
        if(payloadType != NotificationType.REQUEST) return false;

        List<MessagePayloadAnswer> payloadAnswers = getMessagePayloadAnswers();
        for(MessagePayloadAnswer payloadAnswer : payloadAnswers)
        {
            if(jid.equals(payloadAnswer.getUserJid())) return true;
        }
        return false;
    }

    public boolean isMultiAnswer()
    {
        return multiAnswer;
    }

    /**
     * A non-request payload always returns false. Otherwise, an empty user list returns true for
     * any jid, while a list holding two JIDs returns true only for those two.
     */
    public boolean isTargetedByRequest(String jid)
    {
        if(payloadType != NotificationType.REQUEST) return false;

        List<MessagePayloadUser> payloadUsers = getMessagePayloadUsers();
        if(payloadUsers.isEmpty()) return true;

        for(MessagePayloadUser payloadUser : payloadUsers)
        {
            if(jid.equals(payloadUser.getUserJid())) return true;
        }
        return false;
    }

    /**
     * Points the existing ToOne at device, whereas setDeviceData swaps out the relation object
     * itself.
     */
    public void setDevice(Device device)
    {
        deviceData.setTarget(device);
    }

    /**
     * Replaces the relation holder rather than its target, and getDevice and getDeviceData use the
     * replacement from then on.
     */
    public void setDeviceData(ToOne<Device> deviceData)
    {
        this.deviceData = deviceData;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public void setDevicePayloadType(EndToEndDeviceEvent devicePayloadType)
    {
        this.devicePayloadType = devicePayloadType;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setIdentityProvider(IdentityProvider identityProvider)
    {
        identityProviderData.setTarget(identityProvider);
    }

    public void setIdentityProviderData(ToOne<IdentityProvider> identityProviderData)
    {
        this.identityProviderData = identityProviderData;
    }

    public void setIdpId(String idpId)
    {
        this.idpId = idpId;
    }

    public void setIdpTitle(String idpTitle)
    {
        this.idpTitle = idpTitle;
    }

    public void setMessage(MessageData message)
    {
        messageData.setTarget(message);
    }

    public void setMessageData(ToOne<MessageData> messageData)
    {
        this.messageData = messageData;
    }

    public void setMultiAnswer(boolean multiAnswer)
    {
        this.multiAnswer = multiAnswer;
    }

    public void setNewSubject(String newSubject)
    {
        this.newSubject = newSubject;
    }

    public void setOldSubject(String oldSubject)
    {
        this.oldSubject = oldSubject;
    }

    public void setPayloadAnswerData(ToMany<MessagePayloadAnswer> payloadAnswerData)
    {
        this.payloadAnswerData = payloadAnswerData;
    }

    public void setPayloadOptionData(ToMany<MessagePayloadOption> payloadOptionData)
    {
        this.payloadOptionData = payloadOptionData;
    }

    public void setPayloadType(NotificationType payloadType)
    {
        this.payloadType = payloadType;
    }

    public void setPayloadUserData(ToMany<MessagePayloadUser> payloadUserData)
    {
        this.payloadUserData = payloadUserData;
    }

    public void setQuestionStyle(String questionStyle)
    {
        this.questionStyle = questionStyle;
    }

    public void setRoomId(String roomId)
    {
        this.roomId = roomId;
    }
}
