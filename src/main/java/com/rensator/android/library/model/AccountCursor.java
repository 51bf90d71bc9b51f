/*
 * Writes Account entities into an ObjectBox store. put first stores a pending UserInfo target of
 * the userData relation. It then sends every property to the native cursor through a chain of
 * collect calls keyed by the model property ids taken from Account_. Nullable strings, the
 * converted values and dates are sent only when present, and booleans are sent as 1 or 0. Only the
 * last call carries the object id and the completing flag, and it returns the id, which is written
 * back onto the entity. Factory lets the store build one of these cursors per transaction.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;
import com.rensator.android.library.storage.converters.UserStatusTypeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import app.chat.enums.PresenceStatus;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "Account".
 */
public final class AccountCursor extends Cursor<Account> {

    /**
     * Shared stateless getter that reads the id straight from Account.getId(). Loading it also
     * initializes Account_, whose property ids the fields below copy.
     */
    private static final Account_.AccountIdGetter ID_GETTER = Account_.__ID_GETTER;

    /**
     * Model property ids, not ordinals, copied from Account_. For example, threadMembersLimit has
     * ordinal 13 but id 16, and the collect calls must be given the id.
     */
    private final static int __ID_jid = Account_.jid.id;
    private final static int __ID_xmpp = Account_.xmpp.id;
    private final static int __ID_active = Account_.active.id;
    private final static int __ID_privateAccount = Account_.privateAccount.id;
    private final static int __ID_status = Account_.status.id;
    private final static int __ID_email = Account_.email.id;
    private final static int __ID_companyId = Account_.companyId.id;
    private final static int __ID_companyName = Account_.companyName.id;
    private final static int __ID_isCompanyAdmin = Account_.isCompanyAdmin.id;
    private final static int __ID_lastSynchronization = Account_.lastSynchronization.id;
    private final static int __ID_ownJid = Account_.ownJid.id;
    private final static int __ID_shared = Account_.shared.id;
    private final static int __ID_threadMembersLimit = Account_.threadMembersLimit.id;
    private final static int __ID_filesLimit = Account_.filesLimit.id;
    private final static int __ID_fileSizeLimit = Account_.fileSizeLimit.id;
    private final static int __ID_featurePinRequired = Account_.featurePinRequired.id;
    private final static int __ID_featurePdfExport = Account_.featurePdfExport.id;
    private final static int __ID_featureInviteUser = Account_.featureInviteUser.id;
    private final static int __ID_featureAdvancedThreadSettings = Account_.featureAdvancedThreadSettings.id;
    private final static int __ID_featureCoworkers = Account_.featureCoworkers.id;
    private final static int __ID_featureCreateThread = Account_.featureCreateThread.id;
    private final static int __ID_featureConferencing = Account_.featureConferencing.id;
    private final static int __ID_featureCustomTheme = Account_.featureCustomTheme.id;
    private final static int __ID_featureMessageStatus = Account_.featureMessageStatus.id;
    private final static int __ID_featureSeenBy = Account_.featureSeenBy.id;
    private final static int __ID_featureLike = Account_.featureLike.id;
    private final static int __ID_featureShowNotificationContext = Account_.featureShowNotificationContext.id;
    private final static int __ID_featureThreadMemberAsContact = Account_.featureThreadMemberAsContact.id;
    private final static int __ID_canGenerateLoginQR = Account_.canGenerateLoginQR.id;
    private final static int __ID_useVerificationServices = Account_.useVerificationServices.id;
    private final static int __ID_hasCryptoChats = Account_.hasCryptoChats.id;
    private final static int __ID_mailConversationSend = Account_.mailConversationSend.id;
    private final static int __ID_companyActive = Account_.companyActive.id;
    private final static int __ID_allowAllDomains = Account_.allowAllDomains.id;
    private final static int __ID_canExportPdf = Account_.canExportPdf.id;
    private final static int __ID_canLike = Account_.canLike.id;
    private final static int __ID_canDelete = Account_.canDelete.id;
    private final static int __ID_canShare = Account_.canShare.id;
    private final static int __ID_pinRequired = Account_.pinRequired.id;
    private final static int __ID_showNotificationContext = Account_.showNotificationContext.id;
    private final static int __ID_showVerificationWarning = Account_.showVerificationWarning.id;
    private final static int __ID_canVerifyAccount = Account_.canVerifyAccount.id;
    private final static int __ID_canSubscribeNewsletter = Account_.canSubscribeNewsletter.id;
    private final static int __ID_themeId = Account_.themeId.id;
    private final static int __ID_themeModified = Account_.themeModified.id;
    private final static int __ID_newsletter = Account_.newsletter.id;
    private final static int __ID_newsletterPopup = Account_.newsletterPopup.id;
    private final static int __ID_hasActivity = Account_.hasActivity.id;
    private final static int __ID_userDataId = Account_.userDataId.id;

