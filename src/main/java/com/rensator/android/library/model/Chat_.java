/*
 * Describes the Chat entity to ObjectBox: its names, entity id, 39 properties, id getter, the
 * ChatCursor factory and three relations. Several string properties pass through
 * EncryptionConverter on the way in and out, while type and flag are stored as strings and mapped
 * to enums by their converters. accountData is a to-one relation held in accountDataId. memberData
 * and disclaimerData are to-many backlinks: a chat's members and disclaimers are the ChatMember
 * and ChatDisclaimer rows whose chatDataId points at it.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.ChatTypeConverter;
import com.rensator.android.library.storage.converters.EncryptionConverter;
import com.rensator.android.library.storage.converters.FlagTypeConverter;

import io.objectbox.relation.ToOne;

import java.util.Date;
import java.util.List;

import app.chat.enums.ConversationScope;
import app.chat.enums.FlagState;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;

import io.objectbox.relation.RelationInfo;
import io.objectbox.internal.CursorFactory;

/**
 * Property and relation metadata of the entity {@link Chat}.
 */
public final class Chat_ implements EntityInfo<Chat> {

    /**
     * Each Property below takes two numbers that do not always match, such as 6 and 40 for isAdmin, or
     * 36 and 33 for avatarUrl. Neither number can be derived from the other or from the order of
     * declaration.
     */
    @SuppressWarnings("all")
    public static final Class<Chat> __ENTITY_CLASS = Chat.class;

    public static final String __DB_NAME = "Chat";

    public static final int __ENTITY_ID = 16;

    public static final String __ENTITY_NAME = "Chat";

    /**
     * ChatCursor, built by this factory, does the writing for Chat rows.
     */
    public static final CursorFactory<Chat> __CURSOR_FACTORY = new ChatCursor.Factory();

    public static final ChatIdGetter __ID_GETTER = new ChatIdGetter();

    /**
     * Declared before every Property and RelationInfo, whose initializers read it. Java runs
     * static initializers top to bottom, so moving this field lower would hand them null.
     */
    public static final Chat_ __INSTANCE = new Chat_();

    /**
     * id is the key property, returned by getIdProperty and read through ChatIdGetter.
     */
    public static final Property<Chat> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * subject is stored as a String but passes through EncryptionConverter when written and read.
     * The same holds for companyName, sipId, guestAccessCode, guestAccessUrlCode and avatarUrl, so
     * these columns hold the converter's output rather than the entity's own value.
     */
    public static final Property<Chat> subject = new Property<>(__INSTANCE, 1, 2, String.class, "subject", false, "subject", EncryptionConverter.class, String.class);

    /**
     * jid, like ownerJid and companyId, is a plain String with no converter, so it is stored as
     * written.
     */
    public static final Property<Chat> jid = new Property<>(__INSTANCE, 2, 3, String.class, "jid");

    /**
     * Flags such as closed, deletedUser and isOwner are plain boolean columns with no converter.
     */
    public static final Property<Chat> closed = new Property<>(__INSTANCE, 3, 4, boolean.class, "closed");

    public static final Property<Chat> deletedUser = new Property<>(__INSTANCE, 4, 5, boolean.class, "deletedUser");

    public static final Property<Chat> isOwner = new Property<>(__INSTANCE, 5, 6, boolean.class, "isOwner");

    public static final Property<Chat> isAdmin = new Property<>(__INSTANCE, 6, 40, boolean.class, "isAdmin");

    public static final Property<Chat> ownerJid = new Property<>(__INSTANCE, 7, 7, String.class, "ownerJid");

    public static final Property<Chat> hasSeen = new Property<>(__INSTANCE, 8, 8, boolean.class, "hasSeen");

    public static final Property<Chat> bookmarked = new Property<>(__INSTANCE, 9, 9, boolean.class, "bookmarked");

    public static final Property<Chat> important = new Property<>(__INSTANCE, 10, 10, boolean.class, "important");

    public static final Property<Chat> companyId = new Property<>(__INSTANCE, 11, 11, String.class, "companyId");

