/*
 * Describes the UserInfo entity to ObjectBox. It covers the entity's names and numeric id, each
 * stored property with its ordinal, property id, stored type and optional converter, the id
 * property, and the to-one relation to Account. UserInfoCursor reads its property ids from here,
 * and UserInfo builds its accountData relation from it. The statics are built once in declaration
 * order, starting from the shared __INSTANCE. The instance methods only hand those statics back
 * through the EntityInfo interface.
 */
package com.rensator.android.library.model;

import app.chat.enums.ContactScope;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.Date;

public final class UserInfo_ implements EntityInfo<UserInfo> {

    public static final Class<UserInfo> __ENTITY_CLASS = UserInfo.class;

    /**
     * Supplies UserInfoCursor instances. __ID_GETTER below is also reused directly by the cursor's
     * getId.
     */
    public static final CursorFactory<UserInfo> __CURSOR_FACTORY = new UserInfoCursor.Factory();
    public static final UserInfoIdGetter __ID_GETTER = new UserInfoIdGetter();

    /**
     * Declared before the properties because each Property constructor receives it. Moved below
     * them, they would be built with a null owner.
     */
    public final static UserInfo_ __INSTANCE = new UserInfo_();

    /**
     * The arguments are owner, ordinal, property id, stored type and name. For id, the extra true
     * and the database name mark it as the id property, which __ID_PROPERTY also points to.
     */
    public final static Property<UserInfo> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<UserInfo> jid = new Property<>(__INSTANCE, 1, 2, String.class, "jid");
    /**
     * Converter-backed properties add the converter class and the entity-side type. For example,
     * name is stored as a String but passes through EncryptionConverter, the same converter the
     * cursor applies to it.
     */
    public final static Property<UserInfo> name = new Property<>(__INSTANCE, 2, 3, String.class, "name", false, "name", com.rensator.android.library.storage.converters.EncryptionConverter.class, String.class);
    public final static Property<UserInfo> conversation = new Property<>(__INSTANCE, 3, 4, String.class, "conversation");
    public final static Property<UserInfo> active = new Property<>(__INSTANCE, 4, 5, boolean.class, "active");
    public final static Property<UserInfo> hasUserVerification = new Property<>(__INSTANCE, 5, 6, boolean.class, "hasUserVerification");
    public final static Property<UserInfo> hasCompanyVerification = new Property<>(__INSTANCE, 6, 7, boolean.class, "hasCompanyVerification");
    public final static Property<UserInfo> inviteUser = new Property<>(__INSTANCE, 7, 8, boolean.class, "inviteUser");
    public final static Property<UserInfo> deleted = new Property<>(__INSTANCE, 8, 9, boolean.class, "deleted");
    public final static Property<UserInfo> hidden = new Property<>(__INSTANCE, 9, 10, boolean.class, "hidden");
    public final static Property<UserInfo> blocked = new Property<>(__INSTANCE, 10, 11, boolean.class, "blocked");
    public final static Property<UserInfo> lastSeen = new Property<>(__INSTANCE, 11, 12, Date.class, "lastSeen");
    public final static Property<UserInfo> modified = new Property<>(__INSTANCE, 12, 13, Date.class, "modified");
    public final static Property<UserInfo> firstName = new Property<>(__INSTANCE, 13, 14, String.class, "firstName", false, "firstName", com.rensator.android.library.storage.converters.EncryptionConverter.class, String.class);
    public final static Property<UserInfo> lastName = new Property<>(__INSTANCE, 14, 15, String.class, "lastName", false, "lastName", com.rensator.android.library.storage.converters.EncryptionConverter.class, String.class);
    public final static Property<UserInfo> birthName = new Property<>(__INSTANCE, 15, 16, String.class, "birthName", false, "birthName", com.rensator.android.library.storage.converters.EncryptionConverter.class, String.class);
    public final static Property<UserInfo> nickname = new Property<>(__INSTANCE, 16, 17, String.class, "nickname", false, "nickname", com.rensator.android.library.storage.converters.EncryptionConverter.class, String.class);
    public final static Property<UserInfo> fullName = new Property<>(__INSTANCE, 17, 18, String.class, "fullName", false, "fullName", com.rensator.android.library.storage.converters.EncryptionConverter.class, String.class);
    public final static Property<UserInfo> jobTitle = new Property<>(__INSTANCE, 18, 19, String.class, "jobTitle", false, "jobTitle", com.rensator.android.library.storage.converters.EncryptionConverter.class, String.class);
    public final static Property<UserInfo> companyName = new Property<>(__INSTANCE, 19, 20, String.class, "companyName", false, "companyName", com.rensator.android.library.storage.converters.EncryptionConverter.class, String.class);
    /**
     * companyId, like jid and conversation, has no converter and is stored as written, which
     * matches the cursor.
     */
    public final static Property<UserInfo> companyId = new Property<>(__INSTANCE, 20, 21, String.class, "companyId");
    public final static Property<UserInfo> email = new Property<>(__INSTANCE, 21, 22, String.class, "email", false, "email", com.rensator.android.library.storage.converters.EncryptionConverter.class, String.class);
    /**
     * The stored type is String and the entity type is ContactScope. UserTypeConverter maps
     * between the two.
     */
    public final static Property<UserInfo> type = new Property<>(__INSTANCE, 22, 23, String.class, "type", false, "type", com.rensator.android.library.storage.converters.UserTypeConverter.class, ContactScope.class);
    public final static Property<UserInfo> avatarUrl = new Property<>(__INSTANCE, 23, 24, String.class, "avatarUrl", false, "avatarUrl", com.rensator.android.library.storage.converters.EncryptionConverter.class, String.class);
    /**
     * No field on UserInfo backs this property. The cursor fills it from the accountData
     * relation's target id. Its property id is 26, and the cursor writes under whatever id is set
     * here.
     */
    public final static Property<UserInfo> accountDataId = new Property<>(__INSTANCE, 24, 26, long.class, "accountDataId", true);

