/*
 * Writes MessagePayloadOption entities to ObjectBox in one native call. Its put first stores a
 * pending payload target. It then sends name, label and style through their converters together
 * with the payload ID and the answer count. Finally it writes the returned ID back onto the entity
 * and gives it the store reference. Factory is what the entity info hands the store to create this
 * cursor.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity "MessagePayloadOption".
 */
public final class MessagePayloadOptionCursor extends Cursor<MessagePayloadOption> {
    private static final MessagePayloadOption_.MessagePayloadOptionIdGetter ID_GETTER = MessagePayloadOption_.__ID_GETTER;

    /**
     * Separate converter instances for name, label and style; each runs only on a non-null value.
     */
    private final EncryptionConverter nameConverter = new EncryptionConverter();

    private final EncryptionConverter labelConverter = new EncryptionConverter();

    private final EncryptionConverter styleConverter = new EncryptionConverter();

    /**
     * Model property IDs; a slot given 0 instead is skipped on write.
     */
    private static final int __ID_name = MessagePayloadOption_.name.id;
    private static final int __ID_label = MessagePayloadOption_.label.id;
    private static final int __ID_style = MessagePayloadOption_.style.id;
    private static final int __ID_answers = MessagePayloadOption_.answers.id;
    private static final int __ID_payloadDataId = MessagePayloadOption_.payloadDataId.id;

    public MessagePayloadOptionCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MessagePayloadOption_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(MessagePayloadOption entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database, after putting a pending to-one target.
     *
     * @return The ID of the put entity.
     */
    @Override
    public long put(MessagePayloadOption entity) {
        // Puts a new or changed payload first through a cursor of its type, closed in finally, so
        // its ID is known for payloadDataId.
        ToOne<MessagePayload> relPayloadData = entity.getPayloadData();
        if (relPayloadData != null && relPayloadData.internalRequiresPutTarget()) {
            Cursor targetCursor = getRelationTargetCursor(MessagePayload.class);
            try {
                relPayloadData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        // Null strings keep their ID at 0, so the slot is skipped and the converter is not called.
        int valueName = 0;
        String nameResult = entity.getName();
        if (nameResult != null) {
            valueName = __ID_name;
        }
        int valueLabel = 0;
        String labelResult = entity.getLabel();
        if (labelResult != null) {
            valueLabel = __ID_label;
        }
        int valueStyle = 0;
        String styleResult = entity.getStyle();
        if (styleResult != null) {
            valueStyle = __ID_style;
        }

        // One call covers the whole entity, so both PUT_FLAG_FIRST and PUT_FLAG_COMPLETE are set.
        // It carries three converted strings, an unused byte-array slot, payloadDataId as a long
        // and answers as an int, with the rest zero.
        long id = collect313311(this.cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                valueName, valueName != 0 ? nameConverter.convertToDatabaseValue(nameResult) : null, valueLabel, valueLabel != 0 ? labelConverter.convertToDatabaseValue(labelResult) : null, valueStyle, valueStyle != 0 ? styleConverter.convertToDatabaseValue(styleResult) : null, 0, null, __ID_payloadDataId, entity.getPayloadData().getTargetId(),
                __ID_answers, entity.getAnswers(), 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0.0f, 0,
                0.0);
        // Stores the returned ID so a later put updates this row.
        entity.setId(id);

        attachEntity(entity);
        return id;
    }

    private void attachEntity(MessagePayloadOption entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    public static final class Factory implements CursorFactory<MessagePayloadOption> {
        @Override
        public Cursor<MessagePayloadOption> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MessagePayloadOptionCursor(tx, cursor, boxStore);
        }
    }
}
