/*
 * Writes Device objects into an ObjectBox store within one transaction. put first stores any
 * linked Account or UserInfo that still needs storing. It then sends the fields to the native
 * cursor in two collect calls: the first opens the row and the second completes it and returns the
 * id. deviceType and deviceName pass through EncryptionConverter before being written, while the
 * other strings are written as given. The nested Factory is what Device_ hands to ObjectBox so it
 * can build this cursor.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

@SuppressWarnings("unused")
public final class DeviceCursor extends Cursor<Device> {
    /**
     * This is the same getter instance as Device_.__ID_GETTER, and getId delegates to it.
     */
    private static final Device_.DeviceIdGetter ID_GETTER = Device_.__ID_GETTER;

    /**
     * Each converted property has its own converter instance, held for the cursor's lifetime.
     */
    private final EncryptionConverter deviceTypeConverter = new EncryptionConverter();

    private final EncryptionConverter deviceNameConverter = new EncryptionConverter();

    /**
     * These property ids are copied once from Device_, because the collect calls take the numbers,
     * not the Property objects.
     */
    private static final int __ID_userJid = Device_.userJid.id;
    private static final int __ID_machineId = Device_.machineId.id;
    private static final int __ID_deviceId = Device_.deviceId.id;
    private static final int __ID_deviceType = Device_.deviceType.id;
    private static final int __ID_deviceName = Device_.deviceName.id;
    private static final int __ID_accountDataId = Device_.accountDataId.id;
    private static final int __ID_userDataId = Device_.userDataId.id;

    public DeviceCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Device_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Device entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Device entity) {
        {
            // Storing an unsaved target first gives it an id, which is later written into the
            // accountDataId slot. A target that was never stored has no id to write.
            ToOne<Account> relationField = entity.getAccountData();
            if (relationField != null && relationField.internalRequiresPutTarget()) {
                //noinspection unchecked
                Cursor<Account> targetCursor = (Cursor<Account>) getRelationTargetCursor(Account.class);
                // The target cursor exists only for this call and is closed in finally, even when
                // storing the target throws.
                try {
                    relationField.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }
        {
            ToOne<UserInfo> relationField = entity.getUserData();
            if (relationField != null && relationField.internalRequiresPutTarget()) {
                //noinspection unchecked
                Cursor<UserInfo> targetCursor = (Cursor<UserInfo>) getRelationTargetCursor(UserInfo.class);
                try {
                    relationField.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }
        String userJid = entity.getUserJid();
        // A null value gets property id 0, which tells the native collect call to skip that slot.
        int __id1 = userJid != null ? __ID_userJid : 0;
        String machineId = entity.getMachineId();
        int __id2 = machineId != null ? __ID_machineId : 0;
        String deviceId = entity.getDeviceId();
        int __id3 = deviceId != null ? __ID_deviceId : 0;
        String deviceType = entity.getDeviceType();
        int __id4 = deviceType != null ? __ID_deviceType : 0;
        String deviceName = entity.getDeviceName();
        int __id5 = deviceName != null ? __ID_deviceName : 0;

        // In this first call, PUT_FLAG_FIRST opens the row with four string slots, and deviceType
        // is converted only when it is present.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST,
                __id1, userJid, __id2, machineId, __id3, deviceId,
                __id4, __id4 != 0 ? deviceTypeConverter.convertToDatabaseValue(deviceType) : null);

        // In this second call, PUT_FLAG_COMPLETE finishes the row with one converted string and
        // the two relation target ids in long slots. The remaining string, byte-array, long, int,
        // float and double pairs are left empty with id 0. It passes the entity's current id; with
        // 0 the store assigns a new id and returns it.
        long id2 = collect313311(this.cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id5, __id5 != 0 ? deviceNameConverter.convertToDatabaseValue(deviceName) : null, 0, null, 0, null,
                0, null, __ID_accountDataId, entity.getAccountData().getTargetId(), __ID_userDataId, entity.getUserData().getTargetId(),
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0);
        // Writing the returned id back makes a later put of the same object update this row
        // instead of adding another.
        entity.setId(id2);

        attachEntity(entity);
        return id2;
    }

    /**
     * Gives the stored entity the cursor's store reference.
     */
    private void attachEntity(Device entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * ObjectBox calls createCursor with a transaction and a native cursor handle.
     */
    public static final class Factory implements CursorFactory<Device> {
        @Override
        public Cursor<Device> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DeviceCursor(tx, cursor, boxStore);
        }
    }
}
