/*
 * Stored ObjectBox entity that links one DisclaimerData to one Chat. Two records compare by id
 * when both are saved and by their two linked objects otherwise.
 */
package com.rensator.android.library.model;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

import app.exception.LookupException;

import app.device.DebugLog;

@Entity
public class ChatDisclaimer extends BaseModel {

    private static final String TAG = "ChatDisclaimer";

    /**
     * The cursor sets this after each put. It is transient, so it is not persisted as a property.
     */
    public transient BoxStore __boxStore;

    @Id
    private long id;
    private ToOne<DisclaimerData> disclaimerData = new ToOne<>(this, ChatDisclaimer_.disclaimerData);
    private ToOne<Chat> chatData = new ToOne<>(this, ChatDisclaimer_.chatData);

    /**
     * Two saved records (both ids above 0) compare by id alone: ids 5 and 5 are equal even if
     * their links differ. Otherwise the other record's chat and disclaimer are looked up and
     * compared with this record's targets. A LookupException is logged and leaves them null, so
     * the result is false, as it is when either ToOne field was set to null.
     */
    @Override
    public boolean equals(Object object) {
        if(!(object instanceof ChatDisclaimer)) return false;
        final ChatDisclaimer other = (ChatDisclaimer) object;

        final long otherId = other.getId();
        if (this.id > 0 && otherId > 0) {
            return this.id == otherId;
        }

        Chat otherChat = null;
        DisclaimerData otherDisclaimer = null;
        try {
            otherChat = other.getChat();
            otherDisclaimer = other.getDisclaimer();
        } catch (LookupException lookupException) {
            DebugLog.printStackTrace();
        }
        return chatData != null && disclaimerData != null && otherChat != null && otherDisclaimer != null
                && otherChat.equals(chatData.getTarget()) && otherDisclaimer.equals(disclaimerData.getTarget());
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ToOne<DisclaimerData> getDisclaimerData() {
        return disclaimerData;
    }

    public void setDisclaimerData(ToOne<DisclaimerData> disclaimerData) {
        this.disclaimerData = disclaimerData;
    }

    /**
     * Resolves the target through getModel, which may throw LookupException.
     */
    public DisclaimerData getDisclaimer() throws LookupException {
        return getModel(disclaimerData.getTarget());
    }

    public void setDisclaimer(DisclaimerData disclaimer) {
        this.disclaimerData.setTarget(disclaimer);
    }

    public ToOne<Chat> getChatData() {
        return chatData;
    }

    public void setChatData(ToOne<Chat> chatData) {
        this.chatData = chatData;
    }

    public Chat getChat() throws LookupException {
        return getModel(chatData.getTarget());
    }

    public void setChat(Chat chat) {
        this.chatData.setTarget(chat);
    }
}
