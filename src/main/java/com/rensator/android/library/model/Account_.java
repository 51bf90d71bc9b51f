/*
 * Describes the Account entity to ObjectBox, covering its database name, entity id 8, and one
 * Property per field with its ordinal, model id, Java type and, for four fields, a converter with
 * its stored type. __INSTANCE is created before the Property fields because each of them is built
 * with it and static fields initialize in textual order. The userData RelationInfo ties the
 * userDataId column to UserInfo through the entity's ToOne. The id getter and cursor factory at
 * the end are what the store uses to read ids and to create AccountCursor, which copies the
 * property ids from here.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;
import com.rensator.android.library.storage.converters.UserStatusTypeConverter;

import io.objectbox.relation.ToOne;

import app.chat.enums.PresenceStatus;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;

import io.objectbox.relation.RelationInfo;

/**
 * Properties for entity "Account".
 */
public final class Account_ implements EntityInfo<Account> {

    /**
     * Must stay equal to the literal returned by getDbName.
     */
    public static final String __DB_NAME = "Account";

    /**
     * Must stay equal to the value returned by getEntityId.
     */
    public static final int __ENTITY_ID = 8;

    public static final String __ENTITY_NAME = "Account";

    public static final Class<Account> __ENTITY_CLASS = Account.class;

    /**
     * Single instance passed as the owner of every Property and of the relation below, so it must
     * be declared above them.
     */
    public static final Account_ __INSTANCE = new Account_();