    /**
     * Listed in ordinal order, from 0 for id through 24 for accountDataId, so each property's
     * array position equals its ordinal.
     */
    @SuppressWarnings("unchecked")
    public final static Property<UserInfo>[] __ALL_PROPERTIES = new Property[] {
            id,
            jid,
            name,
            conversation,
            active,
            hasUserVerification,
            hasCompanyVerification,
            inviteUser,
            deleted,
            hidden,
            blocked,
            lastSeen,
            modified,
            firstName,
            lastName,
            birthName,
            nickname,
            fullName,
            jobTitle,
            companyName,
            companyId,
            email,
            type,
            avatarUrl,
            accountDataId
    };

    public final static Property<UserInfo> __ID_PROPERTY = id;
    /**
     * Ties UserInfo to Account through accountDataId. The getter gives the relation code each
     * entity's ToOne, and UserInfo passes this object when it creates that ToOne.
     */
    public final static RelationInfo<UserInfo, Account> accountData = new RelationInfo<>(__INSTANCE, Account_.__INSTANCE, accountDataId,
            new ToOneGetter<UserInfo>() {
                @Override
                public ToOne<Account> getToOne(UserInfo entity) {
                    return entity.getAccountData();
                }
            }
    );

    public Property<UserInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<UserInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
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
    public Class<UserInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory<UserInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<UserInfo> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * These three are constant expressions, so the getters above return the right values even
     * though the fields are declared after the getters and after __INSTANCE.
     */
    public final static String __DB_NAME = "UserInfo";

    public final static int __ENTITY_ID = 5;

    public final static String __ENTITY_NAME = "UserInfo";

    /**
     * Used both by getIdGetter and directly by UserInfoCursor. Reads the id through
     * UserInfo.getId.
     */
    public static final class UserInfoIdGetter implements IdGetter<UserInfo> {
        @Override
        public long getId(UserInfo entity) {
            return entity.getId();
        }
    }
}
