/*
 * Describes MessagePayloadAnswer to ObjectBox: its properties, names, entity id, id getter, cursor
 * factory and its two ToOne relations. MessagePayloadAnswerCursor reads the Property ids when it
 * writes a row. MessagePayloadAnswer builds its ToOne fields from the two RelationInfo constants.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.relation.ToOne;

import java.util.Date;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;

import io.objectbox.relation.RelationInfo;
import io.objectbox.internal.CursorFactory;

public final class MessagePayloadAnswer_ implements EntityInfo<MessagePayloadAnswer> {

    /**
     * Must be created before the Property and RelationInfo constants below, because static fields
     * initialise in declaration order and each of those constants passes __INSTANCE; declared
     * later, they would receive null.
     */
    public static final MessagePayloadAnswer_ __INSTANCE = new MessagePayloadAnswer_();

    // Properties come before the static fields below that use them (e.g. __ID_PROPERTY).
    public static final Property<MessagePayloadAnswer> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<MessagePayloadAnswer> answer = new Property<>(__INSTANCE, 1, 2, String.class, "answer", false, "answer", EncryptionConverter.class, String.class);
    public static final Property<MessagePayloadAnswer> userJid = new Property<>(__INSTANCE, 2, 3, String.class, "userJid");
    public static final Property<MessagePayloadAnswer> created = new Property<>(__INSTANCE, 3, 4, Date.class, "created");
    public static final Property<MessagePayloadAnswer> payloadDataId = new Property<>(__INSTANCE, 4, 8, long.class, "payloadDataId", true);

    public static final Property<MessagePayloadAnswer> userDataId = new Property<>(__INSTANCE, 5, 7, long.class, "userDataId", true);

    @Override
    public Property<MessagePayloadAnswer>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<MessagePayloadAnswer> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<MessagePayloadAnswer> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public IdGetter<MessagePayloadAnswer> getIdGetter() {
        return __ID_GETTER;
    }

    public Property<MessagePayloadAnswer> getIdProperty() {
        return __ID_PROPERTY;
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
     * The array order follows the second Property argument, 0 through 5, so each property's index
     * and that argument stay aligned.
     */
    public static final Property<MessagePayloadAnswer>[] __ALL_PROPERTIES = new Property[]{
            id,
            answer,
            userJid,
            created,
            payloadDataId,
            userDataId
    };

    public static final Class<MessagePayloadAnswer> __ENTITY_CLASS = MessagePayloadAnswer.class;

    public static final String __DB_NAME = "MessagePayloadAnswer";

    public static final String __ENTITY_NAME = "MessagePayloadAnswer";

    public static final CursorFactory<MessagePayloadAnswer> __CURSOR_FACTORY = new MessagePayloadAnswerCursor.Factory();

    public static final MessagePayloadAnswerIdGetter __ID_GETTER = new MessagePayloadAnswerIdGetter();

    public static final int __ENTITY_ID = 7;

    public static final Property<MessagePayloadAnswer> __ID_PROPERTY = id;

    /**
     * Links the payloadDataId property to MessagePayload_ and reaches an entity's ToOne through
     * getPayloadData. It is declared after payloadDataId because it reads that constant while
     * initialising.
     */
    public static final RelationInfo<MessagePayloadAnswer, MessagePayload> payloadData = new RelationInfo<>(__INSTANCE, MessagePayload_.__INSTANCE, payloadDataId, new ToOneGetter<MessagePayloadAnswer>() {
        @Override
        public ToOne<MessagePayload> getToOne(MessagePayloadAnswer entity) {
            return entity.getPayloadData();
        }
    });

    /**
     * Uses the same pattern for the user link, through userDataId and UserInfo_.
     */
    public static final RelationInfo<MessagePayloadAnswer, UserInfo> userData = new RelationInfo<>(__INSTANCE, UserInfo_.__INSTANCE, userDataId, new ToOneGetter<MessagePayloadAnswer>() {
        @Override
        public ToOne<UserInfo> getToOne(MessagePayloadAnswer entity) {
            return entity.getUserData();
        }
    });

    /**
     * Reads the id through the entity's getter, and MessagePayloadAnswerCursor.getId goes through
     * this.
     */
    public static final class MessagePayloadAnswerIdGetter implements IdGetter<MessagePayloadAnswer> {
        @Override
        public long getId(MessagePayloadAnswer object) {
            return object.getId();
        }
    }
}
