/*
 * Writes Verification objects into the native store. Before writing, put saves any pending ToOne
 * targets. It then fills one row in two collect calls: first the type string and the three
 * relation ids, then the date together with the entity id. Finally it copies the returned id back
 * into the entity and attaches the store to it.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.VerificationTypeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

import java.util.Date;

import app.chat.enums.AccountType;

public final class VerificationCursor extends Cursor<Verification> {
    
    /**
     * One converter per cursor. put uses it to turn a non-null AccountType into the stored string.
     */
    private final VerificationTypeConverter verificationTypeConverter = new VerificationTypeConverter();
    
    public VerificationCursor(Transaction transaction, long rawCursor, BoxStore boxStore) {
        super(transaction, rawCursor, Verification_.__INSTANCE, boxStore);
    }
    
    private static final Verification_.VerificationIdGetter ID_GETTER = Verification_.__ID_GETTER;
    
    /**
     * Property ids come from Verification_ and tell each collect call which column a value belongs
     * to.
     */
    private static final int __ID_verificationType = Verification_.verificationType.id;
    private static final int __ID_verificationDate = Verification_.verificationDate.id;
    private static final int __ID_providerDataId = Verification_.providerDataId.id;
    private static final int __ID_userDataId = Verification_.userDataId.id;
    private static final int __ID_companyDataId = Verification_.companyDataId.id;
    
    @Override
    public long getId(Verification entity) {
        return ID_GETTER.getId(entity);
    }
    
    @Override
    public long put(Verification entity) {
        ToOne<IdentityProvider> providerData = entity.getProviderData();
        // A target that has been set but not stored is put through its own cursor first, so
        // getTargetId below returns a real id. The finally block closes that cursor even if the
        // put fails.
        if (providerData != null && providerData.internalRequiresPutTarget()) {
            Cursor<IdentityProvider> target = getRelationTargetCursor(IdentityProvider.class);
            try {
                providerData.internalPutTarget(target);
            } finally {
                target.close();
            }
        }
        ToOne<UserInfo> userData = entity.getUserData();
        if (userData != null && userData.internalRequiresPutTarget()) {
            Cursor<UserInfo> target = getRelationTargetCursor(UserInfo.class);
            try {
                userData.internalPutTarget(target);
            } finally {
                target.close();
            }
        }
        ToOne<Company> companyData = entity.getCompanyData();
        if (companyData != null && companyData.internalRequiresPutTarget()) {
            Cursor<Company> target = getRelationTargetCursor(Company.class);
            try {
                companyData.internalPutTarget(target);
            } finally {
                target.close();
            }
        }
        
        AccountType verificationType = entity.getVerificationType();
        // A zero property id marks the slot as unused. A null type therefore writes nothing, and
        // the converter is never called with null.
        int __id1 = verificationType != null ? __ID_verificationType : 0;
        String verificationType1 = __id1 != 0 ? verificationTypeConverter.convertToDatabaseValue(verificationType) : null;
        
        // The first call opens the row with PUT_FLAG_FIRST and a 0 id. It carries the type string
        // and the three relation target ids, and the unused slots get a 0 id.
        collect313311(this.cursor, 0, PUT_FLAG_FIRST,
                __id1, verificationType1,
                0, null,
                0, null,
                0, null,
                __ID_providerDataId, entity.getProviderData().getTargetId(),
                __ID_userDataId, entity.getUserData().getTargetId(),
                __ID_companyDataId, entity.getCompanyData().getTargetId(),
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0);
        
        Date verificationDate = entity.getVerificationDate();
        int __id4 = verificationDate != null ? __ID_verificationDate : 0;
        // The second call passes the entity id and PUT_FLAG_COMPLETE to finish the row. It stores
        // the date as getTime() milliseconds and returns the row id.
        long id = collect004000(this.cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id4, __id4 != 0 ? verificationDate.getTime() : 0, 0, 0, 0, 0, 0, 0);
        // Writing the id back lets later puts update the same row and lets equals use its id
        // comparison.
        entity.setId(id);
        attachEntity(entity);
        return id;
    }
    
    private void attachEntity(Verification entity) {
        entity.__boxStore = boxStoreForEntities;
    }
    
    /**
     * Exposed as Verification_.__CURSOR_FACTORY so the store can make a cursor for each
     * transaction.
     */
    public static final class Factory implements CursorFactory<Verification> {
        @Override
        public Cursor<Verification> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new VerificationCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
