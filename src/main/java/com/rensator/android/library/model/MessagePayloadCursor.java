/*
 * Persists MessagePayload entities through ObjectBox's native cursor, splitting one put into three
 * collect calls because the entity has more string-valued properties than one call can carry.
 * Pending to-one targets (message data, identity provider, device) are written first so their IDs
 * exist. Nine string properties then go out in two collect400000 calls, and a final collect313311
 * writes the room ID, the three relation IDs and the multi-answer flag and returns the entity's
 * ID. After the put, the entity gets the store reference and its three to-many lists are applied,
 * which needs that ID.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.DevicePayloadTypeConverter;
import com.rensator.android.library.storage.converters.EncryptionConverter;
import com.rensator.android.library.storage.converters.PayloadTypeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import app.chat.enums.EndToEndDeviceEvent;
import app.chat.enums.NotificationType;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity "MessagePayload".
 */
public final class MessagePayloadCursor extends Cursor<MessagePayload> {
    /**
     * Shared, stateless ID accessor that getId delegates to.
     */
    private static final MessagePayload_.MessagePayloadIdGetter ID_GETTER = MessagePayload_.__ID_GETTER;

    /**
     * Held per cursor instance and called only on a non-null value; its result fills a string slot
     * of collect400000, so it must be a String.
     */
    private final PayloadTypeConverter payloadTypeConverter = new PayloadTypeConverter();

    /**
     * oldSubject and newSubject each get their own converter instance, though both use the same
     * class.
     */
    private final EncryptionConverter oldSubjectConverter = new EncryptionConverter();

    private final EncryptionConverter newSubjectConverter = new EncryptionConverter();

    private final DevicePayloadTypeConverter devicePayloadTypeConverter = new DevicePayloadTypeConverter();

    /**
     * Model property IDs, looked up once; passing one to a collect call writes that property,
     * while passing 0 in its place makes the native side skip the slot.
     */
    private static final int __ID_payloadType = MessagePayload_.payloadType.id;
    private static final int __ID_oldSubject = MessagePayload_.oldSubject.id;
    private static final int __ID_newSubject = MessagePayload_.newSubject.id;
    private static final int __ID_idpId = MessagePayload_.idpId.id;
    private static final int __ID_idpTitle = MessagePayload_.idpTitle.id;
    private static final int __ID_questionStyle = MessagePayload_.questionStyle.id;
    private static final int __ID_deviceId = MessagePayload_.deviceId.id;
    private static final int __ID_devicePayloadType = MessagePayload_.devicePayloadType.id;
    private static final int __ID_roomId = MessagePayload_.roomId.id;
    private static final int __ID_multiAnswer = MessagePayload_.multiAnswer.id;
    private static final int __ID_messageDataId = MessagePayload_.messageDataId.id;
    private static final int __ID_identityProviderDataId = MessagePayload_.identityProviderDataId.id;
    private static final int __ID_deviceDataId = MessagePayload_.deviceDataId.id;

