/*
 * Writes CryptoSignedPreKey entities into an ObjectBox store, running each of the four string
 * properties through its own EncryptionConverter before handing them to the native collect call.
 * ObjectBox gets instances through the nested Factory, bound to one transaction and native cursor
 * handle. put reads the entity's getters and marks each null property with property id 0 so it is
 * skipped. It writes everything in a single call and stores the returned id back on the entity.
 * Property ids come from CryptoSignedPreKey_, so this class and that metadata must stay in step.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for CryptoSignedPreKey data type.
 */
public final class CryptoSignedPreKeyCursor extends Cursor<CryptoSignedPreKey> {
    /**
     * Shared id reader taken from the metadata class, so id lookup behaves the same here as in
     * CryptoSignedPreKey_.
     */
    private static final CryptoSignedPreKey_.CryptoSignedPreKeyIdGetter ID_GETTER = CryptoSignedPreKey_.__ID_GETTER;

    /**
     * Numeric property ids cached from the metadata; put passes them alongside each value so the
     * native side knows which column the value fills.
     */
    private final static int __ID_regId = CryptoSignedPreKey_.regId.id;
    private final static int __ID_publicKey = CryptoSignedPreKey_.publicKey.id;
    private final static int __ID_privateKey = CryptoSignedPreKey_.privateKey.id;
    private final static int __ID_signature = CryptoSignedPreKey_.signature.id;

    // Converters for the encrypted properties
    private final EncryptionConverter regIdConverter = new EncryptionConverter();
    private final EncryptionConverter publicKeyConverter = new EncryptionConverter();
    private final EncryptionConverter privateKeyConverter = new EncryptionConverter();
    private final EncryptionConverter signatureConverter = new EncryptionConverter();

    public CryptoSignedPreKeyCursor(Transaction tx, long cursor, BoxStore store) {
        super(tx, cursor, CryptoSignedPreKey_.__INSTANCE, store);
    }

    @Override
    public long getId(CryptoSignedPreKey entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * ObjectBox callback to put object into database
     * 
     * @param entity CryptoSignedPreKey object
     * @return id
     */
    @Override
    @SuppressWarnings("unchecked")
    public final long put(CryptoSignedPreKey entity) {
        String regId = entity.getRegId();
        // A property id of 0 marks the slot unused, so a null regId is not written and its
        // converter is never called with null; the same pattern follows for the other three
        // strings.
        int __id1 = regId != null ? __ID_regId : 0;
        String publicKey = entity.getPublicKey();
        int __id2 = publicKey != null ? __ID_publicKey : 0;
        String privateKey = entity.getPrivateKey();
        int __id3 = privateKey != null ? __ID_privateKey : 0;
        String signature = entity.getSignature();
        int __id4 = signature != null ? __ID_signature : 0;

        // All four strings fit into one collect400000 call, so it carries both PUT_FLAG_FIRST and
        // PUT_FLAG_COMPLETE; an entity id of 0 makes ObjectBox assign a new id, while a non-zero
        // id targets that existing record.
        long id = collect400000(cursor, entity.getId(),  Cursor.PUT_FLAG_FIRST | Cursor.PUT_FLAG_COMPLETE,
              __id1,  __id1 != 0 ? regIdConverter.convertToDatabaseValue(regId) : null,
              __id2,  __id2 != 0 ? publicKeyConverter.convertToDatabaseValue(publicKey) : null,
              __id3,  __id3 != 0 ? privateKeyConverter.convertToDatabaseValue(privateKey) : null,
              __id4,  __id4 != 0 ? signatureConverter.convertToDatabaseValue(signature) : null);


        // Stores the assigned id on the entity, so a later put of the same object updates this
        // record instead of inserting another.
        entity.setId(id);

        return id;
    }

    /**
     * ObjectBox callback factory for cursor
     */
    public static final class Factory implements CursorFactory<CryptoSignedPreKey> {
        @Override
        public Cursor<CryptoSignedPreKey> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // Each cursor gets fresh converter instances, since the converters are per-instance
            // fields.
            return new CryptoSignedPreKeyCursor(tx, cursor, boxStore);
        }
    }
}
