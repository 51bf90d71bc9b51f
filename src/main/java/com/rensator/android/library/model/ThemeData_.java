/*
 * Describes the ThemeData entity to ObjectBox: fifteen properties with their types and ids, the id
 * property, the entity name and id, and the hooks for reading ids and creating cursors. The store
 * uses the id getter to read ids and the cursor factory to create ThemeDataCursor instances. The
 * Property objects are built once in the static initializer and shared. ThemeDataCursor copies
 * their ids into its own constants, so those ids must stay in step with the stored model. The
 * EntityInfo overrides only return the static fields, and this entity declares no relations.
 */
package com.rensator.android.library.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class ThemeData_ implements EntityInfo<ThemeData> {

    public static final Property<ThemeData> id;
    public static final Property<ThemeData> themeId;
    public static final Property<ThemeData> modified;
    public static final Property<ThemeData> name;
    public static final Property<ThemeData> topBarLogoUrl;
    public static final Property<ThemeData> avatarBackgroundColor;
    public static final Property<ThemeData> buttonColor;
    public static final Property<ThemeData> buttonActiveColor;
    public static final Property<ThemeData> linkColor;
    public static final Property<ThemeData> mainColor;
    public static final Property<ThemeData> mainActiveColor;
    public static final Property<ThemeData> topColor;
    public static final Property<ThemeData> topActiveColor;
    public static final Property<ThemeData> topMenuActiveColor;
    public static final Property<ThemeData> logoActionBarTransparency;

    public static final Property<ThemeData>[] __ALL_PROPERTIES;

    public static final Property<ThemeData> __ID_PROPERTY;

    public static final String __DB_NAME = "ThemeData";

    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "ThemeData";

    public static final Class<ThemeData> __ENTITY_CLASS = ThemeData.class;

    public static final CursorFactory<ThemeData> __CURSOR_FACTORY = new ThemeDataCursor.Factory();

    public static final ThemeDataIdGetter __ID_GETTER = new ThemeDataIdGetter();

    /**
     * __INSTANCE must stay above the static block, since each Property is created with it as owner
     * and fields initialize in textual order.
     */
    public static final ThemeData_ __INSTANCE = new ThemeData_();

    static {
        // The true flag and the repeated "id" name mark this as the id property. Here the first
        // numbers run from 0 to 14 and the second from 1 to 15, so each id is one above its
        // position.
        id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
        themeId = new Property<>(__INSTANCE, 1, 2, String.class, "themeId");
        // modified is declared as Date, while ThemeDataCursor passes it to the store as getTime()
        // milliseconds.
        modified = new Property<>(__INSTANCE, 2, 3, Date.class, "modified");
        name = new Property<>(__INSTANCE, 3, 4, String.class, "name");
        topBarLogoUrl = new Property<>(__INSTANCE, 4, 5, String.class, "topBarLogoUrl");
        // The nine colour properties are plain int, so put always passes them with their ids. Only
        // logoActionBarTransparency is a nullable Boolean.
        avatarBackgroundColor = new Property<>(__INSTANCE, 5, 6, int.class, "avatarBackgroundColor");
        buttonColor = new Property<>(__INSTANCE, 6, 7, int.class, "buttonColor");
        buttonActiveColor = new Property<>(__INSTANCE, 7, 8, int.class, "buttonActiveColor");
        linkColor = new Property<>(__INSTANCE, 8, 9, int.class, "linkColor");
        mainColor = new Property<>(__INSTANCE, 9, 10, int.class, "mainColor");
        mainActiveColor = new Property<>(__INSTANCE, 10, 11, int.class, "mainActiveColor");
        topColor = new Property<>(__INSTANCE, 11, 12, int.class, "topColor");
        topActiveColor = new Property<>(__INSTANCE, 12, 13, int.class, "topActiveColor");
        topMenuActiveColor = new Property<>(__INSTANCE, 13, 14, int.class, "topMenuActiveColor");
        logoActionBarTransparency = new Property<>(__INSTANCE, 14, 15, Boolean.class, "logoActionBarTransparency");
        // The array order must match each property's first number, which is its position here.
        __ALL_PROPERTIES = new Property[]{
                id,
                themeId,
                modified,
                name,
                topBarLogoUrl,
                avatarBackgroundColor,
                buttonColor,
                buttonActiveColor,
                linkColor,
                mainColor,
                mainActiveColor,
                topColor,
                topActiveColor,
                topMenuActiveColor,
                logoActionBarTransparency
        };
        __ID_PROPERTY = id;
    }

    @Override
    public Property<ThemeData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ThemeData> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ThemeData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ThemeData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<ThemeData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Returns the entity's id field unchanged; ThemeDataCursor.getId goes through this same
     * getter.
     */
    public static final class ThemeDataIdGetter implements IdGetter<ThemeData> {
        @Override
        public long getId(ThemeData object) {
            return object.getId();
        }
    }
}
