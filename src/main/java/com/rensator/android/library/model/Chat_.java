package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.ChatTypeConverter;
import com.rensator.android.library.storage.converters.EncryptionConverter;
import com.rensator.android.library.storage.converters.FlagTypeConverter;

import io.objectbox.relation.ToOne;

import java.util.Date;
import java.util.List;

import app.chat.enums.ConversationScope;
import app.chat.enums.FlagState;

import p1.d_2;
import p1.i_2;

import r1.b_2;
import r1.f_2;
import r1.g_2;

import v1.a_2;

/**
 * Property and relation metadata of the entity {@link Chat}.
 */
public final class Chat_ implements d_2<Chat> {

    /**
     * Each i_2 below takes two numbers that do not always match, such as 6 and 40 for isAdmin, or
     * 36 and 33 for avatarUrl. Neither number can be derived from the other or from the order of
     * declaration.
     */
    @SuppressWarnings("all")
    public static final Class<Chat> __ENTITY_CLASS = Chat.class;

    public static final String __DB_NAME = "Chat";

    public static final int __ENTITY_ID = 16;

    public static final String __ENTITY_NAME = "Chat";

    public static final r1.a_2<Chat> __CURSOR_FACTORY = new ChatCursor.Factory();

    public static final ChatIdGetter __ID_GETTER = new ChatIdGetter();

    public static final Chat_ __INSTANCE = new Chat_();

    public static final i_2<Chat> id = new i_2<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Stored through EncryptionConverter; the column type and the field type are both String.
     */
    public static final i_2<Chat> subject = new i_2<>(__INSTANCE, 1, 2, String.class, "subject", false, "subject", EncryptionConverter.class, String.class);

    public static final i_2<Chat> jid = new i_2<>(__INSTANCE, 2, 3, String.class, "jid");

    public static final i_2<Chat> closed = new i_2<>(__INSTANCE, 3, 4, boolean.class, "closed");

    public static final i_2<Chat> deletedUser = new i_2<>(__INSTANCE, 4, 5, boolean.class, "deletedUser");

    public static final i_2<Chat> isOwner = new i_2<>(__INSTANCE, 5, 6, boolean.class, "isOwner");

    /**
     * The second number, 40, is out of sequence with its neighbours. Keep it unchanged when
     * reordering.
     */
    public static final i_2<Chat> isAdmin = new i_2<>(__INSTANCE, 6, 40, boolean.class, "isAdmin");

    public static final i_2<Chat> ownerJid = new i_2<>(__INSTANCE, 7, 7, String.class, "ownerJid");

    public static final i_2<Chat> hasSeen = new i_2<>(__INSTANCE, 8, 8, boolean.class, "hasSeen");

    public static final i_2<Chat> bookmarked = new i_2<>(__INSTANCE, 9, 9, boolean.class, "bookmarked");

    public static final i_2<Chat> important = new i_2<>(__INSTANCE, 10, 10, boolean.class, "important");

    public static final i_2<Chat> companyId = new i_2<>(__INSTANCE, 11, 11, String.class, "companyId");

    /**
     * Goes through EncryptionConverter like subject, sipId, the guest access codes and avatarUrl.
     */
    public static final i_2<Chat> companyName = new i_2<>(__INSTANCE, 12, 12, String.class, "companyName", false, "companyName", EncryptionConverter.class, String.class);

    public static final i_2<Chat> autoClose = new i_2<>(__INSTANCE, 13, 13, boolean.class, "autoClose");

    public static final i_2<Chat> allowMemberInvite = new i_2<>(__INSTANCE, 14, 14, boolean.class, "allowMemberInvite");

    /**
     * A long value; its unit is not shown here.
     */
    public static final i_2<Chat> closeAfter = new i_2<>(__INSTANCE, 15, 15, long.class, "closeAfter");

    public static final i_2<Chat> coworkersOnly = new i_2<>(__INSTANCE, 16, 16, boolean.class, "coworkersOnly");

    public static final i_2<Chat> autoExpire = new i_2<>(__INSTANCE, 17, 17, boolean.class, "autoExpire");

    public static final i_2<Chat> expireAfter = new i_2<>(__INSTANCE, 18, 18, long.class, "expireAfter");

    public static final i_2<Chat> mailConversation = new i_2<>(__INSTANCE, 19, 19, boolean.class, "mailConversation");

    public static final i_2<Chat> ownerForwardAllMessages = new i_2<>(__INSTANCE, 20, 20, boolean.class, "ownerForwardAllMessages");

    public static final i_2<Chat> contactsForwardAllMessages = new i_2<>(__INSTANCE, 21, 21, boolean.class, "contactsForwardAllMessages");

    public static final i_2<Chat> coworkerForwardAllMessages = new i_2<>(__INSTANCE, 22, 22, boolean.class, "coworkerForwardAllMessages");

    public static final i_2<Chat> hidden = new i_2<>(__INSTANCE, 23, 23, boolean.class, "hidden");

    public static final i_2<Chat> blocked = new i_2<>(__INSTANCE, 24, 24, boolean.class, "blocked");

