/*
 * Describes the CryptoBody entity to ObjectBox: its class, names, entity id, five properties with
 * their ordinals and property ids, the id getter and the cursor factory. Each override only
 * returns one of these static constants. CryptoBodyCursor reads its property ids from the fields
 * here when it writes. Only body declares EncryptionConverter, so it is the single column stored
 * in converted form.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CryptoBody_ implements EntityInfo<CryptoBody> {

    public static final Class<CryptoBody> __ENTITY_CLASS = CryptoBody.class;

    public static final CursorFactory<CryptoBody> __CURSOR_FACTORY = new CryptoBodyCursor.Factory();

    public static final CryptoBodyIdGetter __ID_GETTER = new CryptoBodyIdGetter();

    /**
     * Has to be created before the Property fields, because static fields initialize top to bottom
     * and each Property is built with this instance.
     */
    public static final CryptoBody_ __INSTANCE = new CryptoBody_();

    /**
     * Ordinal 0 and property id 1; the true flag together with the db name "id" marks this as the
     * primary key property.
     */
    public static final Property<CryptoBody> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<CryptoBody> referenceId = new Property<>(__INSTANCE, 1, 2, String.class, "referenceId");

    public static final Property<CryptoBody> threadJid = new Property<>(__INSTANCE, 2, 3, String.class, "threadJid");

    public static final Property<CryptoBody> accountJid = new Property<>(__INSTANCE, 3, 4, String.class, "accountJid");

    /**
     * Names EncryptionConverter with String as the stored type, matching the converter that
     * CryptoBodyCursor.put applies to body.
     */
    public static final Property<CryptoBody> body = new Property<>(__INSTANCE, 4, 5, String.class, "body", false,"body", EncryptionConverter.class, String.class);

    /**
     * The order follows the ordinals 0 to 4 given to each property above.
     */
    @SuppressWarnings("unchecked")
    public static final Property<CryptoBody>[] __ALL_PROPERTIES = new Property[]{
            id,
            referenceId,
            threadJid,
            accountJid,
            body
    };

    /**
     * Declared after id so that it does not capture a null reference during static initialization.
     */
    public static final Property<CryptoBody> __ID_PROPERTY = id;

    @Override
    public Class<CryptoBody> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        // Returns __DB_NAME, which holds the same string as __ENTITY_NAME, so the entity name and
        // the db name match.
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
    public Property<CryptoBody>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<CryptoBody> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CryptoBody> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CryptoBody> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public static final String __DB_NAME = "CryptoBody";

    public static final int __ENTITY_ID = 24;

    public static final String __ENTITY_NAME = "CryptoBody";

    /**
     * Reads the primary key through the entity's own getter; CryptoBodyCursor.getId goes through
     * the shared __ID_GETTER instance.
     */
    public static final class CryptoBodyIdGetter implements IdGetter<CryptoBody> {
        @Override
        public long getId(CryptoBody object) {
            return object.getId();
        }
    }
}