    public MessagePayloadCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MessagePayload_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(MessagePayload entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database, after putting pending to-one targets.
     *
     * @return The ID of the put entity.
     */
    @Override
    public long put(MessagePayload entity) {
        // Each to-one whose target is new or changed is put first through a temporary cursor for
        // the target type, closed in finally, so the target has an ID before this entity's
        // relation ID is written below.
        ToOne<MessageData> relMessageData = entity.getMessageData();
        if (relMessageData != null && relMessageData.internalRequiresPutTarget()) {
            Cursor targetCursor = getRelationTargetCursor(MessageData.class);
            try {
                relMessageData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<IdentityProvider> relIdentityProviderData = entity.getIdentityProviderData();
        if (relIdentityProviderData != null && relIdentityProviderData.internalRequiresPutTarget()) {
            Cursor targetCursor = getRelationTargetCursor(IdentityProvider.class);
            try {
                relIdentityProviderData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<Device> relDeviceData = entity.getDeviceData();
        if (relDeviceData != null && relDeviceData.internalRequiresPutTarget()) {
            Cursor targetCursor = getRelationTargetCursor(Device.class);
            try {
                relDeviceData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        // A null value keeps the property ID at 0, so the slot is skipped; for example, a payload
        // with no oldSubject leaves valueOldSubject 0, and its converter is not called.
        int valuePayloadType = 0;
        NotificationType payloadType = entity.getPayloadType();
        if (payloadType != null) {
            valuePayloadType = __ID_payloadType;
        }
        int valueOldSubject = 0;
        String oldSubjectResult = entity.getOldSubject();
        if (oldSubjectResult != null) {
            valueOldSubject = __ID_oldSubject;
        }
        int valueNewSubject = 0;
        String newSubjectResult = entity.getNewSubject();
        if (newSubjectResult != null) {
            valueNewSubject = __ID_newSubject;
        }
        int valueIdpId = 0;
        String idpIdResult = entity.getIdpId();
        if (idpIdResult != null) {
            valueIdpId = __ID_idpId;
        }
        // First of three native calls: PUT_FLAG_FIRST opens the multi-call put, and the key is 0
        // because only the final call carries the real ID.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST,
                valuePayloadType, valuePayloadType != 0 ? payloadTypeConverter.convertToDatabaseValue(payloadType) : null,
                valueOldSubject, valueOldSubject != 0 ? oldSubjectConverter.convertToDatabaseValue(oldSubjectResult) : null,
                valueNewSubject, valueNewSubject != 0 ? newSubjectConverter.convertToDatabaseValue(newSubjectResult) : null,
                valueIdpId, idpIdResult);

        int valueIdpTitle = 0;
        String idpTitleResult = entity.getIdpTitle();
        if (idpTitleResult != null) {
            valueIdpTitle = __ID_idpTitle;
        }
        int valueQuestionStyle = 0;
        String questionStyleResult = entity.getQuestionStyle();
        if (questionStyleResult != null) {
            valueQuestionStyle = __ID_questionStyle;
        }
        int valueDeviceId = 0;
        String deviceIdResult = entity.getDeviceId();
        if (deviceIdResult != null) {
            valueDeviceId = __ID_deviceId;
        }
        int valueDevicePayloadType = 0;
        EndToEndDeviceEvent devicePayloadTypeResult = entity.getDevicePayloadType();
        if (devicePayloadTypeResult != null) {
            valueDevicePayloadType = __ID_devicePayloadType;
        }
        // Middle call with no flags: it only adds four more string properties to the put opened
        // above.
        collect400000(this.cursor, 0, 0,
                valueIdpTitle, idpTitleResult,
                valueQuestionStyle, questionStyleResult,
                valueDeviceId, deviceIdResult,
                valueDevicePayloadType, valueDevicePayloadType != 0 ? devicePayloadTypeConverter.convertToDatabaseValue(devicePayloadTypeResult) : null);

        int valueRoomId = 0;
        String roomIdResult = entity.getRoomId();
        if (roomIdResult != null) {
            valueRoomId = __ID_roomId;
        }

        // Final call: PUT_FLAG_COMPLETE finishes the put under entity.getId(). The remaining slots
        // hold the three relation target IDs as longs and multiAnswer as int 1 or 0, with unused
        // string, byte-array, int, float and double slots passed as ID 0. It returns the stored
        // ID, for example a newly assigned one when the entity's ID was 0.
        long id = collect313311(this.cursor, entity.getId(), PUT_FLAG_COMPLETE,
                valueRoomId, roomIdResult, 0, null, 0, null, 0, null,
                __ID_messageDataId, entity.getMessageData().getTargetId(), __ID_identityProviderDataId, entity.getIdentityProviderData().getTargetId(),
                __ID_deviceDataId, entity.getDeviceData().getTargetId(), __ID_multiAnswer, entity.isMultiAnswer() ? 1 : 0, 0, 0,
                0, 0, 0, 0.0f, 0, 0.0);
        // Writes the returned ID back so later puts update rather than insert, and so the to-many
        // updates below can link to it.
        entity.setId(id);

        // Sets the store on the entity before the to-many lists are applied.
        attachEntity(entity);
        // Pending changes in the three to-many lists are written only now, after this entity has
        // its ID.
        checkApplyToManyToDb(entity.getPayloadUserData(), MessagePayloadUser.class);
        checkApplyToManyToDb(entity.getPayloadOptionData(), MessagePayloadOption.class);
        checkApplyToManyToDb(entity.getPayloadAnswerData(), MessagePayloadAnswer.class);
        return id;
    }

    private void attachEntity(MessagePayload entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * Handed to the store through the entity info so it can build a cursor for each transaction.
     */
    public static final class Factory implements CursorFactory<MessagePayload> {
        @Override
        public Cursor<MessagePayload> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MessagePayloadCursor(tx, cursor, boxStore);
        }
    }
}