    public static final i_2<Chat> endToEndEncrypted = new i_2<>(__INSTANCE, 25, 25, boolean.class, "endToEndEncrypted");

    /**
     * A Date column, like created, modified and lastSynchronization.
     */
    public static final i_2<Chat> lastMessage = new i_2<>(__INSTANCE, 26, 26, Date.class, "lastMessage");

    public static final i_2<Chat> created = new i_2<>(__INSTANCE, 27, 27, Date.class, "created");

    public static final i_2<Chat> modified = new i_2<>(__INSTANCE, 28, 28, Date.class, "modified");

    /**
     * Stored as a String through ChatTypeConverter; the field itself is a ConversationScope.
     */
    public static final i_2<Chat> type = new i_2<>(__INSTANCE, 29, 29, String.class, "type", false, "type", ChatTypeConverter.class, ConversationScope.class);

    /**
     * Stored as a String through FlagTypeConverter; the field itself is a FlagState.
     */
    public static final i_2<Chat> flag = new i_2<>(__INSTANCE, 30, 30, String.class, "flag", false, "flag", FlagTypeConverter.class, FlagState.class);

    public static final i_2<Chat> existsOnServer = new i_2<>(__INSTANCE, 31, 31, boolean.class, "existsOnServer");

    public static final i_2<Chat> lastSynchronization = new i_2<>(__INSTANCE, 32, 32, Date.class, "lastSynchronization");

    /**
     * sipId through avatarUrl have second numbers 36, 37, 38 and 33, which do not follow their
     * order of declaration. Keep each pair as written.
     */
    public static final i_2<Chat> sipId = new i_2<>(__INSTANCE, 33, 36, String.class, "sipId", false, "sipId", EncryptionConverter.class, String.class);

    public static final i_2<Chat> guestAccessCode = new i_2<>(__INSTANCE, 34, 37, String.class, "guestAccessCode", false, "guestAccessCode", EncryptionConverter.class, String.class);

    public static final i_2<Chat> guestAccessUrlCode = new i_2<>(__INSTANCE, 35, 38, String.class, "guestAccessUrlCode", false, "guestAccessUrlCode", EncryptionConverter.class, String.class);

    public static final i_2<Chat> avatarUrl = new i_2<>(__INSTANCE, 36, 33, String.class, "avatarUrl", false, "avatarUrl", EncryptionConverter.class, String.class);

    public static final i_2<Chat> whiteboard = new i_2<>(__INSTANCE, 37, 39, boolean.class, "whiteboard");

    /**
     * The relation id for accountData, paired with 35.
     */
    public static final i_2<Chat> accountDataId = new i_2<>(__INSTANCE, 38, 35, long.class, "accountDataId", true);

    /**
     * Follows the order of the first numbers, 0 to 38. A new property must be added here too.
     */
    @SuppressWarnings("unchecked")
    public static final i_2<Chat>[] __ALL_PROPERTIES = new i_2[]{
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

    public static final i_2<Chat> __ID_PROPERTY = id;

    /**
     * A to-one link to Account, stored through accountDataId on the Chat itself.
     */
    public static final a_2<Chat, Account> accountData =
            new a_2<>(__INSTANCE, Account_.__INSTANCE, accountDataId, new g_2<Chat>() {
                @Override
                public ToOne<Account> getToOne(Chat entity) {
                    return entity.getAccountData();
                }
            });

    /**
     * A to-many list with no column of its own. Its members are the ChatMember rows whose
     * chatDataId points at this chat, and it is read through getMemberData().
     */
    public static final a_2<Chat, ChatMember> memberData =
            new a_2<>(__INSTANCE, ChatMember_.__INSTANCE, new f_2<Chat>() {
                @Override
                public List<ChatMember> getToMany(Chat entity) {
                    return entity.getMemberData();
                }
            }, ChatMember_.chatDataId, new g_2<ChatMember>() {
                @Override
                public ToOne<Chat> getToOne(ChatMember entity) {
                    return entity.getChatData();
                }
            });

    /**
     * Built like memberData, but over ChatDisclaimer.chatDataId.
     */
    public static final a_2<Chat, ChatDisclaimer> disclaimerData =
            new a_2<>(__INSTANCE, ChatDisclaimer_.__INSTANCE, new f_2<Chat>() {
                @Override
                public List<ChatDisclaimer> getToMany(Chat entity) {
                    return entity.getDisclaimerData();
                }
            }, ChatDisclaimer_.chatDataId, new g_2<ChatDisclaimer>() {
                @Override
                public ToOne<Chat> getToOne(ChatDisclaimer entity) {
                    return entity.getChatData();
                }
            });

    @SuppressWarnings("unchecked")
    @Override
    public i_2<Chat>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public r1.a_2<Chat> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<Chat> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public b_2<Chat> getIdGetter() {
        return __ID_GETTER;
    }

    public i_2<Chat> getIdProperty() {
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
     * Returns the field exactly as it is, with no check.
     */
    public static final class ChatIdGetter implements b_2<Chat> {
        @Override
        public long getId(Chat object) {
            return object.getId();
        }
    }

}
