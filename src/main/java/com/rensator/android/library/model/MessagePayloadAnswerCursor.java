/*
 * Writes MessagePayloadAnswer entities to the ObjectBox store. put first stores any ToOne target
 * that still needs saving. It then hands the answer's fields and both relation target ids to the
 * store in one call, writes the returned id back into the entity, and attaches the store to it.
 * The Factory is the cursor factory that MessagePayloadAnswer_ hands out.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import java.util.Date;

import io.objectbox.internal.CursorFactory;

@SuppressWarnings("all")
public final class MessagePayloadAnswerCursor extends Cursor<MessagePayloadAnswer> {
    /**
     * Converts the answer text to its stored String form, matching the converter declared on
     * MessagePayloadAnswer.answer.
     */
    private final EncryptionConverter answerConverter = new EncryptionConverter();

    private static final MessagePayloadAnswer_.MessagePayloadAnswerIdGetter ID_GETTER = MessagePayloadAnswer_.__ID_GETTER;

    /**
     * These property ids come from MessagePayloadAnswer_ and tell the store which column each
     * value in the put call belongs to.
     */
    private static final int __ID_answer = MessagePayloadAnswer_.answer.id;
    private static final int __ID_userJid = MessagePayloadAnswer_.userJid.id;
    private static final int __ID_created = MessagePayloadAnswer_.created.id;
    private static final int __ID_payloadDataId = MessagePayloadAnswer_.payloadDataId.id;
    private static final int __ID_userDataId = MessagePayloadAnswer_.userDataId.id;

    public MessagePayloadAnswerCursor(Transaction tx, long dbCursor, BoxStore boxStore) {
        super(tx, dbCursor, MessagePayloadAnswer_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(MessagePayloadAnswer entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(MessagePayloadAnswer entity) {
        {
            // Targets are stored before the collect call so that getTargetId below reads their
            // ids, and each target cursor is closed in finally even if its put throws.
            ToOne<MessagePayload> payloadData = entity.getPayloadData();
            if (payloadData != null && payloadData.internalRequiresPutTarget()) {
                Cursor<MessagePayload> targetCursor = getRelationTargetCursor(MessagePayload.class);
                try {
                    payloadData.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }
        {
            ToOne<UserInfo> userData = entity.getUserData();
            if (userData != null && userData.internalRequiresPutTarget()) {
                Cursor<UserInfo> targetCursor = getRelationTargetCursor(UserInfo.class);
                try {
                    userData.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }

        String answer = entity.getAnswer();
        // A null field gets property id 0, so the converter and getTime are reached only for
        // non-null values and that slot carries 0 in place of a property id.
        int __id1 = answer != null ? __ID_answer : 0;
        String userJid = entity.getUserJid();
        int __id2 = userJid != null ? __ID_userJid : 0;
        Date created = entity.getCreated();
        int __id5 = created != null ? __ID_created : 0;

        long __assignedId = Cursor.collect313311(cursor, entity.getId(), 3, __id1, __id1 != 0 ? answerConverter.convertToDatabaseValue(answer) : null, __id2, __id2 != 0 ? userJid : null, 0, null, 0, null, __ID_payloadDataId, entity.getPayloadData().getTargetId(), __ID_userDataId, entity.getUserData().getTargetId(), __id5, __id5 != 0 ? created.getTime() : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The id returned by the store replaces the entity's id, so a new entity with id 0 leaves
        // put carrying its assigned id.
        entity.setId(__assignedId);

        attachEntity(entity);
        return __assignedId;
    }

    private void attachEntity(MessagePayloadAnswer entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    public static final class Factory implements CursorFactory<MessagePayloadAnswer> {
        @Override
        public Cursor<MessagePayloadAnswer> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new MessagePayloadAnswerCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
