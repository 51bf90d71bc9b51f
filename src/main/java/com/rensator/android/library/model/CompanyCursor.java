/*
 * Writes Company rows into ObjectBox in a single native call. It reads the property ids from
 * Company_, converts companyName with EncryptionConverter, and copies the id the store assigns
 * back onto the entity. Company has no relations, so unlike ChatMemberCursor nothing is stored
 * first and no store is attached.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor that writes {@link Company} entities.
 */
public final class CompanyCursor extends Cursor<Company> {
    private static final Company_.CompanyIdGetter ID_GETTER = Company_.__ID_GETTER;

    @SuppressWarnings("all")
    private static final int __ID_companyId = Company_.companyId.id;
    @SuppressWarnings("all")
    private static final int __ID_companyName = Company_.companyName.id;

    private final EncryptionConverter companyNameConverter = new EncryptionConverter();

    public CompanyCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Company_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Company entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Company entity) {
        String companyId = entity.getCompanyId();
        // Each value is paired with its property id or 0. A null companyId gives 0 and leaves its
        // slot unused, while a set one goes in under id 2, taken from Company_.companyId.
        int __id1 = companyId != null ? __ID_companyId : 0;
        String companyName = entity.getCompanyName();
        int __id2 = companyName != null ? __ID_companyName : 0;
        // The converter runs only for a non-null name, so it never receives a missing name.
        String companyNameString = __id2 != 0 ? companyNameConverter.convertToDatabaseValue(companyName) : null;

        // Writes all properties in one native call and returns the assigned id.
        long __assignedId = collect313311(cursor, entity.getId(), 3,
                __id1, __id1 != 0 ? companyId : null, __id2, companyNameString, 0, null, 0, null, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    @SuppressWarnings("unused")
    public static final class Factory implements CursorFactory<Company> {
        @Override
        public Cursor<Company> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new CompanyCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
