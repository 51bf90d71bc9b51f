/*
 * Describes the ChatDisclaimer entity to ObjectBox: its names, entity id, cursor factory, id
 * getter, its three stored properties and its two to-one relations. The store reads it through the
 * EntityInfo getters. ChatDisclaimerCursor takes its property ids from the Property fields, and
 * ChatDisclaimer builds its ToOne fields from the RelationInfo fields.
 */
package com.rensator.android.library.model;

import io.objectbox.relation.ToOne;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;

import io.objectbox.relation.RelationInfo;

/**
 * Properties for entity "ChatDisclaimer".
 */
public final class ChatDisclaimer_ implements EntityInfo<ChatDisclaimer> {

    public static final String __ENTITY_NAME = "ChatDisclaimer";
    public static final String __DB_NAME = "ChatDisclaimer";

    public static final int __ENTITY_ID = 9;

    public static final Class<ChatDisclaimer> __ENTITY_CLASS = ChatDisclaimer.class;

    public static final CursorFactory<ChatDisclaimer> __CURSOR_FACTORY = new ChatDisclaimerCursor.Factory();

    public static final ChatDisclaimerIdGetter __ID_GETTER = new ChatDisclaimerIdGetter();

    /**
     * This must be initialized before the Property and RelationInfo fields, which take it as their
     * entity. Static fields initialize in source order, so moving it lower would hand them null.
     */
    public final static ChatDisclaimer_ __INSTANCE = new ChatDisclaimer_();

    /**
     * The first number is the position in __ALL_PROPERTIES and the second is the property id that
     * cursors tag values with: 1 here, and 4 and 5 for the two relation ids.
     */
    public final static Property<ChatDisclaimer> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<ChatDisclaimer> disclaimerDataId = new Property<>(__INSTANCE, 1, 4, long.class, "disclaimerDataId", true);

    public final static Property<ChatDisclaimer> chatDataId = new Property<>(__INSTANCE, 2, 5, long.class, "chatDataId", true);

    @SuppressWarnings("unchecked")
    public final static Property<ChatDisclaimer>[] __ALL_PROPERTIES = new Property[]{
            id,
            disclaimerDataId,
            chatDataId
    };

    public final static Property<ChatDisclaimer> __ID_PROPERTY = id;

    /**
     * Ties the disclaimerData ToOne to the disclaimerDataId property. The getter tells the library
     * where to find that ToOne on an entity.
     */
    public final static RelationInfo<ChatDisclaimer, DisclaimerData> disclaimerData = new RelationInfo<>(__INSTANCE, DisclaimerData_.__INSTANCE, disclaimerDataId, new ToOneGetter<ChatDisclaimer>() {
        @Override
        public ToOne<DisclaimerData> getToOne(ChatDisclaimer entity) {
            return entity.getDisclaimerData();
        }
    });

    /**
     * Same pattern for the chat link, stored in chatDataId and pointing at Chat_.
     */
    public final static RelationInfo<ChatDisclaimer, Chat> chatData = new RelationInfo<>(__INSTANCE, Chat_.__INSTANCE, chatDataId, new ToOneGetter<ChatDisclaimer>() {
        @Override
        public ToOne<Chat> getToOne(ChatDisclaimer entity) {
            return entity.getChatData();
        }
    });

    @SuppressWarnings("unchecked")
    @Override
    public Property<ChatDisclaimer>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<ChatDisclaimer> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<ChatDisclaimer> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory<ChatDisclaimer> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ChatDisclaimer> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * The store and ChatDisclaimerCursor.getId read entity ids through this getter.
     */
    public static final class ChatDisclaimerIdGetter implements IdGetter<ChatDisclaimer> {
        @Override
        public long getId(ChatDisclaimer object) {
            return object.getId();
        }
    }
}
