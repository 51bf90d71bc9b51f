/*
 * Describes the Attachment entity to ObjectBox: its entity id and names, one Property descriptor
 * per stored field, the id property, the cursor factory, an id getter and the two to-one
 * relations. AttachmentCursor reads property ids from these descriptors when writing, and
 * Attachment passes the relation descriptors into its ToOne fields. All members are static
 * constants shared through the single __INSTANCE, and the interface methods return those same
 * constants.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.Date;

/**
 * Properties for entity "Attachment".
 */
public final class Attachment_ implements EntityInfo<Attachment> {

    public static final String __DB_NAME = "Attachment";

    /**
     * Entity id 10 is also returned literally by getEntityId, as the names are by getEntityName
     * and getDbName, so change them together.
     */
    public static final int __ENTITY_ID = 10;

    public static final String __ENTITY_NAME = "Attachment";

    public static final Class<Attachment> __ENTITY_CLASS = Attachment.class;

    /**
     * Hands each transaction handle a new AttachmentCursor.
     */
    public static final CursorFactory<Attachment> __CURSOR_FACTORY = new AttachmentCursor.Factory();

    public static final AttachmentIdGetter __ID_GETTER = new AttachmentIdGetter();

    /**
     * Static fields initialize in textual order, so __INSTANCE must stay above the Property
     * constants that take it as their first argument.
     */
    public final static Attachment_ __INSTANCE = new Attachment_();

    /**
     * The first number is the property's position in __ALL_PROPERTIES; the second is its property
     * id, which AttachmentCursor uses as the slot key. Ids do not follow position order: rejected
     * sits at position 14 with id 18, while messageId at position 18 has id 16.
     */
    public static final Property<Attachment> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<Attachment> accountJid = new Property<>(__INSTANCE, 1, 2, String.class, "accountJid");

    public static final Property<Attachment> attachmentId = new Property<>(__INSTANCE, 2, 3, String.class, "attachmentId");

    public static final Property<Attachment> name = new Property<>(__INSTANCE, 3, 4, String.class, "name", false, "name" ,
            EncryptionConverter.class, String.class);

    public static final Property<Attachment> mime = new Property<>(__INSTANCE, 4, 5, String.class, "mime", false, "mime" ,
            EncryptionConverter.class,String.class);

    public static final Property<Attachment> md5sum = new Property<>(__INSTANCE, 5, 6, String.class, "md5sum");

    public static final Property<Attachment> size = new Property<>(__INSTANCE, 6, 7, long.class, "size");

    public static final Property<Attachment> hasPreview = new Property<>(__INSTANCE, 7, 8, boolean.class, "hasPreview");

    public static final Property<Attachment> path = new Property<>(__INSTANCE, 8, 9, String.class, "path", false, "path",
            EncryptionConverter.class, String.class);

    public static final Property<Attachment> date = new Property<>(__INSTANCE, 9, 10, Date.class, "date");

    public static final Property<Attachment> messageReferenceId = new Property<>(__INSTANCE, 10, 11, String.class, "messageReferenceId");

    public static final Property<Attachment> conversation = new Property<>(__INSTANCE, 11, 12, String.class, "conversation");

    public static final Property<Attachment> threadJid = new Property<>(__INSTANCE, 12, 13, String.class, "threadJid");

    public static final Property<Attachment> hidden = new Property<>(__INSTANCE, 13, 14, boolean.class, "hidden");

    public static final Property<Attachment> rejected = new Property<>(__INSTANCE, 14, 18, boolean.class, "rejected");

    public static final Property<Attachment> rejectCode = new Property<>(__INSTANCE, 15, 19, int.class, "rejectCode");

    public static final Property<Attachment> rejectMessage = new Property<>(__INSTANCE, 16, 20, String.class, "rejectMessage");

    /**
     * Foreign-key properties that hold the target ids of the accountData and message relations.
     * Attachment has no fields with these names; the cursor fills them from the ToOne objects.
     */
    public static final Property<Attachment> accountDataId = new Property<>(__INSTANCE, 17, 17, long.class, "accountDataId", true);

    public static final Property<Attachment> messageId = new Property<>(__INSTANCE, 18, 16, long.class, "messageId", true);


    /**
     * Listed in position order, so index n holds the property whose first constructor number is n.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Attachment>[] __ALL_PROPERTIES = new Property[]{
        id,
        accountJid,
        attachmentId,
        name,
        mime,
        md5sum,
        size,
        hasPreview,
        path,
        date,
        messageReferenceId,
        conversation,
        threadJid,
        hidden,
        rejected,
        rejectCode,
        rejectMessage,
        accountDataId,
        messageId
    };

    public static final Property<Attachment> __ID_PROPERTY = id;

    @Override
    public Property<Attachment>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Attachment> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return "Attachment";
    }

    @Override
    public int getEntityId() {
        return 10;
    }

    @Override
    public Class<Attachment> getEntityClass() {
        return Attachment.class;
    }

    @Override
    public String getDbName() {
        return "Attachment";
    }

    @Override
    public CursorFactory<Attachment> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Attachment> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * The relation descriptors come after accountDataId and messageId because they read those
     * constants during static initialization; placing them earlier would pass null. The getter
     * lets the store reach the entity's ToOne.
     */
    public static final RelationInfo<Attachment, Account> accountData = new RelationInfo<>(__INSTANCE, Account_.__INSTANCE,
        Attachment_.accountDataId, new ToOneGetter<Attachment>() {
            @Override
            public ToOne<Account> getToOne(Attachment entity) {
                return entity.getAccountData();
            }
        });

    public static final RelationInfo<Attachment, MessageData> message = new RelationInfo<>(__INSTANCE, MessageData_.__INSTANCE,
        Attachment_.messageId, new ToOneGetter<Attachment>() {
            @Override
            public ToOne<MessageData> getToOne(Attachment entity) {
                return entity.getMessage();
            }
        });

    /**
     * Typed id getter for {@link Attachment}, see {@link Attachment_#__ID_GETTER}.
     */
    public static final class AttachmentIdGetter implements IdGetter<Attachment> {
        /**
         * Returns the entity's id field, which starts at 0 and is set by AttachmentCursor.put.
         */
        @Override
        public long getId(Attachment object) {
            return object.getId();
        }
    }
}
