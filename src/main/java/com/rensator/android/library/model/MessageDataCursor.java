/*
 * Writes a MessageData object into an ObjectBox store through one native cursor bound to a
 * transaction. put first stores any pending Chat and UserInfo targets of the two to-one relations.
 * It then sends the properties in four collect calls on the same native cursor: the first opens
 * the record, the middle ones add to it, and the last completes it and returns the id. The numeric
 * property ids come from MessageData_, and the converter fields turn enums and converter-backed
 * strings into their stored form before each batch. After the write the id is set on the entity
 * and its two to-many lists are applied.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.ChecksumStatusConverter;
import com.rensator.android.library.storage.converters.EncryptionConverter;
import com.rensator.android.library.storage.converters.MessageStatusConverter;
import com.rensator.android.library.storage.converters.MessageTypeConverter;

import app.chat.enums.ChecksumStatus;
import app.chat.enums.MessageSendState;
import app.chat.enums.MessageType;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

import java.util.Date;

public final class MessageDataCursor extends Cursor<MessageData> {

    /**
     * Shared with MessageData_.__ID_GETTER, so the cursor and the entity description read ids the
     * same way, through getId.
     */
    private static final MessageData_.MessageDataIdGetter ID_GETTER = MessageData_.__ID_GETTER;

    /**
     * Holds the property id from MessageData_, not its ordinal; for message that is 2, and this
     * value tags the string in the collect call so the store knows which property it fills.
     */
    private final static int __ID_message = MessageData_.message.id;

    private final static int __ID_hasSeen = MessageData_.hasSeen.id;

    private final static int __ID_received = MessageData_.received.id;

    private final static int __ID_firstSendAttempt = MessageData_.firstSendAttempt.id;

    private final static int __ID_isOwner = MessageData_.isOwner.id;

    private final static int __ID_isDeleted = MessageData_.isDeleted.id;

    private final static int __ID_numLikes = MessageData_.numLikes.id;

    private final static int __ID_hasLiked = MessageData_.hasLiked.id;

    private final static int __ID_inOrder = MessageData_.inOrder.id;

    private final static int __ID_latitude = MessageData_.latitude.id;

    private final static int __ID_longitude = MessageData_.longitude.id;

    private final static int __ID_status = MessageData_.status.id;

    private final static int __ID_userJid = MessageData_.userJid.id;

    private final static int __ID_referenceId = MessageData_.referenceId.id;

    private final static int __ID_created = MessageData_.created.id;

    private final static int __ID_lifespan = MessageData_.lifespan.id;

    private final static int __ID_type = MessageData_.type.id;

    private final static int __ID_byJid = MessageData_.byJid.id;

    private final static int __ID_client = MessageData_.client.id;

    private final static int __ID_checksum = MessageData_.checksum.id;

    private final static int __ID_generatedChecksum = MessageData_.generatedChecksum.id;

    private final static int __ID_checksumStatus = MessageData_.checksumStatus.id;

    /**
     * For chatDataId the id is 26 while its ordinal is 23, so only .id may be used here; passing
     * 23 would instead tag checksumStatus, whose id is 23.
     */
    private final static int __ID_chatDataId = MessageData_.chatDataId.id;

    private final static int __ID_userDataId = MessageData_.userDataId.id;



    /**
     * Each converter-backed property gets its own converter object, so message, client, checksum
     * and generatedChecksum each use a separate EncryptionConverter although the class is the
     * same; all are created once per cursor and reused by every put.
     */
    private final EncryptionConverter messageConverter = new EncryptionConverter();
    private final MessageStatusConverter statusConverter = new MessageStatusConverter();
    private final MessageTypeConverter typeConverter = new MessageTypeConverter();
    private final EncryptionConverter clientConverter = new EncryptionConverter();
    private final EncryptionConverter checksumConverter = new EncryptionConverter();
    private final EncryptionConverter generatedChecksumConverter = new EncryptionConverter();
    private final ChecksumStatusConverter checksumStatusConverter = new ChecksumStatusConverter();
    /**
     * Binds the native cursor handle to the transaction tx and to the MessageData_ description,
     * which is where the property ids above come from.
     */
    public MessageDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MessageData_.__INSTANCE, boxStore);
    }

    /**
     * Gives the written entity the store reference, so its relation fields can load their targets
     * from the store after put returns.
     */
    private void attachEntity(MessageData entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public long getId(MessageData entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(MessageData entity) {
        // Store pending related objects before the entity itself
        ToOne<Chat> chatData = entity.getChatData();
        // A to-one target that is new or changed is put before this entity, because the chatDataId
        // written below is read from the relation's target id; putting it here gives a new Chat
        // its id first.
        if (chatData != null && chatData.internalRequiresPutTarget()) {
            Cursor targetCursor = this.getRelationTargetCursor(Chat.class);
            // The relation cursor is closed in finally so a failing target put does not leave it
            // open.
            try {
                chatData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<UserInfo> userData = entity.getUserData();
        if (userData != null && userData.internalRequiresPutTarget()) {
            Cursor targetCursor = this.getRelationTargetCursor(UserInfo.class);
            try {
                userData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        // Properties are collected in batches; the last call completes the put and returns the id
        String message = entity.getMessage();
        // An id of 0 tells the collect call to skip that slot, so a null property is left out of
        // the record and the converter is never called with null.
        int __id2 = message != null ? __ID_message : 0;
        MessageSendState status = entity.getStatus();
        int __id13 = status != null ? __ID_status : 0;
        String userJid = entity.getUserJid();
        int __id14 = userJid != null ? __ID_userJid : 0;
        String referenceId = entity.getReferenceId();
        int __id15 = referenceId != null ? __ID_referenceId : 0;
        // Flag 1 opens a new record on this cursor; the key argument is 0 because the id is only
        // passed with the completing call.
        collect400000(cursor, 0, 1,
                __id2, __id2  != 0 ? messageConverter.convertToDatabaseValue(message) : null,
                __id13, __id13  != 0 ? statusConverter.convertToDatabaseValue(status) : null,
                __id14, __id14  != 0 ? userJid : null,
                __id15, __id15  != 0 ? referenceId : null);

        MessageType type = entity.getType();
        int __id18 = type != null ? __ID_type : 0;
        String byJid = entity.getByJid();
        int __id19 = byJid != null ? __ID_byJid  : 0;
        String client = entity.getClient();
        int __id20 = client != null ? __ID_client : 0;
        String checksum = entity.getChecksum();
        int __id21 = checksum != null ? __ID_checksum : 0;
        // Flag 0 adds four more strings to the record opened above without finishing it.
        collect400000(cursor, 0, 0,
                __id18, __id18  != 0 ? typeConverter.convertToDatabaseValue(type) : null,
                __id19, __id19  != 0 ? byJid : null,
                __id20, __id20  != 0 ? clientConverter.convertToDatabaseValue(client) : null,
                __id21, __id21  != 0 ? checksumConverter.convertToDatabaseValue(checksum) : null);

        String generatedChecksum = entity.getGeneratedChecksum();
        int __id22 = generatedChecksum != null ? __ID_generatedChecksum : 0;
        ChecksumStatus checksumStatus = entity.getChecksumStatus();
        int __id23 = checksumStatus != null ? __ID_checksumStatus : 0;
        // This layout takes three strings, one byte array, three longs, three ints, one float and
        // one double; the unused third string, byte-array and float slots are sent with id 0, and
        // booleans go in as 1 or 0.
        collect313311(cursor, 0, 0, __id22, __id22  != 0 ? generatedChecksumConverter.convertToDatabaseValue(generatedChecksum) : null,
        		__id23, __id23  != 0 ? checksumStatusConverter.convertToDatabaseValue(checksumStatus) : null,
        		0, null,
        		0, null,
        		__ID_numLikes, entity.getNumLikes(),
        		__ID_chatDataId, entity.getChatData().getTargetId(),
        		__ID_userDataId, entity.getUserData().getTargetId(),
                __ID_hasSeen, entity.isHasSeen() ? 1 : 0,
                __ID_received, entity.isReceived() ? 1 : 0,
                __ID_firstSendAttempt, entity.isFirstSendAttempt() ? 1 : 0,
                0, 0,
                __ID_latitude, entity.getLatitude());

        Date created = entity.getCreated();
        int __id16 = created != null ? __ID_created : 0;
        Date lifespan = entity.getLifespan();
        int __id17 = lifespan != null ? __ID_lifespan : 0;
        // Flag 2 completes the record; passing entity.getId() as the key updates the object with
        // that id, while an id of 0 lets the store assign a new one, which is returned. Example: a
        // fresh entity with id 0 might come back as 15.
        long __id24 = collect313311(
                cursor, entity.getId(), 2,
                0, null,
                0, null,
                0, null,
                0, null,
                __id16, __id16 != 0 ? created.getTime() : 0,
                __id17, __id17 != 0 ? lifespan.getTime() : 0,
                __ID_isOwner, entity.isOwner() ? 1 : 0,
                __ID_isDeleted, entity.isDeleted() ? 1 : 0,
                __ID_hasLiked, entity.getHasLiked() ? 1 : 0,
                __ID_inOrder, entity.isInOrder() ? 1 : 0,
                0, 0,
                __ID_longitude, entity.getLongitude());
        // Setting the id before the to-many step matters: the backlinked Attachment and
        // MessagePayload objects point at this id, and a later put of the same entity then updates
        // instead of inserting again.
        entity.setId(__id24);
        attachEntity(entity);
        checkApplyToManyToDb(entity.getAttachmentData(), Attachment.class);
        checkApplyToManyToDb(entity.getPayloadData(), MessagePayload.class);
        return __id24;
    }
    /**
     * Creates cursors for MessageData_.__CURSOR_FACTORY, wrapping each native cursor handle the
     * store opens within a transaction.
     */
    public static final class Factory implements CursorFactory<MessageData> {
        @Override
        public Cursor<MessageData> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MessageDataCursor(tx, cursor, boxStore);
        }
    }

}
