/*
 * Writes IdentityProvider objects into an ObjectBox store. put sends idpId, name, title and
 * helpUrl in a first native call. It then completes the row with the two image paths, the modified
 * date as milliseconds and the four flags, and stores the returned id back on the entity. No
 * converter is applied, and verificationDate is never written. The nested Factory builds this
 * cursor when ObjectBox asks for one.
 */
package com.rensator.android.library.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Date;

import io.objectbox.internal.CursorFactory;

@SuppressWarnings("unused")
public final class IdentityProviderCursor extends Cursor<IdentityProvider> {
    private static final IdentityProvider_.IdentityProviderIdGetter ID_GETTER = IdentityProvider_.__ID_GETTER;

    /**
     * These property ids are read once, because the collect calls take the numbers, not Property
     * objects.
     */
    private static final int __ID_idpId = IdentityProvider_.idpId.id;
    private static final int __ID_modified = IdentityProvider_.modified.id;
    private static final int __ID_name = IdentityProvider_.name.id;
    private static final int __ID_title = IdentityProvider_.title.id;
    private static final int __ID_helpUrl = IdentityProvider_.helpUrl.id;
    private static final int __ID_canVerifyUser = IdentityProvider_.canVerifyUser.id;
    private static final int __ID_canVerifyCompany = IdentityProvider_.canVerifyCompany.id;
    private static final int __ID_showOnLogin = IdentityProvider_.showOnLogin.id;
    private static final int __ID_useExternalBrowser = IdentityProvider_.useExternalBrowser.id;
    private static final int __ID_imageSmallPath = IdentityProvider_.imageSmallPath.id;
    private static final int __ID_imageLargePath = IdentityProvider_.imageLargePath.id;

    public IdentityProviderCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, IdentityProvider_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(IdentityProvider entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(IdentityProvider entity) {
        String idpId = entity.getIdpId();
        // A null value yields id 0, so the native call skips that slot.
        int __id1 = idpId != null ? __ID_idpId : 0;
        String name = entity.getName();
        int __id2 = name != null ? __ID_name : 0;
        String title = entity.getTitle();
        int __id3 = title != null ? __ID_title : 0;
        String helpUrl = entity.getHelpUrl();
        int __id4 = helpUrl != null ? __ID_helpUrl : 0;

        // PUT_FLAG_FIRST opens the row, and these four strings fill every one of its slots.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, idpId,
                __id2, name,
                __id3, title,
                __id4, helpUrl);

        String imageSmallPath = entity.getImageSmallPath();
        int __id5 = imageSmallPath != null ? __ID_imageSmallPath : 0;
        String imageLargePath = entity.getImageLargePath();
        int __id6 = imageLargePath != null ? __ID_imageLargePath : 0;

        Date modified = entity.getModified();
        int __id7 = modified != null ? __ID_modified : 0;

        // The slot order is fixed by collect313311: three string pairs, one byte-array pair, three
        // long pairs, three int pairs, a float pair and a double pair. Here the image paths take
        // two string slots, modified and two flags fill the longs, and the other two flags fill
        // the first two ints. Booleans go in as 1 or 0, so showOnLogin true writes 1 under its id.
        // Remaining pairs stay empty with id 0.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id5, imageSmallPath,
                __id6, imageLargePath,
                0, null,
                0, null,
                __id7, __id7 != 0 ? modified.getTime() : 0,
                __ID_canVerifyUser, entity.getCanVerifyUser() ? 1 : 0,
                __ID_canVerifyCompany, entity.getCanVerifyCompany() ? 1 : 0,
                __ID_showOnLogin, entity.isShowOnLogin() ? 1 : 0,
                __ID_useExternalBrowser, entity.isUseExternalBrowser() ? 1 : 0,
                0, 0, 0, 0,
                0, 0);
        // Writing the id back makes a later put of the same object update this row rather than add
        // another.
        entity.setId(id);
        return id;
    }

    /**
     * ObjectBox calls createCursor with a transaction and a native cursor handle.
     */
    public static final class Factory implements CursorFactory<IdentityProvider> {
        @Override
        public Cursor<IdentityProvider> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new IdentityProviderCursor(tx, cursor, boxStore);
        }
    }
}
