/*
 * Describes the ChatMember entity to ObjectBox: its names, entity id, four properties, id getter,
 * cursor factory and two to-one relations. ChatMemberCursor reads the property ids from here when
 * writing, and the store builds that cursor through __CURSOR_FACTORY. The relations tie userDataId
 * to UserInfo and chatDataId to Chat. Chat_.memberData reads chatDataId in the other direction to
 * list a chat's members.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.ChatMemberTypeConverter;

import io.objectbox.relation.ToOne;

import app.chat.enums.ChatRole;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;

import io.objectbox.relation.RelationInfo;
import io.objectbox.internal.CursorFactory;

/**
 * Property and relation metadata of the entity {@link ChatMember}.
 */
public final class ChatMember_ implements EntityInfo<ChatMember> {

    @SuppressWarnings("all")
    public static final Class<ChatMember> __ENTITY_CLASS = ChatMember.class;

    public static final String __DB_NAME = "ChatMember";

    public static final int __ENTITY_ID = 17;

    public static final String __ENTITY_NAME = "ChatMember";

    public static final CursorFactory<ChatMember> __CURSOR_FACTORY = new ChatMemberCursor.Factory();

    public static final ChatMemberIdGetter __ID_GETTER = new ChatMemberIdGetter();

    /**
     * __INSTANCE must stay declared above the Property and RelationInfo fields, because their
     * initializers pass it in and Java runs static initializers in text order. Moved below them,
     * it would reach them as null.
     */
    public static final ChatMember_ __INSTANCE = new ChatMember_();

    public static final Property<ChatMember> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * The role is stored as a String and mapped to and from ChatRole by ChatMemberTypeConverter.
     */
    public static final Property<ChatMember> chatMemberType = new Property<>(__INSTANCE, 1, 6, String.class, "chatMemberType", false, "chatMemberType", ChatMemberTypeConverter.class, ChatRole.class);

    /**
     * userDataId and chatDataId hold the relation target ids that ChatMemberCursor writes from the
     * two ToOne objects.
     */
    public static final Property<ChatMember> userDataId = new Property<>(__INSTANCE, 2, 4, long.class, "userDataId", true);

    public static final Property<ChatMember> chatDataId = new Property<>(__INSTANCE, 3, 5, long.class, "chatDataId", true);

    /**
     * Listed in the order of each property's second constructor number, 0 to 3. getAllProperties
     * hands back this same array, not a copy.
     */
    @SuppressWarnings("unchecked")
    public static final Property<ChatMember>[] __ALL_PROPERTIES = new Property[]{
            id,
            chatMemberType,
            userDataId,
            chatDataId
    };

    public static final Property<ChatMember> __ID_PROPERTY = id;

    /**
     * Links each member to one UserInfo through userDataId, and the getter lets ObjectBox reach
     * the ToOne on a given entity.
     */
    public static final RelationInfo<ChatMember, UserInfo> userData =
            new RelationInfo<>(__INSTANCE, UserInfo_.__INSTANCE, userDataId, new ToOneGetter<ChatMember>() {
                @Override
                public ToOne<UserInfo> getToOne(ChatMember entity) {
                    return entity.getUserData();
                }
            });

    public static final RelationInfo<ChatMember, Chat> chatData =
            new RelationInfo<>(__INSTANCE, Chat_.__INSTANCE, chatDataId, new ToOneGetter<ChatMember>() {
                @Override
                public ToOne<Chat> getToOne(ChatMember entity) {
                    return entity.getChatData();
                }
            });

    @SuppressWarnings("unchecked")
    @Override
    public Property<ChatMember>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<ChatMember> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<ChatMember> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public IdGetter<ChatMember> getIdGetter() {
        return __ID_GETTER;
    }

    public Property<ChatMember> getIdProperty() {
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

    public static final class ChatMemberIdGetter implements IdGetter<ChatMember> {
        @Override
        public long getId(ChatMember object) {
            return object.getId();
        }
    }

}