    /**
     * Arguments are owner, ordinal, model id, Java type and name, followed here by the id flag and
     * the database name. This is the property exposed as __ID_PROPERTY.
     */
    public static final Property<Account> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<Account> jid = new Property<>(__INSTANCE, 1, 2, String.class, "jid");
    /**
     * Stored as String and converted by EncryptionConverter, which AccountCursor applies on put.
     * Queries on this property deal with the stored form.
     */
    public static final Property<Account> xmpp = new Property<>(__INSTANCE, 2, 3, String.class, "xmpp", false, "xmpp", EncryptionConverter.class, String.class);
    public static final Property<Account> active = new Property<>(__INSTANCE, 3, 4, boolean.class, "active");
    public static final Property<Account> privateAccount = new Property<>(__INSTANCE, 4, 5, boolean.class, "privateAccount");
    /**
     * Declares String as the stored type and PresenceStatus as the entity type, with
     * UserStatusTypeConverter translating between them.
     */
    public static final Property<Account> status = new Property<>(__INSTANCE, 5, 6, String.class, "status", false, "status", UserStatusTypeConverter.class, PresenceStatus.class);
    public static final Property<Account> email = new Property<>(__INSTANCE, 6, 7, String.class, "email", false, "email", EncryptionConverter.class, String.class);
    public static final Property<Account> companyId = new Property<>(__INSTANCE, 7, 8, String.class, "companyId");
    public static final Property<Account> companyName = new Property<>(__INSTANCE, 8, 9, String.class, "companyName", false, "companyName", EncryptionConverter.class, String.class);
    public static final Property<Account> isCompanyAdmin = new Property<>(__INSTANCE, 9, 10, boolean.class, "isCompanyAdmin");
    public static final Property<Account> lastSynchronization = new Property<>(__INSTANCE, 10, 11, java.util.Date.class, "lastSynchronization");
    public static final Property<Account> ownJid = new Property<>(__INSTANCE, 11, 12, String.class, "ownJid");
    public static final Property<Account> shared = new Property<>(__INSTANCE, 12, 13, boolean.class, "shared");
    /**
     * Ordinal and model id can differ, with threadMembersLimit at ordinal 13 and id 16. The
     * ordinal is its place in __ALL_PROPERTIES, while the id is what a cursor writes.
     */
    public static final Property<Account> threadMembersLimit = new Property<>(__INSTANCE, 13, 16, long.class, "threadMembersLimit");
    public static final Property<Account> filesLimit = new Property<>(__INSTANCE, 14, 17, long.class, "filesLimit");
    public static final Property<Account> fileSizeLimit = new Property<>(__INSTANCE, 15, 18, long.class, "fileSizeLimit");
    public static final Property<Account> featurePinRequired = new Property<>(__INSTANCE, 16, 19, boolean.class, "featurePinRequired");
    public static final Property<Account> featurePdfExport = new Property<>(__INSTANCE, 17, 20, boolean.class, "featurePdfExport");
    public static final Property<Account> featureInviteUser = new Property<>(__INSTANCE, 18, 21, boolean.class, "featureInviteUser");
    public static final Property<Account> featureAdvancedThreadSettings = new Property<>(__INSTANCE, 19, 22, boolean.class, "featureAdvancedThreadSettings");
    public static final Property<Account> featureCoworkers = new Property<>(__INSTANCE, 20, 23, boolean.class, "featureCoworkers");
    public static final Property<Account> featureCreateThread = new Property<>(__INSTANCE, 21, 24, boolean.class, "featureCreateThread");
    public static final Property<Account> featureConferencing = new Property<>(__INSTANCE, 22, 25, boolean.class, "featureConferencing");
    public static final Property<Account> featureCustomTheme = new Property<>(__INSTANCE, 23, 26, boolean.class, "featureCustomTheme");
    public static final Property<Account> featureMessageStatus = new Property<>(__INSTANCE, 24, 27, boolean.class, "featureMessageStatus");
    public static final Property<Account> featureSeenBy = new Property<>(__INSTANCE, 25, 28, boolean.class, "featureSeenBy");
    public static final Property<Account> featureLike = new Property<>(__INSTANCE, 26, 29, boolean.class, "featureLike");
    public static final Property<Account> featureShowNotificationContext = new Property<>(__INSTANCE, 27, 30, boolean.class, "featureShowNotificationContext");
    public static final Property<Account> featureThreadMemberAsContact = new Property<>(__INSTANCE, 28, 31, boolean.class, "featureThreadMemberAsContact");
    public static final Property<Account> canGenerateLoginQR = new Property<>(__INSTANCE, 29, 32, boolean.class, "canGenerateLoginQR");
    public static final Property<Account> useVerificationServices = new Property<>(__INSTANCE, 30, 33, boolean.class, "useVerificationServices");
    public static final Property<Account> hasCryptoChats = new Property<>(__INSTANCE, 31, 34, boolean.class, "hasCryptoChats");
    public static final Property<Account> mailConversationSend = new Property<>(__INSTANCE, 32, 35, boolean.class, "mailConversationSend");
    public static final Property<Account> companyActive = new Property<>(__INSTANCE, 33, 36, boolean.class, "companyActive");
    public static final Property<Account> allowAllDomains = new Property<>(__INSTANCE, 34, 37, boolean.class, "allowAllDomains");
    public static final Property<Account> canExportPdf = new Property<>(__INSTANCE, 35, 38, boolean.class, "canExportPdf");
    public static final Property<Account> canLike = new Property<>(__INSTANCE, 36, 39, boolean.class, "canLike");
    public static final Property<Account> canDelete = new Property<>(__INSTANCE, 37, 40, boolean.class, "canDelete");
    public static final Property<Account> canShare = new Property<>(__INSTANCE, 38, 41, boolean.class, "canShare");
    public static final Property<Account> pinRequired = new Property<>(__INSTANCE, 39, 42, boolean.class, "pinRequired");
    public static final Property<Account> showNotificationContext = new Property<>(__INSTANCE, 40, 43, boolean.class, "showNotificationContext");
    public static final Property<Account> showVerificationWarning = new Property<>(__INSTANCE, 41, 44, boolean.class, "showVerificationWarning");
    public static final Property<Account> canVerifyAccount = new Property<>(__INSTANCE, 42, 45, boolean.class, "canVerifyAccount");
    /**
     * Model ids need not rise with ordinals. canSubscribeNewsletter (ordinal 43) has id 52 while
     * themeId (ordinal 44) has 46, so neither number can be derived from the other.
     */
    public static final Property<Account> canSubscribeNewsletter = new Property<>(__INSTANCE, 43, 52, boolean.class, "canSubscribeNewsletter");
    public static final Property<Account> themeId = new Property<>(__INSTANCE, 44, 46, String.class, "themeId");
    public static final Property<Account> themeModified = new Property<>(__INSTANCE, 45, 47, java.util.Date.class, "themeModified");
    public static final Property<Account> newsletter = new Property<>(__INSTANCE, 46, 50, boolean.class, "newsletter");
    public static final Property<Account> newsletterPopup = new Property<>(__INSTANCE, 47, 51, boolean.class, "newsletterPopup");
    public static final Property<Account> hasActivity = new Property<>(__INSTANCE, 48, 53, boolean.class, "hasActivity");
    /**
     * Holds the target id of the userData relation and is filled by AccountCursor from the ToOne's
     * getTargetId().
     */
    public static final Property<Account> userDataId = new Property<>(__INSTANCE, 49, 49, long.class, "userDataId", true);

