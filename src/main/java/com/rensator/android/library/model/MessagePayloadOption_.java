/*
 * Describes the MessagePayloadOption entity to ObjectBox: its names and entity ID, one Property
 * per stored field, the to-one relation to MessagePayload, and the factory and ID getter the store
 * uses to create cursors and read IDs. The cursor reads property IDs from here, and the entity's
 * ToOne field is built from the relation info, so these values must stay in step with the store's
 * model.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.relation.ToOne;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;

import io.objectbox.relation.RelationInfo;

import io.objectbox.internal.CursorFactory;

/**
 * Properties for entity "MessagePayloadOption".
 */
public final class MessagePayloadOption_ implements EntityInfo<MessagePayloadOption> {

    public static final String __DB_NAME = "MessagePayloadOption";

    /**
     * Must match the entity ID in the store's model.
     */
    public static final int __ENTITY_ID = 11;

    public static final String __ENTITY_NAME = "MessagePayloadOption";

    public static final Class<MessagePayloadOption> __ENTITY_CLASS = MessagePayloadOption.class;

    public static final CursorFactory<MessagePayloadOption> __CURSOR_FACTORY = new MessagePayloadOptionCursor.Factory();

    public static final MessagePayloadOptionIdGetter __ID_GETTER = new MessagePayloadOptionIdGetter();

    /**
     * Declared before the Property fields because static fields initialize in textual order and
     * each Property takes this instance; moving it below them would pass null.
     */
    public final static MessagePayloadOption_ __INSTANCE = new MessagePayloadOption_();

    /**
     * Arguments are entity info, ordinal, property ID, type and name; the ordinal matches the
     * position in __ALL_PROPERTIES, while the ID must match the model.
     */
    public final static Property<MessagePayloadOption> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Also names the converter class and the Java type it maps to, matching the converter the
     * cursor applies.
     */
    public final static Property<MessagePayloadOption> name = new Property<>(__INSTANCE, 1, 2, String.class, "name", false, "name", EncryptionConverter.class, String.class);

    public final static Property<MessagePayloadOption> label = new Property<>(__INSTANCE, 2, 3, String.class, "label", false, "label", EncryptionConverter.class, String.class);

    public final static Property<MessagePayloadOption> style = new Property<>(__INSTANCE, 3, 4, String.class, "style", false, "style", EncryptionConverter.class, String.class);

    public final static Property<MessagePayloadOption> answers = new Property<>(__INSTANCE, 4, 5, int.class, "answers");

    /**
     * Holds the payload relation's target ID; its property ID is 7 while its ordinal is 5, so IDs
     * are not ordinals and must not be renumbered.
     */
    public final static Property<MessagePayloadOption> payloadDataId = new Property<>(__INSTANCE, 5, 7, long.class, "payloadDataId", true);

    @SuppressWarnings("unchecked")
    public final static Property<MessagePayloadOption>[] __ALL_PROPERTIES = new Property[]{
        id,
        name,
        label,
        style,
        answers,
        payloadDataId
    };

    public final static Property<MessagePayloadOption> __ID_PROPERTY = id;

    /**
     * Ties payloadDataId to MessagePayload_ and supplies a getter for the entity's ToOne, so the
     * library can reach the relation holder from an entity.
     */
    public final static RelationInfo<MessagePayloadOption, MessagePayload> payloadData = new RelationInfo<>(__INSTANCE, MessagePayload_.__INSTANCE, payloadDataId,
    new ToOneGetter<MessagePayloadOption>() {
        @Override
        public ToOne<MessagePayload> getToOne(MessagePayloadOption entity) {
            return entity.getPayloadData();
        }
    });

    @SuppressWarnings("unchecked")
    @Override
    public Property<MessagePayloadOption>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<MessagePayloadOption> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MessagePayloadOption> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MessagePayloadOption> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<MessagePayloadOption> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Reads the ID through the entity's getter; the cursor uses it in getId.
     */
    public static final class MessagePayloadOptionIdGetter implements IdGetter<MessagePayloadOption> {
        @Override
        public long getId(MessagePayloadOption object) {
            return object.getId();
        }
    }

}
