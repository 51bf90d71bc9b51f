/*
 * ObjectBox metadata for CryptoMessageKey: class, names, entity id, id getter, cursor factory and
 * five properties. One of them, stateDataId, is a long that holds the target id of the to-one
 * link. The stateData RelationInfo joins that property to CryptoState_ and reads the entity's
 * ToOne through a getter. The entity's ToOne field initializer and CryptoMessageKeyCursor both
 * depend on these static fields.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

public final class CryptoMessageKey_ implements EntityInfo<CryptoMessageKey> {

    public static final Class<CryptoMessageKey> __ENTITY_CLASS = CryptoMessageKey.class;

    public static final CursorFactory<CryptoMessageKey> __CURSOR_FACTORY = new CryptoMessageKeyCursor.Factory();

    public static final CryptoMessageKeyIdGetter __ID_GETTER = new CryptoMessageKeyIdGetter();

    /**
     * Declared ahead of every Property and the RelationInfo, since each of them is constructed
     * with this instance and static fields initialize top to bottom.
     */
    public static final CryptoMessageKey_ __INSTANCE = new CryptoMessageKey_();

    public static final Property<CryptoMessageKey> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<CryptoMessageKey> key = new Property<>(__INSTANCE, 1, 2, String.class, "key", false,"key", EncryptionConverter.class, String.class);

    public static final Property<CryptoMessageKey> authKey = new Property<>(__INSTANCE, 2, 3, String.class, "authKey", false,"authKey", EncryptionConverter.class, String.class);

    /**
     * Converted with EncryptionConverter to a String column, matching ivConverter in the cursor.
     */
    public static final Property<CryptoMessageKey> iv = new Property<>(__INSTANCE, 3, 4, String.class, "iv", false,"iv", EncryptionConverter.class, String.class);

    /**
     * The long column in which CryptoMessageKeyCursor.put writes stateData's target id.
     */
    public static final Property<CryptoMessageKey> stateDataId = new Property<>(__INSTANCE, 4, 5, long.class, "stateDataId", true);

    /**
     * The array holds the five columns in ordinal order; the relation below is kept separately.
     */
    @SuppressWarnings("unchecked")
    public static final Property<CryptoMessageKey>[] __ALL_PROPERTIES = new Property[]{
            id,
            key,
            authKey,
            iv,
            stateDataId
    };

    public static final Property<CryptoMessageKey> __ID_PROPERTY = id;

    @Override
    public Class<CryptoMessageKey> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __DB_NAME;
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
    public Property<CryptoMessageKey>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<CryptoMessageKey> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CryptoMessageKey> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CryptoMessageKey> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public static final String __DB_NAME = "CryptoMessageKey";

    /**
     * Returned by getEntityId.
     */
    public static final int __ENTITY_ID = 20;

    public static final String __ENTITY_NAME = "CryptoMessageKey";

    public static final class CryptoMessageKeyIdGetter implements IdGetter<CryptoMessageKey> {
        @Override
        public long getId(CryptoMessageKey object) {
            return object.getId();
        }
    }

    /**
     * Has to stay below stateDataId: declared earlier, it would receive null for that property
     * during static initialization. It pairs this entity with CryptoState_.__INSTANCE as the
     * target.
     */
    public static final RelationInfo<CryptoMessageKey, CryptoState> stateData =
            new RelationInfo<>(__INSTANCE, CryptoState_.__INSTANCE,
                    stateDataId, new ToOneGetter<CryptoMessageKey>() {
                // Lets ObjectBox reach a key's ToOne without knowing the field, by calling the
                // entity's own getter.
                @Override
                public ToOne<CryptoState> getToOne(CryptoMessageKey entity) {
                    return entity.getStateData();
                }
            });
}
