/*
 * Describes DisclaimerData to ObjectBox: its entity name, entity id, class, cursor factory, id
 * getter and six properties, with each getter returning one of these static values.
 * DisclaimerDataCursor takes its property ids from the Property fields here, and the same fields
 * act as typed handles elsewhere. disclaimer and companyName are declared with EncryptionConverter
 * as converter, matching what the cursor applies. All members are built once at class
 * initialisation.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import java.util.Date;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "DisclaimerData".
 */
public final class DisclaimerData_ implements EntityInfo<DisclaimerData> {

    public static final String __ENTITY_NAME = "DisclaimerData";

    public static final String __DB_NAME = "DisclaimerData";

    public static final int __ENTITY_ID = 6;

    public static final Class<DisclaimerData> __ENTITY_CLASS = DisclaimerData.class;

    public static final CursorFactory<DisclaimerData> __CURSOR_FACTORY = new DisclaimerDataCursor.Factory();

    public static final DisclaimerDataIdGetter __ID_GETTER = new DisclaimerDataIdGetter();

    /**
     * This is declared before the Property fields because each takes it as its entity, and static
     * fields initialise in text order.
     */
    public final static DisclaimerData_ __INSTANCE = new DisclaimerData_();

    /**
     * The second and third numbers are the ordinal and the property id; here the id is one more
     * than the ordinal throughout. For example, companyName is ordinal 5 with id 6.
     */
    public final static Property<DisclaimerData> id = new Property<DisclaimerData>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<DisclaimerData> companyId = new Property<DisclaimerData>(__INSTANCE, 1, 2, String.class, "companyId");

    public final static Property<DisclaimerData> disclaimerId = new Property<DisclaimerData>(__INSTANCE, 2, 3, String.class, "disclaimerId");

    /**
     * This is a Date property, which the cursor writes as milliseconds in a long slot.
     */
    public final static Property<DisclaimerData> modified = new Property<DisclaimerData>(__INSTANCE, 3, 4, Date.class, "modified");

    /**
     * The converter and stored-type arguments must match the EncryptionConverter that
     * DisclaimerDataCursor applies to disclaimer.
     */
    public final static Property<DisclaimerData> disclaimer = new Property<DisclaimerData>(__INSTANCE, 4, 5, String.class, "disclaimer", false, "disclaimer", EncryptionConverter.class, String.class);

    public final static Property<DisclaimerData> companyName = new Property<DisclaimerData>(__INSTANCE, 5, 6, String.class, "companyName", false, "companyName", EncryptionConverter.class, String.class);

    /**
     * The entries are listed in ordinal order, 0 to 5.
     */
    @SuppressWarnings("unchecked")
    public final static Property<DisclaimerData>[] __ALL_PROPERTIES = new Property[]{
            id,
            companyId,
            disclaimerId,
            modified,
            disclaimer,
            companyName
    };

    /**
     * getIdProperty returns this alias of id.
     */
    public final static Property<DisclaimerData> __ID_PROPERTY = id;

    @Override
    public Property<DisclaimerData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<DisclaimerData> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public CursorFactory<DisclaimerData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<DisclaimerData> getEntityClass() {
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
    public IdGetter<DisclaimerData> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * DisclaimerDataCursor.getId reads the id through this getter, which calls
     * DisclaimerData.getId.
     */
    public static final class DisclaimerDataIdGetter implements IdGetter<DisclaimerData> {

        @Override
        public long getId(DisclaimerData object) {
            return object.getId();

        }
    }

}
