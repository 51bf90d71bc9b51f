/*
 * Writes UserInfo objects into the ObjectBox store one property at a time. Put first saves a
 * pending Account target, then reads each field through the entity's getters and passes the values
 * to the native cursor in a fixed series of collect calls. The first call opens the record, the
 * middle calls add more properties, and the last call completes the record and returns its id.
 * That id is copied back to the entity together with the store reference. Encrypted strings each
 * go through their own EncryptionConverter, the contact type goes through UserTypeConverter, and
 * the rest are written as they are. Factory lets the entity metadata create a cursor for a given
 * transaction.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;
import com.rensator.android.library.storage.converters.UserTypeConverter;

import app.chat.enums.ContactScope;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

import java.util.Date;

public final class UserInfoCursor extends Cursor<UserInfo> {
    /**
     * Reads the id through UserInfo_, which delegates to UserInfo.getId.
     */
    private static final UserInfo_.UserInfoIdGetter ID_GETTER = UserInfo_.__ID_GETTER;

    /**
     * One converter instance per encrypted property. Put applies a converter only when its value
     * is non-null.
     */
    private final EncryptionConverter nameConverter = new EncryptionConverter();
    private final EncryptionConverter firstNameConverter = new EncryptionConverter();
    private final EncryptionConverter lastNameConverter = new EncryptionConverter();
    private final EncryptionConverter birthNameConverter = new EncryptionConverter();
    private final EncryptionConverter nicknameConverter = new EncryptionConverter();
    private final EncryptionConverter fullNameConverter = new EncryptionConverter();
    private final EncryptionConverter jobTitleConverter = new EncryptionConverter();
    private final EncryptionConverter companyNameConverter = new EncryptionConverter();
    private final EncryptionConverter emailConverter = new EncryptionConverter();
    private final UserTypeConverter typeConverter = new UserTypeConverter();
    private final EncryptionConverter avatarUrlConverter = new EncryptionConverter();

    /**
     * Property ids cached from UserInfo_. Every value in put is written under one of these ids.
     */
    private static final int __ID_jid = UserInfo_.jid.id;
    private static final int __ID_name = UserInfo_.name.id;
    private static final int __ID_conversation = UserInfo_.conversation.id;
    private static final int __ID_active = UserInfo_.active.id;
    private static final int __ID_hasUserVerification = UserInfo_.hasUserVerification.id;
    private static final int __ID_hasCompanyVerification = UserInfo_.hasCompanyVerification.id;
    private static final int __ID_inviteUser = UserInfo_.inviteUser.id;
    private static final int __ID_deleted = UserInfo_.deleted.id;
    private static final int __ID_hidden = UserInfo_.hidden.id;
    private static final int __ID_blocked = UserInfo_.blocked.id;
    private static final int __ID_lastSeen = UserInfo_.lastSeen.id;
    private static final int __ID_modified = UserInfo_.modified.id;
    private static final int __ID_firstName = UserInfo_.firstName.id;
    private static final int __ID_lastName = UserInfo_.lastName.id;
    private static final int __ID_birthName = UserInfo_.birthName.id;
    private static final int __ID_nickname = UserInfo_.nickname.id;
    private static final int __ID_fullName = UserInfo_.fullName.id;
    private static final int __ID_jobTitle = UserInfo_.jobTitle.id;
    private static final int __ID_companyName = UserInfo_.companyName.id;
    private static final int __ID_companyId = UserInfo_.companyId.id;
    private static final int __ID_email = UserInfo_.email.id;
    private static final int __ID_type = UserInfo_.type.id;
    private static final int __ID_avatarUrl = UserInfo_.avatarUrl.id;
    private static final int __ID_accountDataId = UserInfo_.accountDataId.id;

    public UserInfoCursor(final Transaction tx, final long cursor, final BoxStore boxStore) {
        super(tx, cursor, UserInfo_.__INSTANCE, boxStore);
    }

    /**
     * Gives the stored entity the store reference, after its id has been written back.
     */
    private void attachEntity(final UserInfo entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public long getId(final UserInfo entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    @SuppressWarnings("unchecked")
    public long put(final UserInfo entity) {
        // Store a pending account target first so its id can be written below
        ToOne<Account> accountData = entity.getAccountData();
        // The target is stored only when the relation holds an object that still needs a put. The
        // target cursor is closed in finally even if that put throws.
        if (accountData != null && accountData.internalRequiresPutTarget()) {
            Cursor<Account> accountDataTargetCursor = (Cursor<Account>) getRelationTargetCursor(Account.class);
            try {
                accountData.internalPutTarget(accountDataTargetCursor);
            } finally {
                accountDataTargetCursor.close();
            }
        }

        String jid = entity.getJid();
        // A zero property id makes the native side skip that slot, so a null value is left out
        // rather than written. The same pattern repeats for every nullable value below.
        int __id2 = jid != null ? __ID_jid : 0;
        String name = entity.getName();
        int __id3 = name != null ? __ID_name : 0;
        String conversation = entity.getConversation();
        int __id4 = conversation != null ? __ID_conversation : 0;
        String firstName = entity.getFirstName();
        int __id14 = firstName != null ? __ID_firstName : 0;

        // Opens the record with id 0 and PUT_FLAG_FIRST. jid and conversation go in plain, while
        // name and firstName are encrypted. The id returned by this call is replaced by the one
        // from the final call.
        long __assignedId = collect400000(this.cursor, 0, PUT_FLAG_FIRST,
                __id2, jid,
                __id3, __id3 != 0 ? nameConverter.convertToDatabaseValue(name) : null,
                __id4, conversation,
		        __id14, __id14 != 0 ? firstNameConverter.convertToDatabaseValue(firstName) : null);

        String lastName = entity.getLastName();
        int __id15 = lastName != null ? __ID_lastName : 0;
        String birthName = entity.getBirthName();
        int __id16 = birthName != null ? __ID_birthName : 0;
        String nickname = entity.getNickname();
        int __id17 = nickname != null ? __ID_nickname : 0;
        String fullName = entity.getFullName();
        int __id18 = fullName != null ? __ID_fullName : 0;

        // Middle batches pass id 0 and flag 0, adding properties to the record opened above.
        collect400000(this.cursor, 0, 0,
                __id15, __id15 != 0 ? lastNameConverter.convertToDatabaseValue(lastName) : null,
                __id16, __id16 != 0 ? birthNameConverter.convertToDatabaseValue(birthName) : null,
		        __id17, __id17 != 0 ? nicknameConverter.convertToDatabaseValue(nickname) : null,
                __id18, __id18 != 0 ? fullNameConverter.convertToDatabaseValue(fullName) : null);

        String jobTitle = entity.getJobTitle();
        int __id19 = jobTitle != null ? __ID_jobTitle : 0;
        String companyName = entity.getCompanyName();
        int __id20 = companyName != null ? __ID_companyName : 0;
        String companyId = entity.getCompanyId();
        int __id21 = companyId != null ? __ID_companyId : 0;
        String email = entity.getEmail();
        int __id22 = email != null ? __ID_email : 0;

        // companyId is stored plain. Since getCompanyId never returns null, its slot is always
        // filled.
        collect400000(this.cursor, 0, 0,
                __id19, __id19 != 0 ? jobTitleConverter.convertToDatabaseValue(jobTitle) : null,
                __id20, __id20 != 0 ? companyNameConverter.convertToDatabaseValue(companyName) : null,
                __id21, companyId,
                __id22, __id22 != 0 ? emailConverter.convertToDatabaseValue(email) : null);

        ContactScope type = entity.getType();
        int __id23 = type != null ? __ID_type : 0;
        String avatarUrl = entity.getAvatarUrl();
        int __id24 = avatarUrl != null ? __ID_avatarUrl : 0;
        Date lastSeen = entity.getLastSeen();
        int __id12 = lastSeen != null ? __ID_lastSeen : 0;
        Date modified = entity.getModified();
        int __id13 = modified != null ? __ID_modified : 0;

        // The contact type is written as the string from UserTypeConverter, dates as epoch
        // milliseconds from getTime, and booleans as 1 or 0. accountDataId is written without a
        // null check, using the relation's target id, which the account put above may just have
        // assigned. Zero ids paired with null or 0 fill unused slots.
        collect313311(this.cursor, 0, 0,
                __id23, __id23 != 0 ? typeConverter.convertToDatabaseValue(type) : null,
                __id24, __id24 != 0 ? avatarUrlConverter.convertToDatabaseValue(avatarUrl) : null,
                0, null,
                0, null,
	            __ID_accountDataId, entity.getAccountData().getTargetId(),
                __id12, __id12 != 0 ? lastSeen.getTime() : 0,
                __id13, __id13 != 0 ? modified.getTime() : 0,
                __ID_active, entity.isActive() ? 1 : 0,
                __ID_hasUserVerification, entity.getHasUserVerification() ? 1 : 0,
		        __ID_hasCompanyVerification, entity.getHasCompanyVerification() ? 1 : 0,
                0, 0, 0, 0);

        // Only this call passes the entity's own id together with PUT_FLAG_COMPLETE. An id of 0
        // stores a new record, and the returned value is the id the record received.
        __assignedId = collect004000(this.cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __ID_inviteUser, entity.isInviteUser() ? 1 : 0,
                __ID_deleted, entity.isDeleted() ? 1 : 0,
                __ID_hidden, entity.isHidden() ? 1 : 0,
			    __ID_blocked, entity.isBlocked() ? 1 : 0);
        // Writing the id back makes later puts of the same instance update that record instead of
        // adding another. It also lets equals compare by id.
        entity.setId(__assignedId);
        attachEntity(entity);
        return __assignedId;
    }

    /**
     * Referenced by UserInfo_.__CURSOR_FACTORY. Creates a cursor bound to the given transaction
     * and native cursor handle.
     */
    public static final class Factory implements CursorFactory<UserInfo> {
        @Override
        public Cursor<UserInfo> createCursor(Transaction tx, long cursor, io.objectbox.BoxStore boxStore) {
            return new UserInfoCursor(tx, cursor, boxStore);
        }
    }
}
