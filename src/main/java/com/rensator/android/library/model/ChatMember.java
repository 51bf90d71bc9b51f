/*
 * Stored ObjectBox entity that links a UserInfo to a Chat and records the member's ChatRole. Two
 * members compare by id when both are saved and by their linked user and chat otherwise.
 */
package com.rensator.android.library.model;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

import app.chat.enums.ChatRole;

import app.exception.LookupException;

import app.device.DebugLog;

@Entity
public class ChatMember extends BaseModel {

    private static final String TAG = "ChatMember";

    /**
     * ChatMember's store reference. It is transient, so it is not persisted as a property.
     */
    public transient BoxStore __boxStore;

    @Id
    private long id;
    private ToOne<UserInfo> userData = new ToOne<>(this, ChatMember_.userData);
    private ToOne<Chat> chatData = new ToOne<>(this, ChatMember_.chatData);
    private ChatRole chatMemberType;

    /**
     * Saved members (both ids above 0) compare by id alone. Otherwise the other member's chat and
     * user are resolved via getModel and compared with this member's targets. A lookup failure is
     * logged, the values stay null and the result is false, as it is when either ToOne field was
     * set to null.
     */
    @Override
    public boolean equals(Object object) {
        if(!(object instanceof ChatMember)) return false;
        final ChatMember other = (ChatMember) object;

        final long otherId = other.getId();
        if (this.id > 0 && otherId > 0) {
            return this.id == otherId;
        }

        Chat otherChat = null;
        UserInfo otherUser = null;
        try {
            otherChat = other.getChat();
            otherUser = other.getUser();
        } catch (LookupException lookupException) {
            DebugLog.printStackTrace();
        }
        return chatData != null && userData != null && otherChat != null && otherUser != null
                && otherChat.equals(chatData.getTarget()) && otherUser.equals(userData.getTarget());
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ToOne<UserInfo> getUserData() {
        return userData;
    }

    public void setUserData(ToOne<UserInfo> userData) {
        this.userData = userData;
    }

    /**
     * getModel may throw LookupException for the target, which callers must handle.
     */
    public UserInfo getUser() throws LookupException {
        return getModel(userData.getTarget());
    }

    /**
     * Only changes the in-memory relation; the link is written when this member is next put.
     */
    public void setUser(UserInfo user) {
        this.userData.setTarget(user);
    }

    public ChatRole getChatMemberType() {
        return chatMemberType;
    }

    public void setChatMemberType(ChatRole chatMemberType) {
        this.chatMemberType = chatMemberType;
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