    /**
     * Each converted property gets its own converter instance. They live as long as this cursor
     * and are used only when the matching value is non-null.
     */
    private final EncryptionConverter xmppConverter = new EncryptionConverter();

    /**
     * Turns the PresenceStatus value into the String form that Account_.status declares as its
     * stored type.
     */
    private final UserStatusTypeConverter statusConverter = new UserStatusTypeConverter();

    private final EncryptionConverter emailConverter = new EncryptionConverter();

    private final EncryptionConverter companyNameConverter = new EncryptionConverter();

    /**
     * Binds the native cursor handle to the Account entity info so the base class knows which
     * entity it writes.
     */
    public AccountCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Account_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Account entity) {
        // Lets the base cursor tell a new object (id 0) from an existing one without reflection.
        return ID_GETTER.getId(entity);
    }

    /**
     * Attach entity to the cursor to possibly initialize lazy/relation fields.
     */
    private void attachEntity(Account entity) {
        // Gives the stored entity a reference to the store, so its ToOne relation can later load
        // the UserInfo target lazily.
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public long put(Account entity) {
        // The relation target must be written first, because its id is what the userDataId column
        // stores further down.
        ToOne<com.rensator.android.library.model.UserInfo> userData = entity.getUserData();
        // Only a target that still needs storing, such as a new UserInfo with id 0, is put. A null
        // ToOne or one that points at an already stored object skips this block.
        if (userData != null && userData.internalRequiresPutTarget()) {
            // Opens a UserInfo cursor in the same transaction, so the target and this account are
            // committed or rolled back together.
            Cursor<com.rensator.android.library.model.UserInfo> targetCursor = getRelationTargetCursor(com.rensator.android.library.model.UserInfo.class);
            try {
                userData.internalPutTarget(targetCursor);
            } finally {
                // Closed in finally, so the extra cursor is released even when putting the target
                // throws.
                targetCursor.close();
            }
        }

        String jid = entity.getJid();
        // A slot id of 0 tells the collect call to skip that slot. A null jid is therefore left
        // unwritten instead of being stored as null.
        int __id1 = jid != null ? __ID_jid : 0;
        String xmpp = entity.getXmpp();
        int __id2 = xmpp != null ? __ID_xmpp : 0;
        PresenceStatus status = entity.getStatus();
        int __id6 = status != null ? __ID_status : 0;
        String email = entity.getEmail();
        int __id7 = email != null ? __ID_email : 0;

        // First call (flag 1) opens the record with 0 as the key. The four string slots carry jid
        // plus the xmpp, status and email values, and the last three are converted only when
        // non-null.
        collect400000(cursor, 0, 1,
                __id1, jid,
                __id2, __id2 != 0 ? xmppConverter.convertToDatabaseValue(xmpp) : null,
                __id6, __id6 != 0 ? statusConverter.convertToDatabaseValue(status) : null,
                __id7, __id7 != 0 ? emailConverter.convertToDatabaseValue(email) : null);

        String companyId = entity.getCompanyId();
        int __id8 = companyId != null ? __ID_companyId : 0;
        String companyName = entity.getCompanyName();
        int __id9 = companyName != null ? __ID_companyName : 0;
        String ownJid = entity.getOwnJid();
        int __id12 = ownJid != null ? __ID_ownJid : 0;
        String themeId = entity.getThemeId();
        int __id45 = themeId != null ? __ID_themeId : 0;

        // Second string batch, with flags 0 so it adds to the open record. Only companyName passes
        // through a converter, while companyId, ownJid and themeId are stored as given.
        collect400000(cursor, 0, 0,
                __id8, companyId,
                __id9, __id9 != 0 ? companyNameConverter.convertToDatabaseValue(companyName) : null,
                __id12, ownJid,
                __id45, themeId);

        // Argument layout is three string slots and one byte-array slot, then three long slots,
        // three int slots, one float and one double. Here the longs carry the three limits and the
        // ints carry booleans as 1 or 0. Unused slots are passed as id 0.
        collect313311(cursor, 0, 0,
                0, null, 0, null,
                0, null, 0, null,
                __ID_threadMembersLimit, entity.getThreadMembersLimit(),
                __ID_filesLimit, entity.getFilesLimit(),
                __ID_fileSizeLimit, entity.getFileSizeLimit(),
                __ID_active, entity.isActive() ? 1 : 0,
                __ID_privateAccount, entity.isPrivateAccount() ? 1 : 0,
                __ID_isCompanyAdmin, entity.isCompanyAdmin() ? 1 : 0,
                0, 0, 0, 0);

        // Dates use long slots and are stored as epoch milliseconds from getTime(). With a null
        // date the id becomes 0 and the 0 value is ignored.
        java.util.Date lastSynchronization = entity.getLastSynchronization();
        int __id11 = lastSynchronization != null ? __ID_lastSynchronization : 0;
        java.util.Date themeModified = entity.getThemeModified();
        int __id46 = themeModified != null ? __ID_themeModified : 0;

        // userDataId takes the relation's target id, which is the id just assigned above when a
        // new UserInfo was put, or 0 when there is no target.
        collect313311(cursor, 0, 0,
                0, null, 0, null,
                0, null, 0, null,
                __ID_userDataId, entity.getUserData().getTargetId(),
                __id11, __id11 != 0 ? lastSynchronization.getTime() : 0,
                __id46, __id46 != 0 ? themeModified.getTime() : 0,
                __ID_shared, entity.isShared() ? 1 : 0,
                __ID_featurePinRequired, entity.getFeaturePinRequired() ? 1 : 0,
                __ID_featurePdfExport, entity.getFeaturePdfExport() ? 1 : 0,
                0, 0, 0, 0);

        // Each intermediate batch fills the three long and three int slots with six boolean flags.
        // Order within a batch has no effect, since every value is matched by its property id.
        collect313311(cursor, 0, 0,
                0, null, 0, null,
                0, null, 0, null,
                __ID_featureInviteUser, entity.getFeatureInviteUser() ? 1 : 0,
                __ID_featureAdvancedThreadSettings, entity.getFeatureAdvancedThreadSettings() ? 1 : 0,
                __ID_featureCoworkers, entity.getFeatureCoworkers() ? 1 : 0,
                __ID_featureCreateThread, entity.getFeatureCreateThread() ? 1 : 0,
                __ID_featureConferencing, entity.getFeatureConferencing() ? 1 : 0,
                __ID_featureCustomTheme, entity.getFeatureCustomTheme() ? 1 : 0,
                0, 0, 0, 0);

        collect313311(cursor, 0, 0,
                0, null, 0, null,
                0, null, 0, null,
                __ID_featureMessageStatus, entity.getFeatureMessageStatus() ? 1 : 0,
                __ID_featureSeenBy, entity.getFeatureSeenBy() ? 1 : 0,
                __ID_featureLike, entity.getFeatureLike() ? 1 : 0,
                __ID_featureShowNotificationContext, entity.getFeatureShowNotificationContext() ? 1 : 0,
                __ID_featureThreadMemberAsContact, entity.getFeatureThreadMemberAsContact() ? 1 : 0,
                __ID_canGenerateLoginQR, entity.getCanGenerateLoginQR() ? 1 : 0,
                0, 0, 0, 0);

        collect313311(cursor, 0, 0,
                0, null, 0, null,
                0, null, 0, null,
                __ID_useVerificationServices, entity.isUseVerificationServices() ? 1 : 0,
                __ID_hasCryptoChats, entity.getHasCryptoChats() ? 1 : 0,
                __ID_mailConversationSend, entity.getMailConversationSend() ? 1 : 0,
                __ID_companyActive, entity.getCompanyActive() ? 1 : 0,
                __ID_allowAllDomains, entity.isAllowAllDomains() ? 1 : 0,
                __ID_canExportPdf, entity.getCanExportPdf() ? 1 : 0,
                0, 0, 0, 0);

        collect313311(cursor, 0, 0,
                0, null, 0, null,
                0, null, 0, null,
                __ID_canLike, entity.getCanLike() ? 1 : 0,
                __ID_canDelete, entity.getCanDelete() ? 1 : 0,
                __ID_canShare, entity.getCanShare() ? 1 : 0,
                __ID_pinRequired, entity.isPinRequired() ? 1 : 0,
                __ID_showNotificationContext, entity.isShowNotificationContext() ? 1 : 0,
                __ID_showVerificationWarning, entity.isShowVerificationWarning() ? 1 : 0,
                0, 0, 0, 0);

        // Final call passes the entity's current id and flag 2 to complete the record. An id of 0
        // makes the store assign a new one, and the returned id is the one actually used. Only
        // five booleans remain, so the third int slot is left empty with id 0.
        long id3 = collect313311(cursor, entity.getId(), 2,
                0, null, 0, null,
                0, null, 0, null,
                __ID_canVerifyAccount, entity.isCanVerifyAccount() ? 1 : 0,
                __ID_canSubscribeNewsletter, entity.isCanSubscribeNewsletter() ? 1 : 0,
                __ID_newsletter, entity.isNewsletter() ? 1 : 0,
                __ID_newsletterPopup, entity.isNewsletterPopup() ? 1 : 0,
                __ID_hasActivity, entity.isHasActivity() ? 1 : 0,
                0, 0,
                0, 0, 0, 0);
        // Writing the id back makes a later put of the same object update this record instead of
        // inserting a duplicate.
        entity.setId(id3);

        attachEntity(entity);
        return id3;
    }

    /**
     * Referenced by Account_.__CURSOR_FACTORY. The store calls it for each transaction that needs
     * an Account cursor and passes its own handle along.
     */
    public static final class Factory implements CursorFactory<Account> {
        @Override
        public Cursor<Account> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new AccountCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
