/*
 * Describes the MessageData entity to ObjectBox: its names, entity id, each stored property with
 * its ordinal, id, Java type and optional converter, and its four relations. The store and
 * MessageDataCursor read these static objects; the cursor takes the .id of each property to tag
 * the values it writes, and is created through the factory held here. The two to-one relations are
 * kept in the chatDataId and userDataId properties. The two to-many relations have no property
 * here and are found through the id property on the Attachment and MessagePayload side. Static
 * fields initialize in textual order, so __INSTANCE must stay above every field that passes it.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.ChecksumStatusConverter;
import com.rensator.android.library.storage.converters.EncryptionConverter;
import com.rensator.android.library.storage.converters.MessageStatusConverter;
import com.rensator.android.library.storage.converters.MessageTypeConverter;

import app.chat.enums.ChecksumStatus;
import app.chat.enums.MessageSendState;
import app.chat.enums.MessageType;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.Date;
import java.util.List;

/**
 * Properties for entity "MessageData".
 */
public final class MessageData_ implements EntityInfo<MessageData> {

    /**
     * The store-side name and the Java-side name are separate constants, returned by getDbName and
     * getEntityName; here both are "MessageData".
     */
    public static final String __DB_NAME = "MessageData";
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "MessageData";
    public static final Class<MessageData> __ENTITY_CLASS = MessageData.class;
    /**
     * Each cursor the store opens for this entity comes from this factory, which wraps the handle
     * in a MessageDataCursor.
     */
    public static final CursorFactory<MessageData> __CURSOR_FACTORY = new MessageDataCursor.Factory();
    public static final MessageDataIdGetter __ID_GETTER = new MessageDataIdGetter();

    /**
     * Must be declared before the property and relation fields: they pass __INSTANCE to their
     * constructors, and a field placed above it would see null because static fields initialize
     * top to bottom.
     */
    public static final MessageData_ __INSTANCE = new MessageData_();


    /**
     * The arguments after __INSTANCE are ordinal, property id, Java type and name; the ordinal is
     * the index in __ALL_PROPERTIES and the id is the value the cursor uses. The true flag marks
     * this as the id property.
     */
    public static final Property<MessageData> id = new Property<MessageData>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * A converter-backed property also lists its converter class and the entity-side type; here
     * both sides are String, and MessageDataCursor calls convertToDatabaseValue on an
     * EncryptionConverter before writing.
     */
    public static final Property<MessageData> message = new Property<MessageData>(__INSTANCE, 1, 2, String.class, "message", false,
            "message", EncryptionConverter.class, String.class);

    public static final Property<MessageData> hasSeen = new Property<MessageData>(__INSTANCE, 2, 3, boolean.class, "hasSeen");

    public static final Property<MessageData> received = new Property<MessageData>(__INSTANCE, 3, 4, boolean.class, "received");

    public static final Property<MessageData> firstSendAttempt = new Property<MessageData>(__INSTANCE, 4, 5, boolean.class, "firstSendAttempt");

    public static final Property<MessageData> isOwner = new Property<MessageData>(__INSTANCE, 5, 6, boolean.class, "isOwner");

    public static final Property<MessageData> isDeleted = new Property<MessageData>(__INSTANCE, 6, 7, boolean.class, "isDeleted");

    public static final Property<MessageData> numLikes = new Property<MessageData>(__INSTANCE, 7, 8, long.class, "numLikes");

    public static final Property<MessageData> hasLiked = new Property<MessageData>(__INSTANCE, 8, 9, boolean.class, "hasLiked");

    public static final Property<MessageData> inOrder = new Property<MessageData>(__INSTANCE, 9, 10, boolean.class, "inOrder");

    /**
     * latitude and longitude are doubles; MessageDataCursor writes each in the double slot of a
     * separate collect call.
     */
    public static final Property<MessageData> latitude = new Property<MessageData>(__INSTANCE, 10, 11, double.class, "latitude");

    public static final Property<MessageData> longitude = new Property<MessageData>(__INSTANCE, 11, 12, double.class, "longitude");

    /**
     * status is stored as a String and read back as MessageSendState through
     * MessageStatusConverter; type and checksumStatus below follow the same pattern with their own
     * enum and converter.
     */
    public static final Property<MessageData> status = new Property<MessageData>(__INSTANCE, 12, 13, String.class, "status", false,
            "status", MessageStatusConverter.class, MessageSendState.class);

    public static final Property<MessageData> userJid = new Property<MessageData>(__INSTANCE, 13, 14, String.class, "userJid");

    public static final Property<MessageData> referenceId = new Property<MessageData>(__INSTANCE, 14, 15, String.class, "referenceId");

    /**
     * Date properties take no converter here; MessageDataCursor stores them as milliseconds from
     * getTime.
     */
    public static final Property<MessageData> created = new Property<MessageData>(__INSTANCE, 15, 16, Date.class, "created");