    public static final Property<Chat> companyName = new Property<>(__INSTANCE, 12, 12, String.class, "companyName", false, "companyName", EncryptionConverter.class, String.class);

    public static final Property<Chat> autoClose = new Property<>(__INSTANCE, 13, 13, boolean.class, "autoClose");

    public static final Property<Chat> allowMemberInvite = new Property<>(__INSTANCE, 14, 14, boolean.class, "allowMemberInvite");

    public static final Property<Chat> closeAfter = new Property<>(__INSTANCE, 15, 15, long.class, "closeAfter");

    public static final Property<Chat> coworkersOnly = new Property<>(__INSTANCE, 16, 16, boolean.class, "coworkersOnly");

    public static final Property<Chat> autoExpire = new Property<>(__INSTANCE, 17, 17, boolean.class, "autoExpire");

    public static final Property<Chat> expireAfter = new Property<>(__INSTANCE, 18, 18, long.class, "expireAfter");

    public static final Property<Chat> mailConversation = new Property<>(__INSTANCE, 19, 19, boolean.class, "mailConversation");

    public static final Property<Chat> ownerForwardAllMessages = new Property<>(__INSTANCE, 20, 20, boolean.class, "ownerForwardAllMessages");

    public static final Property<Chat> contactsForwardAllMessages = new Property<>(__INSTANCE, 21, 21, boolean.class, "contactsForwardAllMessages");

    public static final Property<Chat> coworkerForwardAllMessages = new Property<>(__INSTANCE, 22, 22, boolean.class, "coworkerForwardAllMessages");

    public static final Property<Chat> hidden = new Property<>(__INSTANCE, 23, 23, boolean.class, "hidden");

    public static final Property<Chat> blocked = new Property<>(__INSTANCE, 24, 24, boolean.class, "blocked");

    public static final Property<Chat> endToEndEncrypted = new Property<>(__INSTANCE, 25, 25, boolean.class, "endToEndEncrypted");

    /**
     * lastMessage, created, modified and lastSynchronization are Date columns with no converter.
     */
    public static final Property<Chat> lastMessage = new Property<>(__INSTANCE, 26, 26, Date.class, "lastMessage");

    public static final Property<Chat> created = new Property<>(__INSTANCE, 27, 27, Date.class, "created");

    public static final Property<Chat> modified = new Property<>(__INSTANCE, 28, 28, Date.class, "modified");

    /**
     * type is written as a String through ChatTypeConverter and read back as a ConversationScope.
     * flag below does the same with FlagTypeConverter and FlagState.
     */
    public static final Property<Chat> type = new Property<>(__INSTANCE, 29, 29, String.class, "type", false, "type", ChatTypeConverter.class, ConversationScope.class);

    public static final Property<Chat> flag = new Property<>(__INSTANCE, 30, 30, String.class, "flag", false, "flag", FlagTypeConverter.class, FlagState.class);

    public static final Property<Chat> existsOnServer = new Property<>(__INSTANCE, 31, 31, boolean.class, "existsOnServer");

    public static final Property<Chat> lastSynchronization = new Property<>(__INSTANCE, 32, 32, Date.class, "lastSynchronization");

    public static final Property<Chat> sipId = new Property<>(__INSTANCE, 33, 36, String.class, "sipId", false, "sipId", EncryptionConverter.class, String.class);

    public static final Property<Chat> guestAccessCode = new Property<>(__INSTANCE, 34, 37, String.class, "guestAccessCode", false, "guestAccessCode", EncryptionConverter.class, String.class);

    public static final Property<Chat> guestAccessUrlCode = new Property<>(__INSTANCE, 35, 38, String.class, "guestAccessUrlCode", false, "guestAccessUrlCode", EncryptionConverter.class, String.class);

    public static final Property<Chat> avatarUrl = new Property<>(__INSTANCE, 36, 33, String.class, "avatarUrl", false, "avatarUrl", EncryptionConverter.class, String.class);