    /**
     * Lists all 50 properties in ordinal order, so index n holds the property whose ordinal is n.
     * A new property needs both its field and its slot here.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Account>[] __ALL_PROPERTIES = new Property[] {
            id,
            jid,
            xmpp,
            active,
            privateAccount,
            status,
            email,
            companyId,
            companyName,
            isCompanyAdmin,
            lastSynchronization,
            ownJid,
            shared,
            threadMembersLimit,
            filesLimit,
            fileSizeLimit,
            featurePinRequired,
            featurePdfExport,
            featureInviteUser,
            featureAdvancedThreadSettings,
            featureCoworkers,
            featureCreateThread,
            featureConferencing,
            featureCustomTheme,
            featureMessageStatus,
            featureSeenBy,
            featureLike,
            featureShowNotificationContext,
            featureThreadMemberAsContact,
            canGenerateLoginQR,
            useVerificationServices,
            hasCryptoChats,
            mailConversationSend,
            companyActive,
            allowAllDomains,
            canExportPdf,
            canLike,
            canDelete,
            canShare,
            pinRequired,
            showNotificationContext,
            showVerificationWarning,
            canVerifyAccount,
            canSubscribeNewsletter,
            themeId,
            themeModified,
            newsletter,
            newsletterPopup,
            hasActivity,
            userDataId
    };

    /**
     * Same object as id, so getIdProperty and the ordinal-0 entry of __ALL_PROPERTIES agree.
     */
    public static final Property<Account> __ID_PROPERTY = id;

    /**
     * Links Account to UserInfo through the userDataId column. The getter lets the library reach
     * each entity's ToOne without knowing the Account class.
     */
    public static final RelationInfo<Account, com.rensator.android.library.model.UserInfo> userData = new RelationInfo<>(__INSTANCE, com.rensator.android.library.model.UserInfo_.__INSTANCE, userDataId, new ToOneGetter<Account>() {
        @Override
        public ToOne<com.rensator.android.library.model.UserInfo> getToOne(Account entity) {
            return entity.getUserData();
        }
    });

    @SuppressWarnings("unchecked")
    @Override
    public Property<Account>[] getAllProperties() {
        // Returns the shared static array itself, so a caller that changes it changes it for every
        // caller.
        return __ALL_PROPERTIES;
    }

    public Property<Account> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        // Repeats __DB_NAME as a literal, so both must change together.
        return "Account";
    }

    @Override
    public Class<Account> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "Account";
    }

    @Override
    public CursorFactory<Account> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        // Repeats __ENTITY_ID as a literal, so both must change together.
        return 8;
    }

    @Override
    public IdGetter<Account> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Stateless and shared through __ID_GETTER. AccountCursor.getId delegates to it.
     */
    public static final class AccountIdGetter implements IdGetter<Account> {
        @SuppressWarnings("ConstantConditions")
        @Override
        public long getId(Account object) {
            return object.getId();
        }
    }

    /**
     * Declared after the methods that return it, but static initialization finishes before any
     * instance method runs, so callers never see it null.
     */
    public static final AccountIdGetter __ID_GETTER = new AccountIdGetter();

    /**
     * Creating the nested Factory does not run AccountCursor's own static setup. That setup
     * happens later, when a cursor is first built.
     */
    public static final CursorFactory<Account> __CURSOR_FACTORY = new AccountCursor.Factory();
}
