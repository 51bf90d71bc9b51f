/*
 * Writes MessagePayloadUser entities to ObjectBox in one native call. put first stores any pending
 * payload or user target, then writes the JID and both relation IDs, sets the returned ID on the
 * entity and gives it the store reference.
 */
package com.rensator.android.library.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity "MessagePayloadUser".
 */
public final class MessagePayloadUserCursor extends Cursor<MessagePayloadUser> {
    /**
     * Stateless ID accessor that getId delegates to.
     */
    private static final MessagePayloadUser_.MessagePayloadUserIdGetter ID_GETTER = MessagePayloadUser_.__ID_GETTER;

    /**
     * Model property IDs; a slot passed 0 instead is skipped.
     */
    private static final int __ID_userJid = MessagePayloadUser_.userJid.id;
    private static final int __ID_payloadDataId = MessagePayloadUser_.payloadDataId.id;
    private static final int __ID_userDataId = MessagePayloadUser_.userDataId.id;

    public MessagePayloadUserCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MessagePayloadUser_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(MessagePayloadUser entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database, after putting pending to-one targets.
     *
     * @return The ID of the put entity.
     */
    @Override
    public long put(MessagePayloadUser entity) {
        // Each new or changed target is put first through a cursor of its type, closed in finally,
        // so its ID exists before the relation IDs are written.
        ToOne<MessagePayload> relPayloadData = entity.getPayloadData();
        if (relPayloadData != null && relPayloadData.internalRequiresPutTarget()) {
            Cursor targetCursor = getRelationTargetCursor(MessagePayload.class);
            try {
                relPayloadData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<UserInfo> relUserData = entity.getUserData();
        if (relUserData != null && relUserData.internalRequiresPutTarget()) {
            Cursor targetCursor = getRelationTargetCursor(UserInfo.class);
            try {
                relUserData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        // A null JID leaves the ID at 0, so the string slot is skipped.
        int valueUserJid = 0;
        String userJidResult = entity.getUserJid();
        if (userJidResult != null) {
            valueUserJid = __ID_userJid;
        }

        // Single call with both first and complete flags: the JID fills the first string slot and
        // the payload and user target IDs fill the first two long slots; every other slot is zero.
        long id = collect313311(this.cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                valueUserJid, userJidResult, 0, null, 0, null, 0, null,
                __ID_payloadDataId, entity.getPayloadData().getTargetId(), __ID_userDataId, entity.getUserData().getTargetId(), 0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0f, 0, 0.0);
        // Writes back the stored ID, for example a newly assigned one when it was 0.
        entity.setId(id);

        attachEntity(entity);
        return id;
    }

    private void attachEntity(MessagePayloadUser entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    public static final class Factory implements CursorFactory<MessagePayloadUser> {
        @Override
        public Cursor<MessagePayloadUser> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MessagePayloadUserCursor(tx, cursor, boxStore);
        }
    }
}