    public static final Property<Chat> whiteboard = new Property<>(__INSTANCE, 37, 39, boolean.class, "whiteboard");

    /**
     * accountDataId holds the target id of the accountData relation below, and it is the last
     * entry in __ALL_PROPERTIES.
     */
    public static final Property<Chat> accountDataId = new Property<>(__INSTANCE, 38, 35, long.class, "accountDataId", true);

    /**
     * The array keeps the order of each property's second constructor number, 0 through 38, so a
     * new property takes the next number and goes at the end. The third numbers reach 40 out of
     * declaration order, so a new one has to be checked against every line, not just the last.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Chat>[] __ALL_PROPERTIES = new Property[]{
            id,
            subject,
            jid,
            closed,
            deletedUser,
            isOwner,
            isAdmin,
            ownerJid,
            hasSeen,
            bookmarked,
            important,
            companyId,
            companyName,
            autoClose,
            allowMemberInvite,
            closeAfter,
            coworkersOnly,
            autoExpire,
            expireAfter,
            mailConversation,
            ownerForwardAllMessages,
            contactsForwardAllMessages,
            coworkerForwardAllMessages,
            hidden,
            blocked,
            endToEndEncrypted,
            lastMessage,
            created,
            modified,
            type,
            flag,
            existsOnServer,
            lastSynchronization,
            sipId,
            guestAccessCode,
            guestAccessUrlCode,
            avatarUrl,
            whiteboard,
            accountDataId
    };

    public static final Property<Chat> __ID_PROPERTY = id;

    /**
     * To-one link from a chat to its Account through accountDataId. The getter gives ObjectBox the
     * ToOne held by a Chat.
     */
    public static final RelationInfo<Chat, Account> accountData =
            new RelationInfo<>(__INSTANCE, Account_.__INSTANCE, accountDataId, new ToOneGetter<Chat>() {
                @Override
                public ToOne<Account> getToOne(Chat entity) {
                    return entity.getAccountData();
                }
            });

    /**
     * Backlink with no column of its own in Chat: ObjectBox finds the members by matching
     * ChatMember_.chatDataId against the chat's id. The first getter returns the chat's list, and
     * the second returns the ToOne on each member that points back.
     */
    public static final RelationInfo<Chat, ChatMember> memberData =
            new RelationInfo<>(__INSTANCE, ChatMember_.__INSTANCE, new ToManyGetter<Chat>() {
                @Override
                public List<ChatMember> getToMany(Chat entity) {
                    return entity.getMemberData();
                }
            }, ChatMember_.chatDataId, new ToOneGetter<ChatMember>() {
                @Override
                public ToOne<Chat> getToOne(ChatMember entity) {
                    // Must return the same ToOne that ChatMember_.chatData uses, so both
                    // directions read one link.
                    return entity.getChatData();
                }
            });

    /**
     * Backlink built the same way as memberData, over ChatDisclaimer rows and their chatDataId.
     */
    public static final RelationInfo<Chat, ChatDisclaimer> disclaimerData =
            new RelationInfo<>(__INSTANCE, ChatDisclaimer_.__INSTANCE, new ToManyGetter<Chat>() {
                @Override
                public List<ChatDisclaimer> getToMany(Chat entity) {
                    return entity.getDisclaimerData();
                }
            }, ChatDisclaimer_.chatDataId, new ToOneGetter<ChatDisclaimer>() {
                @Override
                public ToOne<Chat> getToOne(ChatDisclaimer entity) {
                    return entity.getChatData();
                }
            });

    /**
     * Returns the shared array itself, so callers must not modify it.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Property<Chat>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<Chat> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<Chat> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public IdGetter<Chat> getIdGetter() {
        return __ID_GETTER;
    }

    public Property<Chat> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        // Chat's entity id is 16, distinct from 17 for ChatMember and 13 for Company.
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Reads the id straight from the entity. An id of 0 means the chat has not been stored yet.
     */
    public static final class ChatIdGetter implements IdGetter<Chat> {
        @Override
        public long getId(Chat object) {
            return object.getId();
        }
    }

}
