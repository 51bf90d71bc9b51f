/*
 * Writes CryptoBody entities into the ObjectBox store within one transaction. put reads the four
 * string fields, runs only body through EncryptionConverter, and passes all four to a single
 * native collect call. It then copies the returned id back onto the entity. The property ids come
 * once from CryptoBody_, and CryptoBody_ hands out the nested Factory so the store can open this
 * cursor.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class CryptoBodyCursor extends Cursor<CryptoBody> {

    @Override
    public long getId(CryptoBody entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Shared getter from CryptoBody_; getId delegates to it instead of reading the entity itself.
     */
    private static final CryptoBody_.CryptoBodyIdGetter ID_GETTER = CryptoBody_.__ID_GETTER;

    private static final int __ID_referenceId = CryptoBody_.referenceId.id;

    private static final int __ID_threadJid = CryptoBody_.threadJid.id;

    private static final int __ID_accountJid = CryptoBody_.accountJid.id;

    private static final int __ID_body = CryptoBody_.body.id;

    private final EncryptionConverter bodyConverter = new EncryptionConverter();

    public CryptoBodyCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CryptoBody_.__INSTANCE, boxStore);
    }

    @Override
    public long put(CryptoBody entity) {
        String referenceId = entity.getReferenceId();
        // A property id of 0 tells collect to skip the slot, so a null field is left out of the
        // write rather than stored.
        int __id1 = referenceId != null ? __ID_referenceId : 0;
        String threadJid = entity.getThreadJid();
        int __id2 = threadJid != null ? __ID_threadJid : 0;
        String accountJid = entity.getAccountJid();
        int __id3 = accountJid != null ? __ID_accountJid : 0;
        String body = entity.getBody();
        int __id4 = body != null ? __ID_body : 0;

        // Flag 3 marks this single call as both the first and the complete collect for the object.
        // The converter runs only when body is present, and the other three strings are written
        // unchanged.
        long id = collect400000(cursor, entity.getId(),
                3, __id1, referenceId,
                __id2, threadJid,
                __id3, accountJid,
                __id4, __id4 != 0 ? bodyConverter.convertToDatabaseValue(body) : null);

        // The entity keeps the id the store returned, so an entity put with id 0 gets its assigned
        // id, and the next put updates the same record.
        entity.setId(id);
        return id;
    }

    public static final class Factory implements CursorFactory<CryptoBody> {
        @Override
        public Cursor<CryptoBody> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CryptoBodyCursor(tx, cursor, boxStore);
        }
    }
}
