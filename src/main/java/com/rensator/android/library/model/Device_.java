/*
 * Describes the Device entity to ObjectBox: its name, numeric entity id, Java class, cursor
 * factory and id getter, each persisted property, and two to-one relations. DeviceCursor reads its
 * property ids from the static Property fields here, and the same fields serve as typed handles
 * elsewhere. Every member is static and is built once when the class initialises. __INSTANCE is
 * created before the properties and relations that refer to it.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.relation.ToOne;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;

import io.objectbox.relation.RelationInfo;

/**
 * Properties for entity "Device".
 */
public final class Device_ implements EntityInfo<Device> {

    public static final String __ENTITY_NAME = "Device";

    public static final String __DB_NAME = "Device";

    public static final int __ENTITY_ID = 12;

    public static final Class<Device> __ENTITY_CLASS = Device.class;

    public static final CursorFactory<Device> __CURSOR_FACTORY = new DeviceCursor.Factory();

    public static final DeviceIdGetter __ID_GETTER = new DeviceIdGetter();

    /**
     * This must stay above the Property and RelationInfo fields. Static fields initialise in text
     * order, so moving it below them would hand them a null entity.
     */
    public final static Device_ __INSTANCE = new Device_();

    /**
     * The arguments are the entity, the ordinal (its position in __ALL_PROPERTIES), the property
     * id that DeviceCursor writes under, the Java type and the name. The extra arguments mark this
     * as the id property.
     */
    public final static Property<Device> id = new Property<Device>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<Device> userJid = new Property<Device>(__INSTANCE, 1, 2, String.class, "userJid");

    public final static Property<Device> machineId = new Property<Device>(__INSTANCE, 2, 3, String.class, "machineId");

    public final static Property<Device> deviceId = new Property<Device>(__INSTANCE, 3, 4, String.class, "deviceId");

    /**
     * The trailing arguments name EncryptionConverter as the converter and String as the stored
     * type, matching the conversion DeviceCursor applies to deviceType before writing.
     */
    public final static Property<Device> deviceType = new Property<Device>(__INSTANCE, 4, 5, String.class, "deviceType", false, "deviceType", EncryptionConverter.class, String.class);

    /**
     * deviceName is declared with the same converter and stored type, again matching DeviceCursor.
     */
    public final static Property<Device> deviceName = new Property<Device>(__INSTANCE, 5, 6, String.class, "deviceName", false, "deviceName", EncryptionConverter.class, String.class);

    /**
     * The ordinals keep counting (6 and 7) while the property ids jump to 9 and 10, so the two
     * numbers must not be swapped. This property holds the target id of the accountData relation.
     */
    public final static Property<Device> accountDataId = new Property<Device>(__INSTANCE, 6, 9, long.class, "accountDataId", true);

    public final static Property<Device> userDataId = new Property<Device>(__INSTANCE, 7, 10, long.class, "userDataId", true);

    /**
     * The entries must follow the ordinals 0 to 7 given in each Property.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Device>[] __ALL_PROPERTIES = new Property[]{
            id,
            userJid,
            machineId,
            deviceId,
            deviceType,
            deviceName,
            accountDataId,
            userDataId
    };

    public final static Property<Device> __ID_PROPERTY = id;

    /**
     * Links Device to Account through the accountDataId property. The getter returns the entity's
     * ToOne so ObjectBox can read and set its target.
     */
    public final static RelationInfo<Device, Account> accountData = new RelationInfo<Device, Account>(__INSTANCE,
            Account_.__INSTANCE, accountDataId, new ToOneGetter<Device>() {
        @Override
        public ToOne<Account> getToOne(Device entity) {
            return entity.getAccountData();
        }
    });

    /**
     * Links Device to UserInfo in the same way, backed by userDataId.
     */
    public final static RelationInfo<Device, UserInfo> userData = new RelationInfo<Device, UserInfo>(__INSTANCE,
            UserInfo_.__INSTANCE, userDataId, new ToOneGetter<Device>() {
        @Override
        public ToOne<UserInfo> getToOne(Device entity) {
            return entity.getUserData();
        }
    });

    @Override
    public Property<Device>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<Device> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public CursorFactory<Device> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<Device> getEntityClass() {
        return __ENTITY_CLASS;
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
    public IdGetter<Device> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * DeviceCursor.getId reads an object's id through this getter, which calls Device.getId.
     */
    public static final class DeviceIdGetter implements IdGetter<Device> {

        @Override
        public long getId(Device object) {
            return object.getId();

        }
    }

}
