/*
 * Describes the CryptoState entity to ObjectBox: store name, entity id, class, cursor factory, id
 * getter and fifteen Property descriptors, one per persisted field including id. Static fields are
 * initialised in textual order, so __INSTANCE is created before the Property fields that take it.
 * CryptoStateCursor caches each Property's id from here and shares the id getter. A change to a
 * Property's numbers or converter arguments therefore changes how the cursor writes the record.
 * The get methods all return these same static objects.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox meta data for CryptoState data type.
 */
public final class CryptoState_ implements EntityInfo<CryptoState> {

    public final static String __DB_NAME                = "CryptoState";
    /**
     * Numeric entity id returned by getEntityId.
     */
    public final static int __ENTITY_ID                 = 19;
    public final static String __ENTITY_NAME            = __DB_NAME;
    public final static Class<CryptoState> __ENTITY_CLASS
                                                        = CryptoState.class;
    public final static CursorFactory<CryptoState> __CURSOR_FACTORY
                                                        = new CryptoStateCursor.Factory();
    
    public final static CryptoStateIdGetter __ID_GETTER
                                                        = new CryptoStateIdGetter();
    /**
     * Must stay above the Property fields, since each passes __INSTANCE to its constructor and
     * would otherwise receive null.
     */
    public final static CryptoState_ __INSTANCE         = new CryptoState_();

    /**
     * Ordinal 0, property id 1, long type, true flags it as the id property; in every property
     * below, the id is the ordinal plus one.
     */
    public final static Property<CryptoState> id = new Property<>(__INSTANCE, 0, 1, long.class, "id",true, "id");
    /**
     * The trailing EncryptionConverter and String arguments mark this as a converted property,
     * which matches the cursor encrypting regId before storing it.
     */
    public final static Property<CryptoState> regId = new Property<>(__INSTANCE, 1, 2, String.class, "regId", false, "regId", EncryptionConverter.class, String.class);
    public final static Property<CryptoState> remoteRegId = new Property<>(__INSTANCE, 2, 3, String.class, "remoteRegId", false, "remoteRegId", EncryptionConverter.class, String.class);
    /**
     * version, initiated and ratchet carry no converter arguments, so the cursor stores them as
     * plain numbers, with the booleans written as 1 or 0.
     */
    public final static Property<CryptoState> version = new Property<>(__INSTANCE, 3, 4, int.class, "version");
    public final static Property<CryptoState> initiated = new Property<>(__INSTANCE, 4, 5, boolean.class, "initiated");
    public final static Property<CryptoState> ratchet = new Property<>(__INSTANCE, 5, 6, boolean.class, "ratchet");
    /**
     * rootKey through remoteRatchetKey are all converted strings; the cursor pairs each with its
     * own EncryptionConverter instance.
     */
    public final static Property<CryptoState> rootKey = new Property<>(__INSTANCE, 6, 7, String.class, "rootKey", false, "rootKey", EncryptionConverter.class, String.class);
    public final static Property<CryptoState> chainKey = new Property<>(__INSTANCE, 7, 8, String.class, "chainKey", false, "chainKey", EncryptionConverter.class, String.class);
    public final static Property<CryptoState> ratchetKey = new Property<>(__INSTANCE, 8, 9, String.class, "ratchetKey", false, "ratchetKey", EncryptionConverter.class, String.class);
    public final static Property<CryptoState> ratchetKeyPrivate = new Property<>(__INSTANCE, 9, 10, String.class, "ratchetKeyPrivate", false, "ratchetKeyPrivate", EncryptionConverter.class, String.class);
    public final static Property<CryptoState> remoteChainKey = new Property<>(__INSTANCE, 10, 11, String.class, "remoteChainKey", false, "remoteChainKey", EncryptionConverter.class, String.class);
    public final static Property<CryptoState> remoteRatchetKey = new Property<>(__INSTANCE, 11, 12, String.class, "remoteRatchetKey", false, "remoteRatchetKey", EncryptionConverter.class, String.class);
    /**
     * The three counters are plain ints without a converter, written together with version in the
     * cursor's final collect call.
     */
    public final static Property<CryptoState> counter = new Property<>(__INSTANCE, 12, 13, int.class, "counter");
    public final static Property<CryptoState> prevCounter = new Property<>(__INSTANCE, 13, 14, int.class, "prevCounter");
    public final static Property<CryptoState> remoteCounter = new Property<>(__INSTANCE, 14, 15, int.class, "remoteCounter");

    /**
     * Listed in ordinal order 0 to 14; getAllProperties returns this single shared array, so
     * editing its elements affects every caller.
     */
    @SuppressWarnings("unchecked")
    public final static Property<CryptoState>[] __ALL_PROPERTIES = new Property[]{
        id,
        regId,
        remoteRegId,
        version,
        initiated,
        ratchet,
        rootKey,
        chainKey,
        ratchetKey,
        ratchetKeyPrivate,
        remoteChainKey,
        remoteRatchetKey,
        counter,
        prevCounter,
        remoteCounter
    };

    /**
     * Alias of id, returned by getIdProperty.
     */
    public final static Property<CryptoState> __ID_PROPERTY = id;
    
    @Override
    public Property<CryptoState>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<CryptoState> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CryptoState> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CryptoState> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<CryptoState> getEntityClass() {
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
     * Reads the ID of a CryptoState object
     */
    public final static class CryptoStateIdGetter implements IdGetter<CryptoState> {
        /**
         * Returns the entity's own id, which is 0 until the cursor's put sets the assigned one.
         */
        @Override
        public long getId(CryptoState object) {
            return object.getId();
        }
    }

}
