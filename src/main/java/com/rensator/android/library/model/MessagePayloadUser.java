/*
 * Stored model linking a message payload to a user: it keeps the user's JID as text plus to-one
 * links to the payload and to a UserInfo. Equality compares saved IDs when both exist and
 * otherwise the JID and resolved payload, and hasUser turns a failed user lookup into false.
 */
package com.rensator.android.library.model;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

import app.exception.LookupException;

import app.device.DebugLog;

@Entity
public class MessagePayloadUser extends BaseModel {
    private static final String TAG = "MessagePayloadUser";

    /**
     * Set by the cursor after each put; transient so it is not stored.
     */
    public transient BoxStore __boxStore;

    private long id;

    private String userJid;

    private ToOne<MessagePayload> payloadData = new ToOne<>(this, MessagePayloadUser_.payloadData);

    private ToOne<UserInfo> userData = new ToOne<>(this, MessagePayloadUser_.userData);

    public MessagePayloadUser() {}

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MessagePayloadUser)) return false;
        MessagePayloadUser other = (MessagePayloadUser) o;
        long otherId = other.getId();
        // Only when both IDs are positive; an unsaved side falls back to JID and payload, and a
        // null JID on this side gives false.
        if (this.id > 0 && otherId > 0)
            return this.id == otherId;
        if (payloadData == null || this.userJid == null)
            return false;
        MessagePayload payload;
        try {
            // A failed lookup is logged and treated as no payload, so equals returns false rather
            // than throwing.
            payload = other.getPayload();
        } catch (LookupException e) {
            DebugLog.logException();
            payload = null;
        }
        String otherUserJid = other.getUserJid();
        if (payload == null || otherUserJid == null)
            return false;
        // This compares the resolved payload with the target of this side's ToOne holder.
        return payload.equals(payloadData.getTarget()) && otherUserJid.equals(this.userJid);
    }

    public long getId() {
        return id;
    }

    public MessagePayload getPayload() {
        return getModel(payloadData.getTarget());
    }

    public ToOne<MessagePayload> getPayloadData() {
        return payloadData;
    }

    /**
     * Resolves the UserInfo through getModel, which may throw LookupException, as hasUser expects.
     */
    public UserInfo getUser() {
        return getModel(userData.getTarget());
    }

    public ToOne<UserInfo> getUserData() {
        return userData;
    }

    public String getUserJid() {
        return userJid;
    }

    /**
     * Catches the LookupException so callers get false instead.
     */
    public boolean hasUser() {
        UserInfo userInfo;
        try {
            userInfo = getUser();
        } catch (LookupException e) {
            DebugLog.logException();
            userInfo = null;
        }
        return userInfo != null;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPayload(MessagePayload payload) {
        payloadData.setTarget(payload);
    }

    public void setPayloadData(ToOne<MessagePayload> payloadData) {
        this.payloadData = payloadData;
    }

    public void setUser(UserInfo user) {
        userData.setTarget(user);
    }

    public void setUserData(ToOne<UserInfo> userData) {
        this.userData = userData;
    }

    public void setUserJid(String userJid) {
        this.userJid = userJid;
    }
}
