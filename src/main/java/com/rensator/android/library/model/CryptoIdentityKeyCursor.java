/*
 * Writes CryptoIdentityKey entities for one transaction. put reads the four string fields and
 * converts each non-null one with its own EncryptionConverter instance. It writes them in one
 * native collect call keyed by the entity's id, then stores the returned id on the entity. The
 * property ids are copied from CryptoIdentityKey_ when the class loads, and the nested Factory is
 * what CryptoIdentityKey_ hands to the store to create this cursor.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class CryptoIdentityKeyCursor extends Cursor<CryptoIdentityKey> {

    @Override
    public long getId(CryptoIdentityKey entity) {
        return ID_GETTER.getId(entity);
    }

    private static final CryptoIdentityKey_.CryptoIdentityKeyIdGetter ID_GETTER = CryptoIdentityKey_.__ID_GETTER;

    private static final int __ID_regId = CryptoIdentityKey_.regId.id;

    private static final int __ID_publicKey = CryptoIdentityKey_.publicKey.id;

    private static final int __ID_privateKey = CryptoIdentityKey_.privateKey.id;

    private static final int __ID_signature = CryptoIdentityKey_.signature.id;

    /**
     * Each converted field has its own converter, created with the cursor and reused on every put
     * through it.
     */
    private final EncryptionConverter regIdConverter = new EncryptionConverter();

    private final EncryptionConverter publicKeyConverter = new EncryptionConverter();

    private final EncryptionConverter privateKeyConverter = new EncryptionConverter();

    private final EncryptionConverter signatureConverter = new EncryptionConverter();

    public CryptoIdentityKeyCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CryptoIdentityKey_.__INSTANCE, boxStore);
    }

    @Override
    public long put(CryptoIdentityKey entity) {
        String regId = entity.getRegId();
        // A zero id marks an empty slot, so a null regId is skipped instead of written.
        int __id1 = regId != null ? __ID_regId : 0;
        String publicKey = entity.getPublicKey();
        int __id2 = publicKey != null ? __ID_publicKey : 0;
        String privateKey = entity.getPrivateKey();
        int __id3 = privateKey != null ? __ID_privateKey : 0;
        String signature = entity.getSignature();
        int __id4 = signature != null ? __ID_signature : 0;

        // All four string slots of collect400000 are used, one per field. A value reaches its
        // converter only when its id is non-zero, so the converter never receives null. Flag 3
        // makes this one call the full write of the object.
        long id = collect400000(cursor, entity.getId(),
                3, __id1, __id1 != 0 ? regIdConverter.convertToDatabaseValue(regId) : null,
                __id2, __id2 != 0 ? publicKeyConverter.convertToDatabaseValue(publicKey) : null,
                __id3, __id3 != 0 ? privateKeyConverter.convertToDatabaseValue(privateKey) : null,
                __id4, __id4 != 0 ? signatureConverter.convertToDatabaseValue(signature) : null);

        // The entity takes the returned id, so a key put with id 0 learns the id the store
        // assigned.
        entity.setId(id);
        return id;
    }

    public static final class Factory implements CursorFactory<CryptoIdentityKey> {
        @Override
        public Cursor<CryptoIdentityKey> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CryptoIdentityKeyCursor(tx, cursor, boxStore);
        }
    }
}
