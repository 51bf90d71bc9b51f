/*
 * Writes ThemeData objects into the ObjectBox store by flattening their fields into two native
 * collect calls keyed by the property ids that ThemeData_ defines. Loading this class reads those
 * ids from ThemeData_ once into static fields. The Factory lets the store create a cursor bound to
 * a transaction. After put, the entity carries the id the store returned.
 */
package com.rensator.android.library.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class ThemeDataCursor extends Cursor<ThemeData> {

    private static final ThemeData_.ThemeDataIdGetter ID_GETTER = ThemeData_.__ID_GETTER;

    /**
     * The collect calls place each value by these cached property ids, not by property positions.
     */
    private static final int __ID_themeId = ThemeData_.themeId.id;
    private static final int __ID_modified = ThemeData_.modified.id;
    private static final int __ID_name = ThemeData_.name.id;
    private static final int __ID_topBarLogoUrl = ThemeData_.topBarLogoUrl.id;
    private static final int __ID_avatarBackgroundColor = ThemeData_.avatarBackgroundColor.id;
    private static final int __ID_buttonColor = ThemeData_.buttonColor.id;
    private static final int __ID_buttonActiveColor = ThemeData_.buttonActiveColor.id;
    private static final int __ID_linkColor = ThemeData_.linkColor.id;
    private static final int __ID_mainColor = ThemeData_.mainColor.id;
    private static final int __ID_mainActiveColor = ThemeData_.mainActiveColor.id;
    private static final int __ID_topColor = ThemeData_.topColor.id;
    private static final int __ID_topActiveColor = ThemeData_.topActiveColor.id;
    private static final int __ID_topMenuActiveColor = ThemeData_.topMenuActiveColor.id;
    private static final int __ID_logoActionBarTransparency = ThemeData_.logoActionBarTransparency.id;

    public ThemeDataCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
        super(tx, cursorHandle, ThemeData_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ThemeData entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @noinspection ConstantConditions
     */
    @Override
    public long put(ThemeData entity) {
        String themeId = entity.getThemeId();
        // A property id of 0 tells collect to skip that slot, so null strings leave their columns
        // unwritten.
        int __id_themeId = themeId != null ? __ID_themeId : 0;
        String name = entity.getName();
        int __id_name = name != null ? __ID_name : 0;
        String topBarLogoUrl = entity.getTopBarLogoUrl();
        int __id_topBarLogoUrl = topBarLogoUrl != null ? __ID_topBarLogoUrl : 0;
        Date modified = entity.getModified();
        // modified is passed as its getTime() milliseconds when present. When it is absent, both
        // its id and its value are 0, so the slot is skipped.
        int __id_modified = modified != null ? __ID_modified : 0;

        // Properties are written in two batches; the second call completes the entity and returns its id
        collect313311(cursor, 0, 1,__id_themeId, themeId ,__id_name, name, __id_topBarLogoUrl, topBarLogoUrl, 0, null, __id_modified, __id_modified != 0 ? modified.getTime() : 0L,
                __ID_avatarBackgroundColor, entity.getAvatarBackgroundColor(), __ID_buttonColor, entity.getButtonColor(), __ID_buttonActiveColor, entity.getButtonActiveColor(),
                __ID_linkColor, entity.getLinkColor(), __ID_mainColor, entity.getMainColor(), 0, 0, 0, 0);

        // The Boolean is written as 1 or 0 only when it is non-null. The id check comes first in
        // the &&, so a null value is never unboxed. Example: TRUE gives value 1, FALSE gives value
        // 0, and null gives id 0, so the slot is skipped.
        Boolean logoActionBarTransparency = entity.getLogoActionBarTransparency();
        int __id_logoActionBarTransparency = logoActionBarTransparency != null ? __ID_logoActionBarTransparency : 0;
        long id = collect313311(cursor, entity.getId(), 2, 0, null, 0, null, 0, null, 0, null,
                __ID_mainActiveColor, entity.getMainActiveColor(), __ID_topColor, entity.getTopColor(), __ID_topActiveColor, entity.getTopActiveColor(),
                __ID_topMenuActiveColor, entity.getTopMenuActiveColor(), __id_logoActionBarTransparency,  (__id_logoActionBarTransparency != 0 && logoActionBarTransparency)? 1:0, 0, 0, 0,0,0,0);
        // Writing the returned id back lets later puts update the same row, and gives
        // ThemeData.equals an id above 0 to compare.
        entity.setId(id);
        return id;
    }

    public static final class Factory implements CursorFactory<ThemeData> {
        @Override
        public Cursor<ThemeData> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ThemeDataCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
