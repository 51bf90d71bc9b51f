/*
 * Writes ChatMember rows into ObjectBox through one native call per entity. ChatMember_ supplies
 * the property ids and the id getter, and its factory builds this cursor for the store. put first
 * stores any related UserInfo or Chat that still needs saving, then converts the role with
 * ChatMemberTypeConverter. It then writes the role string and both relation target ids, copies the
 * assigned id back and attaches the store to the entity.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.ChatMemberTypeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import app.chat.enums.ChatRole;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor that writes {@link ChatMember} entities.
 */
public final class ChatMemberCursor extends Cursor<ChatMember> {
    private static final ChatMember_.ChatMemberIdGetter ID_GETTER = ChatMember_.__ID_GETTER;

    @SuppressWarnings("all")
    private static final int __ID_chatMemberType = ChatMember_.chatMemberType.id;
    @SuppressWarnings("all")
    private static final int __ID_userDataId = ChatMember_.userDataId.id;
    @SuppressWarnings("all")
    private static final int __ID_chatDataId = ChatMember_.chatDataId.id;

    /**
     * One converter per cursor, used only when the role is non-null.
     */
    private final ChatMemberTypeConverter chatMemberTypeConverter = new ChatMemberTypeConverter();

    public ChatMemberCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ChatMember_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ChatMember entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(ChatMember entity) {
        // Store the related user first where the relation requires it.
        ToOne<UserInfo> userData = entity.getUserData();
        // Saving the target here, before the row is written, gives it an id, so getTargetId below
        // writes a real reference. The target cursor is closed in finally, so it is released even
        // if the put throws.
        if (userData != null && userData.internalRequiresPutTarget()) {
            Cursor<UserInfo> targetCursor = getRelationTargetCursor(UserInfo.class);
            try {
                userData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // Store the related chat first where the relation requires it.
        ToOne<Chat> chatData = entity.getChatData();
        if (chatData != null && chatData.internalRequiresPutTarget()) {
            Cursor<Chat> targetCursor = getRelationTargetCursor(Chat.class);
            try {
                chatData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        ChatRole chatMemberTypeValue = entity.getChatMemberType();
        // A null role yields id 0, which leaves its slot unused and skips the converter. A set
        // role goes in under the chatMemberType id, which is 6 in ChatMember_.
        int __id1 = chatMemberTypeValue != null ? __ID_chatMemberType : 0;
        String chatMemberType = __id1 != 0 ? chatMemberTypeConverter.convertToDatabaseValue(chatMemberTypeValue) : null;
        // Writes all properties in one native call and returns the assigned id.
        long __assignedId = collect313311(cursor, entity.getId(), 3,
                __id1, chatMemberType, 0, null, 0, null, 0, null,
                __ID_userDataId, entity.getUserData().getTargetId(), __ID_chatDataId, entity.getChatData().getTargetId(),
                0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Copying the id back makes a later put of the same object update this row instead of
        // adding a new one.
        entity.setId(__assignedId);

        attachEntity(entity);
        return __assignedId;
    }

    private void attachEntity(ChatMember entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @SuppressWarnings("unused")
    public static final class Factory implements CursorFactory<ChatMember> {
        @Override
        public Cursor<ChatMember> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new ChatMemberCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
