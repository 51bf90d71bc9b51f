/*
 * Writes DisclaimerData objects into an ObjectBox store. put collects the four string fields in a
 * first native call, converting disclaimer and companyName with EncryptionConverter. It then
 * completes the row with the modified date as epoch milliseconds and stores the returned id back
 * on the entity. The Factory lets DisclaimerData_ create this cursor for a transaction.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Date;

import io.objectbox.internal.CursorFactory;

@SuppressWarnings("unused")
public final class DisclaimerDataCursor extends Cursor<DisclaimerData> {
    private static final DisclaimerData_.DisclaimerDataIdGetter ID_GETTER = DisclaimerData_.__ID_GETTER;

    /**
     * These property ids are copied once from DisclaimerData_, because the collect calls take the
     * numbers.
     */
    private static final int __ID_companyId = DisclaimerData_.companyId.id;
    private static final int __ID_disclaimerId = DisclaimerData_.disclaimerId.id;
    private static final int __ID_modified = DisclaimerData_.modified.id;

    /**
     * Each converted property has its own converter instance, held for the cursor's lifetime.
     */
    private final EncryptionConverter disclaimerConverter = new EncryptionConverter();
    private static final int __ID_disclaimer = DisclaimerData_.disclaimer.id;

    private final EncryptionConverter companyNameConverter = new EncryptionConverter();
    private static final int __ID_companyName = DisclaimerData_.companyName.id;

    public DisclaimerDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DisclaimerData_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DisclaimerData entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DisclaimerData entity) {
        String companyId = entity.getCompanyId();
        // A null value gets id 0, so the collect call skips that slot.
        int __id1 = companyId != null ? __ID_companyId : 0;
        String disclaimerId = entity.getDisclaimerId();
        int __id2 = disclaimerId != null ? __ID_disclaimerId : 0;

        String disclaimer = entity.getDisclaimer();
        int __id3 = disclaimer != null ? __ID_disclaimer : 0;

        String companyName = entity.getCompanyName();
        int __id4 = companyName != null ? __ID_companyName : 0;

        // PUT_FLAG_FIRST opens the row, and these four string slots are its only content. A value
        // is converted only when its field is present.
        collect400000(
                cursor, 0, PUT_FLAG_FIRST,
                __id1, companyId, __id2, disclaimerId,
                __id3, __id3 != 0 ? disclaimerConverter.convertToDatabaseValue(disclaimer) : null,
                __id4, __id4 != 0 ? companyNameConverter.convertToDatabaseValue(companyName) : null);

        Date modified = entity.getModified();
        int __id5 = modified != null ? __ID_modified : 0;

        // collect004000 takes four long slots, and only the first is filled, with
        // modified.getTime(). For example, a date one second after the epoch is stored as 1000.
        // With an entity id of 0 the store assigns a new id and returns it.
        long id = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id5, __id5 != 0 ? modified.getTime() : 0, 0, 0, 0, 0, 0, 0);
        // Writing the id back makes later puts of the same object update this row.
        entity.setId(id);
        return id;
    }

    /**
     * DisclaimerData_.getCursorFactory returns this factory.
     */
    public static final class Factory implements CursorFactory<DisclaimerData> {
        @Override
        public Cursor<DisclaimerData> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DisclaimerDataCursor(tx, cursor, boxStore);
        }
    }
}
