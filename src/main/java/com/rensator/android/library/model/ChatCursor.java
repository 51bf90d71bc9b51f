/*
 * Writes a Chat into the ObjectBox store inside a transaction, one property slot at a time. put
 * first stores a pending account target. It then feeds the fields to the native cursor through a
 * chain of collect calls that share the cursor handle: converted strings and enums, dates as epoch
 * milliseconds, and booleans as 1 or 0. The first call opens the record and the last passes the
 * entity id and returns the id the store keeps. put writes that id back, attaches the store and
 * applies the member and disclaimer lists. Factory builds one cursor per transaction and native
 * handle.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.ChatTypeConverter;
import com.rensator.android.library.storage.converters.EncryptionConverter;
import com.rensator.android.library.storage.converters.FlagTypeConverter;

import app.chat.enums.ConversationScope;
import app.chat.enums.FlagState;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import java.util.Date;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for {@link Chat}.
 */
public final class ChatCursor extends Cursor<Chat> {
    /**
     * There is one converter instance per converted property, and put calls each one only when
     * that property's value is not null.
     */
    private final EncryptionConverter subjectConverter = new EncryptionConverter();
    private final EncryptionConverter companyNameConverter = new EncryptionConverter();
    private final ChatTypeConverter typeConverter = new ChatTypeConverter();
    private final FlagTypeConverter flagConverter = new FlagTypeConverter();
    private final EncryptionConverter sipIdConverter = new EncryptionConverter();
    private final EncryptionConverter guestAccessCodeConverter = new EncryptionConverter();
    private final EncryptionConverter guestAccessUrlCodeConverter = new EncryptionConverter();
    private final EncryptionConverter avatarUrlConverter = new EncryptionConverter();

