/*
 * Records one user's reply to a request payload as an ObjectBox entity. It holds the answer text,
 * the replying user's JID, a creation date, and ToOne links to the owning MessagePayload and to a
 * UserInfo. The answer text is stored through EncryptionConverter as a String column. equals
 * identifies saved answers by id and unsaved ones by payload, text and JID, and
 * MessagePayload.addMessagePayloadAnswer relies on this to avoid linking an equal answer twice.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

import java.util.Date;

import app.exception.LookupException;

import app.device.DebugLog;

@Entity
public class MessagePayloadAnswer extends BaseModel
{
    private static final String TAG = "MessagePayloadAnswer";

    /**
     * MessagePayloadAnswerCursor.attachEntity sets this after each put, and transient keeps it out
     * of the stored properties.
     */
    public transient BoxStore __boxStore;

    @Id
    private long id;

    @Convert(converter = EncryptionConverter.class, dbType = String.class)
    private String answer;

    private String userJid;

    private Date created;

    private ToOne<MessagePayload>   payloadData = new ToOne<>(this, MessagePayloadAnswer_.payloadData);
    private ToOne<UserInfo>         userData = new ToOne<>(this, MessagePayloadAnswer_.userData);

    /**
     * When both ids are positive, only the ids count. Otherwise this side needs a non-null answer
     * and JID, and the other side must resolve an equal payload and carry the same text and JID.
     * Example: two unsaved answers with id 0, text "Yes", JID "user1" and equal payloads are
     * equal, while a different text on either side gives false.
     */
    @Override
    public boolean equals(Object object)
    {
        if(!(object instanceof MessagePayloadAnswer)) return false;

        final MessagePayloadAnswer otherAnswer = (MessagePayloadAnswer)object;

        if(otherAnswer.getId() > 0 && this.id > 0)
        {
            return this.id == otherAnswer.getId();
        }
        else
        {
            String thisAnswer = getAnswer();
            if(payloadData != null && thisAnswer != null && userJid != null)
            {
                MessagePayload otherPayload = null;
                // A failed payload lookup is logged and leaves otherPayload null, which makes the
                // result false.
                try
                {
                    otherPayload = otherAnswer.getPayload();
                }
                catch (LookupException e)
                {
                    DebugLog.logException();
                }
                String otherAnswerAnswer = otherAnswer.getAnswer();
                String otherAnswerUserJid = otherAnswer.getUserJid();
                // otherPayload is compared against the payload this side's ToOne points to, so the
                // result rests on MessagePayload.equals, which needs an instance of
                // MessagePayload.
                if(otherPayload != null && otherAnswerAnswer != null &&
                        otherPayload.equals(payloadData.getTarget()) && otherAnswerAnswer.equals(thisAnswer) &&
                        otherAnswerUserJid.equals(userJid)) return true;
            }
            return false;
        }
    }

    public String getAnswer()
    {
        return getSafeString(answer);
    }

    public Date getCreated()
    {
        return getSafeDate(created);
    }

    public long getId()
    {
        return id;
    }

    public MessagePayload getPayload()
    {
        return getModel(payloadData.getTarget());
    }

    public ToOne<MessagePayload> getPayloadData()
    {
        return payloadData;
    }

    public UserInfo getUser()
    {
        return getModel(userData.getTarget());
    }

    public ToOne<UserInfo> getUserData()
    {
        return userData;
    }

    public String getUserJid()
    {
        return getSafeString(userJid);
    }

    /**
     * Reports whether the user relation resolves to a UserInfo; a LookupException from getUser is
     * logged and counts as no user.
     */
    public boolean hasUser()
    {
        UserInfo user = null;
        try
        {
            user = getUser();
        }
        catch (LookupException e)
        {
            DebugLog.logException();
        }
        return user != null;
    }

    public void setAnswer(String answer)
    {
        this.answer = answer;
    }

    public void setCreated(Date created)
    {
        this.created = created;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setPayload(MessagePayload payload)
    {
        payloadData.setTarget(payload);
    }

    public void setPayloadData(ToOne<MessagePayload> payloadData)
    {
        this.payloadData = payloadData;
    }

    public void setUser(UserInfo user)
    {
        userData.setTarget(user);
    }

    public void setUserData(ToOne<UserInfo> userData)
    {
        this.userData = userData;
    }

    public void setUserJid(String userJid)
    {
        this.userJid = userJid;
    }
}
