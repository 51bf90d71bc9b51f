/*
 * Stores a ChatDisclaimer in the object store. put first writes any unsaved DisclaimerData or Chat
 * target through a cursor for that type. It then writes both relation ids in one collect call and
 * copies the returned id back into the entity before attaching the store. Factory creates a cursor
 * per transaction and native handle.
 */
package com.rensator.android.library.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for {@link ChatDisclaimer}.
 */
public final class ChatDisclaimerCursor extends Cursor<ChatDisclaimer> {
    @Override
    public long getId(ChatDisclaimer entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(ChatDisclaimer entity) {
        // Targets are stored before the collect call so getTargetId() returns their ids. Each
        // target cursor is closed in finally, even if the put throws.
        ToOne<DisclaimerData> disclaimerData = entity.getDisclaimerData();
        if (disclaimerData != null && disclaimerData.internalRequiresPutTarget()) {
            Cursor<DisclaimerData> targetCursor = getRelationTargetCursor(DisclaimerData.class);
            try {
                disclaimerData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<Chat> chatData = entity.getChatData();
        if (chatData != null && chatData.internalRequiresPutTarget()) {
            Cursor<Chat> targetCursor = getRelationTargetCursor(Chat.class);
            try {
                chatData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // One call carries both PUT_FLAG_FIRST and PUT_FLAG_COMPLETE because only two long slots
        // are used. A new entity with id 0 gets its assigned id back here.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null, __ID_disclaimerDataId, entity.getDisclaimerData().getTargetId(), __ID_chatDataId, entity.getChatData().getTargetId(), 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.setId(__assignedId);
        attachEntity(entity);
        return __assignedId;
    }

    /**
     * Lets the entity's relations reach the store after the put.
     */
    private void attachEntity(ChatDisclaimer entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    public static final class Factory implements CursorFactory<ChatDisclaimer> {
        @Override
        public Cursor<ChatDisclaimer> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new ChatDisclaimerCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final ChatDisclaimer_.ChatDisclaimerIdGetter ID_GETTER = ChatDisclaimer_.__ID_GETTER;

    private static final int __ID_disclaimerDataId = ChatDisclaimer_.disclaimerDataId.id;
    private static final int __ID_chatDataId = ChatDisclaimer_.chatDataId.id;

    public ChatDisclaimerCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ChatDisclaimer_.__INSTANCE, boxStore);
    }
}
