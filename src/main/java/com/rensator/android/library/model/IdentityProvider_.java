/*
 * Describes the IdentityProvider entity to ObjectBox: its database name, numeric entity id, and
 * one Property descriptor per stored field, plus a cursor factory and an id getter. ObjectBox
 * reads these through the EntityInfo methods at the bottom, each of which returns one of the
 * static constants above it. The Property fields also serve as typed handles for queries and
 * sorting on IdentityProvider boxes.
 */
package com.rensator.android.library.model;

import java.util.Date;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * One shared instance, __INSTANCE, is what every Property below points back to as its owning
 * entity.
 */
public final class IdentityProvider_ implements EntityInfo<IdentityProvider> {

    public static final String __DB_NAME = "IdentityProvider";

    /**
     * Numeric entity id, which ObjectBox keeps separately from the entity name; getEntityId
     * returns it.
     */
    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "IdentityProvider";

    public static final Class<IdentityProvider> __ENTITY_CLASS = IdentityProvider.class;

    public static final CursorFactory<IdentityProvider> __CURSOR_FACTORY = new IdentityProviderCursor.Factory();

    public static final IdentityProviderIdGetter __ID_GETTER = new IdentityProviderIdGetter();

    // Created before the properties below, which reference it
    public static final IdentityProvider_ __INSTANCE = new IdentityProvider_();

    /**
     * In each constructor, the first number is the property's index in __ALL_PROPERTIES and the
     * second is its property id. Here the trailing true marks id as the id property, and it is the
     * same object as __ID_PROPERTY.
     */
    public static final Property<IdentityProvider> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<IdentityProvider> idpId = new Property<>(__INSTANCE, 1, 2, String.class, "idpId");

    public static final Property<IdentityProvider> modified = new Property<>(__INSTANCE, 2, 3, Date.class, "modified");

    public static final Property<IdentityProvider> name = new Property<>(__INSTANCE, 3, 4, String.class, "name");

    public static final Property<IdentityProvider> title = new Property<>(__INSTANCE, 4, 5, String.class, "title");

    public static final Property<IdentityProvider> helpUrl = new Property<>(__INSTANCE, 5, 6, String.class, "helpUrl");

    public static final Property<IdentityProvider> canVerifyUser = new Property<>(__INSTANCE, 6, 7, boolean.class, "canVerifyUser");

    public static final Property<IdentityProvider> canVerifyCompany = new Property<>(__INSTANCE, 7, 8, boolean.class, "canVerifyCompany");

    public static final Property<IdentityProvider> showOnLogin = new Property<>(__INSTANCE, 8, 9, boolean.class, "showOnLogin");

    /**
     * Index and property id part ways here: useExternalBrowser sits at index 9 but has id 12,
     * while the two image paths keep ids 10 and 11.
     */
    public static final Property<IdentityProvider> useExternalBrowser = new Property<>(__INSTANCE, 9, 12, boolean.class, "useExternalBrowser");

    public static final Property<IdentityProvider> imageSmallPath = new Property<>(__INSTANCE, 10, 10, String.class, "imageSmallPath");

    public static final Property<IdentityProvider> imageLargePath = new Property<>(__INSTANCE, 11, 11, String.class, "imageLargePath");

    /**
     * The order of this array must match each property's first constructor number, for example
     * imageLargePath at position 11 with index 11.
     */
    @SuppressWarnings("unchecked")
    public static final Property<IdentityProvider>[] __ALL_PROPERTIES = new Property[]{
            id,
            idpId,
            modified,
            name,
            title,
            helpUrl,
            canVerifyUser,
            canVerifyCompany,
            showOnLogin,
            useExternalBrowser,
            imageSmallPath,
            imageLargePath
    };

    public static final Property<IdentityProvider> __ID_PROPERTY = id;

    /**
     * Lets ObjectBox read the long id of an IdentityProvider object by calling its getId.
     */
    public static final class IdentityProviderIdGetter implements IdGetter<IdentityProvider> {

        @Override
        public long getId(IdentityProvider object) {
            return object.getId();
        }
    }

    @Override
    public Property<IdentityProvider>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /**
     * Returns the same Property object as the id field, the one built with the id flag set.
     */
    public Property<IdentityProvider> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<IdentityProvider> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public CursorFactory<IdentityProvider> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<IdentityProvider> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }
}
