/*
 * Describes the CryptoSignedPreKey entity to ObjectBox: its store name, entity id, Java class,
 * cursor factory, id getter and five Property descriptors. The static fields are initialised in
 * textual order, and each Property takes __INSTANCE, so the instance must be declared before them.
 * CryptoSignedPreKeyCursor reads the Property id values from here and the shared id getter, so a
 * renumbered property changes what the cursor writes.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox meta data for CryptoSignedPreKey data type.
 */
public final class CryptoSignedPreKey_ implements EntityInfo<CryptoSignedPreKey> {

    public final static String __DB_NAME                = "CryptoSignedPreKey";
    /**
     * Numeric entity id returned by getEntityId.
     */
    public final static int __ENTITY_ID                 = 23;
    public final static String __ENTITY_NAME            = __DB_NAME;
    public final static Class<CryptoSignedPreKey> __ENTITY_CLASS
                                                        = CryptoSignedPreKey.class;
    public final static CursorFactory<CryptoSignedPreKey> __CURSOR_FACTORY
                                                        = new CryptoSignedPreKeyCursor.Factory();
    
    public final static CryptoSignedPreKeyIdGetter __ID_GETTER
                                                        = new CryptoSignedPreKeyIdGetter();
    /**
     * Declared before the Property fields because each of them passes __INSTANCE to its
     * constructor; placed after them, they would receive null.
     */
    public final static CryptoSignedPreKey_ __INSTANCE  = new CryptoSignedPreKey_();

    /**
     * Arguments give ordinal 0, property id 1, type, name, true to flag this as the id property,
     * and the stored name.
     */
    public final static Property<CryptoSignedPreKey> id = new Property<>(__INSTANCE, 0, 1, long.class, "id",true, "id");
    /**
     * The two trailing classes name EncryptionConverter as converter and String as the entity-side
     * type, so the stored value is the converter's output; property id 2 is what the cursor caches
     * as __ID_regId.
     */
    public final static Property<CryptoSignedPreKey> regId = new Property<>(__INSTANCE, 1, 2, String.class, "regId", false, "regId", EncryptionConverter.class, String.class);
    public final static Property<CryptoSignedPreKey> publicKey = new Property<>(__INSTANCE, 2, 3, String.class, "publicKey", false, "publicKey", EncryptionConverter.class, String.class);
    public final static Property<CryptoSignedPreKey> privateKey = new Property<>(__INSTANCE, 3, 4, String.class, "privateKey", false, "privateKey", EncryptionConverter.class, String.class);
    public final static Property<CryptoSignedPreKey> signature = new Property<>(__INSTANCE, 4, 5, String.class, "signature", false, "signature", EncryptionConverter.class, String.class);

    /**
     * Listed in ordinal order 0 to 4; getAllProperties hands out this one shared array, so
     * changing its elements would affect every caller.
     */
    @SuppressWarnings("unchecked")
    public final static Property<CryptoSignedPreKey>[] __ALL_PROPERTIES = new Property[] {
        id,
        regId,
        publicKey,
        privateKey,
        signature
    };

    /**
     * Alias of id used by getIdProperty.
     */
    public final static Property<CryptoSignedPreKey> __ID_PROPERTY = id;
    
    @Override
    public Property<CryptoSignedPreKey>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<CryptoSignedPreKey> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CryptoSignedPreKey> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CryptoSignedPreKey> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<CryptoSignedPreKey> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the ID of a CryptoSignedPreKey object
     */
    public final static class CryptoSignedPreKeyIdGetter implements IdGetter<CryptoSignedPreKey> {
        /**
         * Plain delegation to the entity's own id, which is 0 until a put assigns one.
         */
        @Override
        public long getId(CryptoSignedPreKey object) {
            return object.getId();
        }
    }

}