    public static final Property<MessageData> lifespan = new Property<MessageData>(__INSTANCE, 16, 17, Date.class, "lifespan");

    public static final Property<MessageData> type = new Property<MessageData>(__INSTANCE, 17, 18, String.class, "type", false,
            "type", MessageTypeConverter.class, MessageType.class);

    public static final Property<MessageData> byJid = new Property<MessageData>(__INSTANCE, 18, 19, String.class, "byJid");

    public static final Property<MessageData> client = new Property<MessageData>(__INSTANCE, 19, 20, String.class, "client", false,
            "client", EncryptionConverter.class, String.class);

    public static final Property<MessageData> checksum = new Property<MessageData>(__INSTANCE, 20, 21, String.class, "checksum", false,
            "checksum", EncryptionConverter.class, String.class);

    public static final Property<MessageData> generatedChecksum = new Property<MessageData>(__INSTANCE, 21, 22, String.class, "generatedChecksum", false,
            "generatedChecksum", EncryptionConverter.class, String.class);

    public static final Property<MessageData> checksumStatus = new Property<MessageData>(__INSTANCE, 22, 23, String.class, "checksumStatus", false,
            "checksumStatus", ChecksumStatusConverter.class, ChecksumStatus.class);

    /**
     * chatDataId has ordinal 23 but id 26, so ordinals and ids do not line up from here on; code
     * that tags a value must use .id.
     */
    public static final Property<MessageData> chatDataId = new Property<MessageData>(__INSTANCE, 23, 26, long.class, "chatDataId", true);

    public static final Property<MessageData> userDataId = new Property<MessageData>(__INSTANCE, 24, 27, long.class, "userDataId", true);

    /**
     * Links each MessageData to one Chat through chatDataId; the getter returns the entity's ToOne
     * so the store can read and set the target.
     */
    public static final RelationInfo<MessageData, Chat> chatData = new RelationInfo<>(__INSTANCE, Chat_.__INSTANCE,
            chatDataId, new ToOneGetter<MessageData>() {
        @Override
        public ToOne<Chat> getToOne(MessageData entity) {
            return entity.getChatData();
        }
    });

    public static final RelationInfo<MessageData, UserInfo> userData = new RelationInfo<>(__INSTANCE, UserInfo_.__INSTANCE,
            userDataId, new ToOneGetter<MessageData>() {
        @Override
        public ToOne<UserInfo> getToOne(MessageData entity) {
            return entity.getUserData();
        }
    });

    /**
     * A to-many with no property of its own: the attachments of a message are those whose
     * messageId holds this message's id, and the second getter gives the store the Attachment's
     * ToOne so that link can be set from this side.
     */
    public static final RelationInfo<MessageData, Attachment> attachmentData = new RelationInfo<>(__INSTANCE, Attachment_.__INSTANCE, new ToManyGetter<MessageData>() {
            @Override
            public List<Attachment> getToMany(MessageData entity) {
                return entity.getAttachmentData();
            }
        }, Attachment_.messageId, new ToOneGetter<Attachment>() {
            @Override
            public ToOne<MessageData> getToOne(Attachment entity) {
                return entity.getMessage();
            }
        });

    /**
     * Built the same way as attachmentData, with MessagePayload_.messageDataId as the backlink
     * property.
     */
    public static final RelationInfo<MessageData, MessagePayload> payloadData = new RelationInfo<>(__INSTANCE, MessagePayload_.__INSTANCE, new ToManyGetter<MessageData>() {
            @Override
            public List<MessagePayload> getToMany(MessageData entity) {
                return entity.getPayloadData();
            }
        }, MessagePayload_.messageDataId, new ToOneGetter<MessagePayload>() {
            @Override
            public ToOne<MessageData> getToOne(MessagePayload entity) {
                return entity.getMessageData();
            }
        });

    /**
     * Lists all 25 properties in ordinal order, 0 for id to 24 for userDataId, so each property's
     * ordinal is its index here; inserting one out of order would break that match.
     */
    @SuppressWarnings("unchecked")
    public static final Property<MessageData>[] __ALL_PROPERTIES = new Property[]{
            id,
            message,
            hasSeen,
            received,
            firstSendAttempt,
            isOwner,
            isDeleted,
            numLikes,
            hasLiked,
            inOrder,
            latitude,
            longitude,
            status,
            userJid,
            referenceId,
            created,
            lifespan,
            type,
            byJid,
            client,
            checksum,
            generatedChecksum,
            checksumStatus,
            chatDataId,
            userDataId
    };

    /**
     * Returned by getIdProperty; it is the same object as id.
     */
    public static final Property<MessageData> __ID_PROPERTY = id;

    /**
     * Reads the id straight from the entity; a value of 0 is what put treats as not yet stored.
     */
    public static final class MessageDataIdGetter implements IdGetter<MessageData> {
        @Override
        public long getId(MessageData object) {
            return object.getId();
        }
    }

    public Property<MessageData> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<MessageData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<MessageData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MessageData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<MessageData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

}
