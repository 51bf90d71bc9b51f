/*
 * Describes the MessagePayloadUser entity to the ObjectBox store: its four stored properties,
 * which one is the id, and two to-one relations. The relations resolve payloadDataId to a
 * MessagePayload and userDataId to a UserInfo. All metadata is built once in the static
 * initializer, and the EntityInfo getters only hand back those static fields, so every caller sees
 * the same objects. The store uses the id getter and the cursor factory to read an entity's id and
 * to open cursors for this type.
 */
package com.rensator.android.library.model;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class MessagePayloadUser_ implements EntityInfo<MessagePayloadUser> {

	public static final io.objectbox.Property<MessagePayloadUser> id;
	public static final io.objectbox.Property<MessagePayloadUser> userJid;
	public static final io.objectbox.Property<MessagePayloadUser> payloadDataId;
	public static final io.objectbox.Property<MessagePayloadUser> userDataId;
	public static final io.objectbox.relation.RelationInfo<MessagePayloadUser, MessagePayload> payloadData;
	public static final io.objectbox.relation.RelationInfo<MessagePayloadUser, UserInfo> userData;

	public static final io.objectbox.Property<MessagePayloadUser>[] __ALL_PROPERTIES;

	public static final io.objectbox.Property<MessagePayloadUser> __ID_PROPERTY;

	public static final String __DB_NAME = "MessagePayloadUser";

	public static final int __ENTITY_ID = 2;

	public static final String __ENTITY_NAME = "MessagePayloadUser";

	public static final Class<MessagePayloadUser> __ENTITY_CLASS = MessagePayloadUser.class;

	public static final CursorFactory<MessagePayloadUser> __CURSOR_FACTORY = new MessagePayloadUserCursor.Factory();

	public static final MessagePayloadUserIdGetter __ID_GETTER = new MessagePayloadUserIdGetter();

	/**
	 * __INSTANCE must be assigned before the static block runs, because every Property and
	 * RelationInfo below is built with it as owner. Static initializers run in textual order, so
	 * moving this line below the block would pass null.
	 */
	public static final MessagePayloadUser_ __INSTANCE = new MessagePayloadUser_();

	static {
		// In each Property the first number is its position in __ALL_PROPERTIES and the second is
		// its id in the stored model. They differ: payloadDataId sits at position 2 with id 6, so
		// properties must be looked up by id, not by position.
		id = new io.objectbox.Property<MessagePayloadUser>(__INSTANCE, 0, 1, long.class, "id", true, "id");
		userJid = new io.objectbox.Property<MessagePayloadUser>(__INSTANCE, 1, 2, String.class, "userJid");
		payloadDataId = new io.objectbox.Property<MessagePayloadUser>(__INSTANCE, 2, 6, long.class, "payloadDataId", true);
		userDataId = new io.objectbox.Property<MessagePayloadUser>(__INSTANCE, 3, 5, long.class, "userDataId", true);
		__ALL_PROPERTIES = new io.objectbox.Property[]{
			id,
			userJid,
			payloadDataId,
			userDataId
		};
		__ID_PROPERTY = id;
		// Ties the ToOne returned by getPayloadData to the payloadDataId column, so setting or
		// loading that ToOne reads and writes the target MessagePayload's id there; userData below
		// does the same with userDataId.
		payloadData = new io.objectbox.relation.RelationInfo<>(__INSTANCE,
				MessagePayload_.__INSTANCE,
				payloadDataId,
				new io.objectbox.internal.ToOneGetter<MessagePayloadUser>() {

					@Override
					public io.objectbox.relation.ToOne<MessagePayload> getToOne(MessagePayloadUser entity) {
						return entity.getPayloadData();
					}
				});
		userData = new io.objectbox.relation.RelationInfo<>(__INSTANCE,
				UserInfo_.__INSTANCE,
				userDataId,
				new io.objectbox.internal.ToOneGetter<MessagePayloadUser>() {

					@Override
					public io.objectbox.relation.ToOne<UserInfo> getToOne(MessagePayloadUser entity) {
						return entity.getUserData();
					}
				});
	}

	@Override
	public io.objectbox.Property<MessagePayloadUser>[] getAllProperties() {
		return __ALL_PROPERTIES;
	}

	@Override
	public io.objectbox.Property<MessagePayloadUser> getIdProperty() {
		return __ID_PROPERTY;
	}

	@Override
	public IdGetter<MessagePayloadUser> getIdGetter() {
		return __ID_GETTER;
	}

	@Override
	public CursorFactory<MessagePayloadUser> getCursorFactory() {
		return __CURSOR_FACTORY;
	}

	@Override
	public String getDbName() {
		return __DB_NAME;
	}

	@Override
	public Class<MessagePayloadUser> getEntityClass() {
		return __ENTITY_CLASS;
	}

	@Override
	public int getEntityId() {
		return __ENTITY_ID;
	}

	@Override
	public String getEntityName() {
		return __ENTITY_NAME;
	}

	public static final class MessagePayloadUserIdGetter implements IdGetter<MessagePayloadUser> {
		@Override
		public long getId(MessagePayloadUser object) {
			return object.getId();
		}
	}
}
