/*
 * Describes the MessagePayload entity to ObjectBox: fourteen properties, three to-one links out to
 * MessageData, IdentityProvider and Device, and three to-many links to MessagePayloadUser,
 * MessagePayloadOption and MessagePayloadAnswer rows that point back to this payload. Properties
 * and relations are created once in the static initializer, and the EntityInfo overrides return
 * those shared fields unchanged. Several String columns pass through converter classes, which map
 * them to enum types or through EncryptionConverter. Each to-many relation is defined by the
 * foreign key on the other entity, so its contents come from that entity's payloadDataId column
 * rather than from a column here.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.DevicePayloadTypeConverter;
import com.rensator.android.library.storage.converters.EncryptionConverter;
import com.rensator.android.library.storage.converters.PayloadTypeConverter;

import app.chat.enums.EndToEndDeviceEvent;
import app.chat.enums.NotificationType;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.ToOne;

import java.util.List;

public final class MessagePayload_ implements EntityInfo<MessagePayload> {

	public static final Property<MessagePayload> id; 
	public static final Property<MessagePayload> payloadType; 
	public static final Property<MessagePayload> oldSubject; 
	public static final Property<MessagePayload> newSubject; 
	public static final Property<MessagePayload> idpId; 
	public static final Property<MessagePayload> idpTitle; 
	public static final Property<MessagePayload> questionStyle; 
	public static final Property<MessagePayload> deviceId; 
	public static final Property<MessagePayload> devicePayloadType; 
	public static final Property<MessagePayload> roomId; 
	public static final Property<MessagePayload> multiAnswer; 
	public static final Property<MessagePayload> messageDataId; 
	public static final Property<MessagePayload> identityProviderDataId; 
	public static final Property<MessagePayload> deviceDataId; 
	public static final io.objectbox.relation.RelationInfo<MessagePayload, MessageData> messageData; 
	public static final io.objectbox.relation.RelationInfo<MessagePayload, IdentityProvider> identityProviderData; 
	public static final io.objectbox.relation.RelationInfo<MessagePayload, Device> deviceData; 
	public static final io.objectbox.relation.RelationInfo<MessagePayload, MessagePayloadUser> payloadUserData; 
	public static final io.objectbox.relation.RelationInfo<MessagePayload, MessagePayloadOption> payloadOptionData; 
	public static final io.objectbox.relation.RelationInfo<MessagePayload, MessagePayloadAnswer> payloadAnswerData; 

	public static final Property<MessagePayload>[] __ALL_PROPERTIES; 

	public static final Property<MessagePayload> __ID_PROPERTY; 

	public static final String __DB_NAME = "MessagePayload";

	/**
	 * __ENTITY_ID 14 identifies this entity in the stored model, just as each property's second
	 * number identifies the property.
	 */
	public static final int __ENTITY_ID = 14;

	public static final String __ENTITY_NAME = "MessagePayload";

	public static final Class<MessagePayload> __ENTITY_CLASS = MessagePayload.class;

	public static final CursorFactory<MessagePayload> __CURSOR_FACTORY = new MessagePayloadCursor.Factory();

	public static final MessagePayloadIdGetter __ID_GETTER = new MessagePayloadIdGetter();

	/**
	 * __INSTANCE is declared before the static block, which passes it to every Property and
	 * RelationInfo, so this order must be kept.
	 */
	public static final MessagePayload_ __INSTANCE = new MessagePayload_(); 

	static {
		id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id"); 
		// payloadType is kept in the store as a String and exposed on the entity as a
		// NotificationType, with PayloadTypeConverter converting in both directions.
		// devicePayloadType below does the same with EndToEndDeviceEvent.
		payloadType = new Property<>(__INSTANCE, 1, 2, String.class, "payloadType", false, "payloadType", PayloadTypeConverter.class, NotificationType.class); 
		// oldSubject and newSubject are String on both sides, but every read and write passes
		// through EncryptionConverter. The column therefore holds what the converter returns, not
		// the entity's value.
		oldSubject = new Property<>(__INSTANCE, 2, 3, String.class, "oldSubject", false, "oldSubject", EncryptionConverter.class, String.class); 
		newSubject = new Property<>(__INSTANCE, 3, 4, String.class, "newSubject", false, "newSubject", EncryptionConverter.class, String.class); 
		idpId = new Property<>(__INSTANCE, 4, 5, String.class, "idpId"); 
		idpTitle = new Property<>(__INSTANCE, 5, 6, String.class, "idpTitle"); 
		questionStyle = new Property<>(__INSTANCE, 6, 7, String.class, "questionStyle"); 
		// deviceId has property id 17 even though it sits at position 7. Ids here are not
		// consecutive, so properties must be looked up by their id.
		deviceId = new Property<>(__INSTANCE, 7, 17, String.class, "deviceId"); 
		devicePayloadType = new Property<>(__INSTANCE, 8, 9, String.class, "devicePayloadType", false, "devicePayloadType", DevicePayloadTypeConverter.class, EndToEndDeviceEvent.class); 
		roomId = new Property<>(__INSTANCE, 9, 10, String.class, "roomId"); 
		multiAnswer = new Property<>(__INSTANCE, 10, 11, boolean.class, "multiAnswer"); 
		// messageDataId, identityProviderDataId and deviceDataId hold the target ids for the three
		// to-one relations built below, which read and write them through the entity's ToOne
		// objects.
		messageDataId = new Property<>(__INSTANCE, 11, 12, long.class, "messageDataId", true); 
		identityProviderDataId = new Property<>(__INSTANCE, 12, 15, long.class, "identityProviderDataId", true); 
		deviceDataId = new Property<>(__INSTANCE, 13, 16, long.class, "deviceDataId", true); 
		// The array order must match the first number of each Property above, running from 0 to
		// 13.
		__ALL_PROPERTIES = new Property[]{
				id,
				payloadType,
				oldSubject,
				newSubject,
				idpId,
				idpTitle,
				questionStyle,
				deviceId,
				devicePayloadType,
				roomId,
				multiAnswer,
				messageDataId,
				identityProviderDataId,
				deviceDataId
		}; 
		__ID_PROPERTY = id; 
		messageData = new io.objectbox.relation.RelationInfo<>(__INSTANCE, MessageData_.__INSTANCE, messageDataId, new ToOneGetter<MessagePayload>() {
			@Override
			public ToOne<MessageData> getToOne(MessagePayload entity) {
				return entity.getMessageData();
			}
		});
		identityProviderData = new io.objectbox.relation.RelationInfo<>(__INSTANCE, IdentityProvider_.__INSTANCE, identityProviderDataId, new ToOneGetter<MessagePayload>() {
			@Override
			public ToOne<IdentityProvider> getToOne(MessagePayload entity) {
				return entity.getIdentityProviderData();
			}
		});
		deviceData = new io.objectbox.relation.RelationInfo<>(__INSTANCE, Device_.__INSTANCE, deviceDataId, new ToOneGetter<MessagePayload>() {
			@Override
			public ToOne<Device> getToOne(MessagePayload entity) {
				return entity.getDeviceData();
			}
		});
		// payloadUserData is the reverse side of MessagePayloadUser.payloadData: the list holds
		// the MessagePayloadUser rows whose payloadDataId equals this payload's id. The trailing
		// ToOneGetter gives the store each item's ToOne so the link can be kept in step with the
		// list.
		payloadUserData = new io.objectbox.relation.RelationInfo<>(__INSTANCE, MessagePayloadUser_.__INSTANCE, new ToManyGetter<MessagePayload>() {
			@Override
			public List<MessagePayloadUser> getToMany(MessagePayload entity) {
				return entity.getPayloadUserData();
			}
		}, MessagePayloadUser_.payloadDataId, new ToOneGetter<MessagePayloadUser>() {
			@Override
			public ToOne<MessagePayload> getToOne(MessagePayloadUser entity) {
				return entity.getPayloadData();
			}
		});
		// The option and answer lists follow the same backlink pattern, each keyed by the other
		// entity's payloadDataId column.
		payloadOptionData = new io.objectbox.relation.RelationInfo<>(__INSTANCE, MessagePayloadOption_.__INSTANCE, new ToManyGetter<MessagePayload>() {
			@Override
			public List<MessagePayloadOption> getToMany(MessagePayload entity) {
				return entity.getPayloadOptionData();
			}
		}, MessagePayloadOption_.payloadDataId, new ToOneGetter<MessagePayloadOption>() {
			@Override
			public ToOne<MessagePayload> getToOne(MessagePayloadOption entity) {
				return entity.getPayloadData();
			}
		});
		payloadAnswerData = new io.objectbox.relation.RelationInfo<>(__INSTANCE, MessagePayloadAnswer_.__INSTANCE, new ToManyGetter<MessagePayload>() {
			@Override
			public List<MessagePayloadAnswer> getToMany(MessagePayload entity) {
				return entity.getPayloadAnswerData();
			}
		}, MessagePayloadAnswer_.payloadDataId, new ToOneGetter<MessagePayloadAnswer>() {
			@Override
			public ToOne<MessagePayload> getToOne(MessagePayloadAnswer entity) {
				return entity.getPayloadData();
			}
		});
	}

	@Override
	public Property<MessagePayload>[] getAllProperties() {
		return __ALL_PROPERTIES;
	}

	@Override
	public Property<MessagePayload> getIdProperty() {
		return __ID_PROPERTY;
	}

	@Override
	public io.objectbox.internal.IdGetter<MessagePayload> getIdGetter() {
		return __ID_GETTER;
	}

	@Override
	public CursorFactory<MessagePayload> getCursorFactory() {
		return __CURSOR_FACTORY;
	}

	@Override
	public String getDbName() {
		return __DB_NAME;
	}

	@Override
	public Class<MessagePayload> getEntityClass() {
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

	/** Links MessagePayload instances to ObjectBox by implementing an ID getter */
	public static final class MessagePayloadIdGetter implements io.objectbox.internal.IdGetter<MessagePayload> {
		@Override
		public long getId(MessagePayload object) {
			return object.getId();
		}
	}

}