    /**
     * Delegates to the id getter held in Chat_, the same accessor the entity description hands to
     * the store.
     */
    @Override
    public long getId(Chat entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Chat entity) {
        ToOne<Account> accountData = entity.getAccountData();
        // This runs before any collect call, so the accountDataId slot further down reads getTargetId() only
        // after internalPutTarget() has run on an Account cursor. The target cursor is closed even if it throws.
        if (accountData != null && accountData.internalRequiresPutTarget()) {
            Cursor<Account> targetCursor = getRelationTargetCursor(Account.class);
            try {
                accountData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // Each property id drops to 0 when its value is null, and a slot with id 0 is unused. For
        // example, a null subject leaves __id1 at 0, passes null and writes nothing for subject.
        String subject = entity.getSubject();
        int __id1 = subject != null ? __ID_subject : 0;
        String jid = entity.getJid();
        int __id2 = jid != null ? __ID_jid : 0;
        String ownerJid = entity.getOwnerJid();
        int __id3 = ownerJid != null ? __ID_ownerJid : 0;
        String companyId = entity.getCompanyId();
        int __id4 = companyId != null ? __ID_companyId : 0;
        // This call carries PUT_FLAG_FIRST and must stay first. The later calls pass 0 as flags
        // and add to the same pending record.
        Cursor.collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, __id1 != 0 ? subjectConverter.convertToDatabaseValue(subject) : null, __id2, jid, __id3, ownerJid,
                __id4, companyId);
        String companyName = entity.getCompanyName();
        int __id5 = companyName != null ? __ID_companyName : 0;
        // type and flag go through their own converters, so the stored value is the converters'
        // database form rather than the Java enum.
        ConversationScope type = entity.getType();
        int __id7 = type != null ? __ID_type : 0;
        FlagState flag = entity.getFlag();
        int __id8 = flag != null ? __ID_flag : 0;
        String sipId = entity.getSipId();
        int __id9 = sipId != null ? __ID_sipId : 0;
        collect400000(cursor, 0, 0, __id5, __id5 != 0 ? companyNameConverter.convertToDatabaseValue(companyName) : null, __id7, __id7 != 0 ? typeConverter.convertToDatabaseValue(type) : null,
                __id8, __id8 != 0 ? flagConverter.convertToDatabaseValue(flag) : null, __id9, __id9 != 0 ? sipIdConverter.convertToDatabaseValue(sipId) : null);
        // The guest access codes and the avatar URL fill the three string slots of the next call;
        // its byte-array slot after them stays empty (0, null).
        String guestAccessCode = entity.getGuestAccessCode();
        int __id10 = guestAccessCode != null ? __ID_guestAccessCode : 0;
        String guestAccessUrlCode = entity.getGuestAccessUrlCode();
        int __id11 = guestAccessUrlCode != null ? __ID_guestAccessUrlCode : 0;
        String avatarUrl = entity.getAvatarUrl();
        int __id12 = avatarUrl != null ? __ID_avatarUrl : 0;
        // Booleans are written as 1 or 0 into long slots. closeAfter, expireAfter and the getTargetId()
        // value of the account relation go in unchanged.
        collect313311(cursor, 0, 0, __id10, __id10 != 0 ? guestAccessCodeConverter.convertToDatabaseValue(guestAccessCode) : null, __id11,
                __id11 != 0 ? guestAccessUrlCodeConverter.convertToDatabaseValue(guestAccessUrlCode) : null, __id12, __id12 != 0 ? avatarUrlConverter.convertToDatabaseValue(avatarUrl) : null,
                0, null, __ID_closeAfter, entity.getCloseAfter(), __ID_expireAfter, entity.getExpireAfter(), __ID_accountDataId, entity.getAccountData().getTargetId(),
                __ID_closed, entity.isClosed() ? 1 : 0, __ID_deletedUser, entity.isDeletedUser() ? 1 : 0, __ID_isOwner, entity.isOwner() ? 1 : 0, 0, 0, 0, 0);
        // Dates are stored as getTime() milliseconds. A null date keeps id 0, so the placeholder 0
        // value is ignored.
        Date lastMessage = entity.getLastMessage();
        int __id6 = lastMessage != null ? __ID_lastMessage : 0;
        Date created = entity.getCreated();
        int __id13 = created != null ? __ID_created : 0;
        Date modified = entity.getModified();
        int __id14 = modified != null ? __ID_modified : 0;
        // Each collect313311 call has a fixed number of slots per type, so the remaining long and
        // int properties are spread over several calls, with unused slots filled by 0 and null.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __id6, __id6 != 0 ? lastMessage.getTime() : 0, __id13, __id13 != 0 ? created.getTime() : 0,
                __id14, __id14 != 0 ? modified.getTime() : 0, __ID_isAdmin, entity.isAdmin() ? 1 : 0, __ID_hasSeen, entity.isHasSeen() ? 1 : 0,
                __ID_bookmarked, entity.isBookmarked() ? 1 : 0, 0, 0, 0, 0);
        Date lastSynchronization = entity.getLastSynchronization();
        int __id15 = lastSynchronization != null ? __ID_lastSynchronization : 0;
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __id15, __id15 != 0 ? lastSynchronization.getTime() : 0,
                __ID_important, entity.isImportant() ? 1 : 0, __ID_autoClose, entity.isAutoClose() ? 1 : 0, __ID_allowMemberInvite, entity.isAllowMemberInvite() ? 1 : 0,
                __ID_coworkersOnly, entity.isCoworkersOnly() ? 1 : 0, __ID_autoExpire, entity.isAutoExpire() ? 1 : 0, 0, 0, 0, 0);
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_mailConversation, entity.isMailConversation() ? 1 : 0,
                __ID_ownerForwardAllMessages, entity.isOwnerForwardAllMessages() ? 1 : 0, __ID_contactsForwardAllMessages, entity.isContactsForwardAllMessages() ? 1 : 0,
                __ID_coworkerForwardAllMessages, entity.isCoworkerForwardAllMessages() ? 1 : 0, __ID_hidden, entity.isHidden() ? 1 : 0, __ID_blocked, entity.isBlocked() ? 1 : 0,
                0, 0, 0, 0);
        // The last call passes entity.getId() and returns the id the store assigned or kept, so a
        // new Chat with id 0 comes back with its new id.
        long __id = collect004000(cursor, entity.getId(), 2, __ID_endToEndEncrypted, entity.isEndToEndEncrypted() ? 1 : 0, __ID_existsOnServer, entity.isExistsOnServer() ? 1 : 0,
                __ID_whiteboard, entity.isWhiteboard() ? 1 : 0, 0, 0);
        // The id is written back before attachEntity and the to-many steps, because entries of the
        // member and disclaimer lists point back to this Chat.
        entity.setId(__id);
        attachEntity(entity);
        // Pending changes to the member and disclaimer lists are written only after the Chat row
        // exists, each through its own entity class.
        checkApplyToManyToDb(entity.getMemberData(), ChatMember.class);
        checkApplyToManyToDb(entity.getDisclaimerData(), ChatDisclaimer.class);
        return __id;
    }

    /**
     * Gives the entity the store this cursor was opened on, so its relation fields can load their
     * targets after the put.
     */
    private void attachEntity(Chat entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * Lets the store build a ChatCursor for a given transaction and native cursor handle.
     */
    public static final class Factory implements CursorFactory<Chat> {
        @Override
        public Cursor<Chat> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new ChatCursor(tx, cursor, boxStoreForEntities);
        }
    }

    /**
     * These constants are resolved once when the class loads. Each __ID_ constant below copies a
     * property id from Chat_ so put can tag every value with the property it belongs to.
     */
    private static final Chat_.ChatIdGetter ID_GETTER = Chat_.__ID_GETTER;

    private static final int __ID_subject = Chat_.subject.id;
    private static final int __ID_jid = Chat_.jid.id;
    private static final int __ID_closed = Chat_.closed.id;
    private static final int __ID_deletedUser = Chat_.deletedUser.id;
    private static final int __ID_isOwner = Chat_.isOwner.id;
    private static final int __ID_isAdmin = Chat_.isAdmin.id;
    private static final int __ID_ownerJid = Chat_.ownerJid.id;
    private static final int __ID_hasSeen = Chat_.hasSeen.id;
    private static final int __ID_bookmarked = Chat_.bookmarked.id;
    private static final int __ID_important = Chat_.important.id;
    private static final int __ID_companyId = Chat_.companyId.id;
    private static final int __ID_companyName = Chat_.companyName.id;
    private static final int __ID_autoClose = Chat_.autoClose.id;
    private static final int __ID_allowMemberInvite = Chat_.allowMemberInvite.id;
    private static final int __ID_closeAfter = Chat_.closeAfter.id;
    private static final int __ID_coworkersOnly = Chat_.coworkersOnly.id;
    private static final int __ID_autoExpire = Chat_.autoExpire.id;
    private static final int __ID_expireAfter = Chat_.expireAfter.id;
    private static final int __ID_mailConversation = Chat_.mailConversation.id;
    private static final int __ID_ownerForwardAllMessages = Chat_.ownerForwardAllMessages.id;
    private static final int __ID_contactsForwardAllMessages = Chat_.contactsForwardAllMessages.id;
    private static final int __ID_coworkerForwardAllMessages = Chat_.coworkerForwardAllMessages.id;
    private static final int __ID_hidden = Chat_.hidden.id;
    private static final int __ID_blocked = Chat_.blocked.id;
    private static final int __ID_endToEndEncrypted = Chat_.endToEndEncrypted.id;
    private static final int __ID_lastMessage = Chat_.lastMessage.id;
    private static final int __ID_created = Chat_.created.id;
    private static final int __ID_modified = Chat_.modified.id;
    private static final int __ID_type = Chat_.type.id;
    private static final int __ID_flag = Chat_.flag.id;
    private static final int __ID_existsOnServer = Chat_.existsOnServer.id;
    private static final int __ID_lastSynchronization = Chat_.lastSynchronization.id;
    private static final int __ID_sipId = Chat_.sipId.id;
    private static final int __ID_guestAccessCode = Chat_.guestAccessCode.id;
    private static final int __ID_guestAccessUrlCode = Chat_.guestAccessUrlCode.id;
    private static final int __ID_avatarUrl = Chat_.avatarUrl.id;
    private static final int __ID_whiteboard = Chat_.whiteboard.id;
    private static final int __ID_accountDataId = Chat_.accountDataId.id;

    /**
     * Binds the cursor to the transaction and native handle, and passes Chat_.__INSTANCE to the
     * base class as the entity description.
     */
    public ChatCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Chat_.__INSTANCE, boxStore);
    }
}
