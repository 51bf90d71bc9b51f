/*
 * Metadata that lets ObjectBox map CryptoIdentityKey: its class, names, entity id, the id getter,
 * the cursor factory and five properties. Four of the properties declare EncryptionConverter with
 * a String database type. The accessors return the static constants, and CryptoIdentityKeyCursor
 * takes its property ids from the Property fields here. Because static fields initialize in order,
 * __INSTANCE comes before the properties that reference it, and __ID_PROPERTY after id.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CryptoIdentityKey_ implements EntityInfo<CryptoIdentityKey> {

    public static final Class<CryptoIdentityKey> __ENTITY_CLASS = CryptoIdentityKey.class;

    /**
     * Creating the nested Factory only builds a small object; it needs nothing else from this
     * class.
     */
    public static final CursorFactory<CryptoIdentityKey> __CURSOR_FACTORY = new CryptoIdentityKeyCursor.Factory();

    public static final CryptoIdentityKeyIdGetter __ID_GETTER = new CryptoIdentityKeyIdGetter();

    public static final CryptoIdentityKey_ __INSTANCE = new CryptoIdentityKey_();

    /**
     * Ordinal 0, property id 1, flagged true as the primary key with db name "id".
     */
    public static final Property<CryptoIdentityKey> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * The arguments after the name give the db name, the converter class and the stored type
     * String, matching regIdConverter in the cursor.
     */
    public static final Property<CryptoIdentityKey> regId = new Property<>(__INSTANCE, 1, 2, String.class, "regId", false,"regId", EncryptionConverter.class, String.class);

    public static final Property<CryptoIdentityKey> publicKey = new Property<>(__INSTANCE, 2, 3, String.class, "publicKey", false,"publicKey", EncryptionConverter.class, String.class);

    public static final Property<CryptoIdentityKey> privateKey = new Property<>(__INSTANCE, 3, 4, String.class, "privateKey", false,"privateKey", EncryptionConverter.class, String.class);

    /**
     * Ordinal 4 and property id 5, the last slot written by CryptoIdentityKeyCursor.put.
     */
    public static final Property<CryptoIdentityKey> signature = new Property<>(__INSTANCE, 4, 5, String.class, "signature", false,"signature", EncryptionConverter.class, String.class);

    /**
     * Lists the properties in ordinal order 0 to 4.
     */
    @SuppressWarnings("unchecked")
    public static final Property<CryptoIdentityKey>[] __ALL_PROPERTIES = new Property[]{
            id,
            regId,
            publicKey,
            privateKey,
            signature
    };

    public static final Property<CryptoIdentityKey> __ID_PROPERTY = id;

    @Override
    public Class<CryptoIdentityKey> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        // Returns __DB_NAME; both name constants hold "CryptoIdentityKey", so the result is the
        // same either way.
        return __DB_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        // Returns the constant __ENTITY_ID defined below.
        return __ENTITY_ID;
    }

    @Override
    public Property<CryptoIdentityKey>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<CryptoIdentityKey> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CryptoIdentityKey> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CryptoIdentityKey> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public static final String __DB_NAME = "CryptoIdentityKey";

    public static final int __ENTITY_ID = 21;

    public static final String __ENTITY_NAME = "CryptoIdentityKey";

    /**
     * Returns the entity's stored id; CryptoIdentityKeyCursor.getId reaches it through the shared
     * __ID_GETTER.
     */
    public static final class CryptoIdentityKeyIdGetter implements IdGetter<CryptoIdentityKey> {
        @Override
        public long getId(CryptoIdentityKey object) {
            return object.getId();
        }
    }
}
