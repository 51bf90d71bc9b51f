/*
 * Writes CryptoState entities into ObjectBox by splitting the fourteen non-id properties over
 * three native collect calls on the same cursor handle. The first two calls carry four strings
 * each, every one passed through its own EncryptionConverter. The third call carries the entity
 * id, four ints and two booleans. The flags must follow this order: the first call opens the
 * record with PUT_FLAG_FIRST, the middle one only adds values, and the last closes it with
 * PUT_FLAG_COMPLETE and returns the id, which is then set on the entity. Property ids come from
 * CryptoState_.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for CryptoState data type.
 */
public final class CryptoStateCursor extends Cursor<CryptoState> {
    /**
     * Shared id reader from the metadata class.
     */
    private static final CryptoState_.CryptoStateIdGetter ID_GETTER = CryptoState_.__ID_GETTER;

    /**
     * Property ids cached from CryptoState_; each collect call pairs these with values so the
     * native side knows the target columns.
     */
    private final static int __ID_regId = CryptoState_.regId.id;
    private final static int __ID_remoteRegId = CryptoState_.remoteRegId.id;
    private final static int __ID_version = CryptoState_.version.id;
    private final static int __ID_initiated = CryptoState_.initiated.id;
    private final static int __ID_ratchet = CryptoState_.ratchet.id;
    private final static int __ID_rootKey = CryptoState_.rootKey.id;
    private final static int __ID_chainKey = CryptoState_.chainKey.id;
    private final static int __ID_ratchetKey = CryptoState_.ratchetKey.id;
    private final static int __ID_ratchetKeyPrivate = CryptoState_.ratchetKeyPrivate.id;
    private final static int __ID_remoteChainKey = CryptoState_.remoteChainKey.id;
    private final static int __ID_remoteRatchetKey = CryptoState_.remoteRatchetKey.id;
    private final static int __ID_counter = CryptoState_.counter.id;
    private final static int __ID_prevCounter = CryptoState_.prevCounter.id;
    private final static int __ID_remoteCounter = CryptoState_.remoteCounter.id;

    // Converters for the encrypted properties
    private final EncryptionConverter regIdConverter = new EncryptionConverter();
    private final EncryptionConverter remoteRegIdConverter = new EncryptionConverter();
    private final EncryptionConverter rootKeyConverter = new EncryptionConverter();
    private final EncryptionConverter chainKeyConverter = new EncryptionConverter();
    private final EncryptionConverter ratchetKeyConverter = new EncryptionConverter();
    private final EncryptionConverter ratchetKeyPrivateConverter = new EncryptionConverter();
    private final EncryptionConverter remoteChainKeyConverter = new EncryptionConverter();
    private final EncryptionConverter remoteRatchetKeyConverter = new EncryptionConverter();

    public CryptoStateCursor(Transaction tx, long cursor, BoxStore store) {
        super(tx, cursor, CryptoState_.__INSTANCE, store);
    }

    @Override
    public long getId(CryptoState entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * ObjectBox callback to put object into database
     * 
     * @param entity CryptoState object
     * @return id
     */
    @Override
    @SuppressWarnings("unchecked")
    public final long put(CryptoState entity) {
        String regId = entity.getRegId();
        // A null string gets property id 0, which marks the slot unused, so it is skipped and its
        // converter is not called with null.
        int __id1 = regId != null ? __ID_regId : 0;
        String remoteRegId = entity.getRemoteRegId();
        int __id2 = remoteRegId != null ? __ID_remoteRegId : 0;
        String rootKey = entity.getRootKey();
        int __id7 = rootKey != null ? __ID_rootKey : 0;
        String chainKey = entity.getChainKey();
        int __id8 = chainKey != null ? __ID_chainKey : 0;

        // Opens the record with PUT_FLAG_FIRST; the id argument is 0 and the return value is
        // ignored, because only the completing call supplies the entity id and yields the assigned
        // one.
        collect400000(cursor, 0, Cursor.PUT_FLAG_FIRST,
                __id1, __id1 != 0 ? regIdConverter.convertToDatabaseValue(regId) : null,
                __id2, __id2 != 0 ? remoteRegIdConverter.convertToDatabaseValue(remoteRegId) : null,
                __id7, __id7 != 0 ? rootKeyConverter.convertToDatabaseValue(rootKey) : null,
                __id8, __id8 != 0 ? chainKeyConverter.convertToDatabaseValue(chainKey) : null);

        String ratchetKey = entity.getRatchetKey();
        int __id9 = ratchetKey != null ? __ID_ratchetKey : 0;
        String ratchetKeyPrivate = entity.getRatchetKeyPrivate();
        int __id10 = ratchetKeyPrivate != null ? __ID_ratchetKeyPrivate : 0;
        String remoteChainKey = entity.getRemoteChainKey();
        int __id11 = remoteChainKey != null ? __ID_remoteChainKey : 0;
        String remoteRatchetKey = entity.getRemoteRatchetKey();
        int __id12 = remoteRatchetKey != null ? __ID_remoteRatchetKey : 0;

        // Flag 0 neither opens nor completes the record, so these four strings are added to the
        // record started by the previous call; this.cursor is the same handle as cursor.
        collect400000(this.cursor, 0, 0,
                __id9, __id9 != 0 ? ratchetKeyConverter.convertToDatabaseValue(ratchetKey) : null,
                __id10, __id10 != 0 ? ratchetKeyPrivateConverter.convertToDatabaseValue(ratchetKeyPrivate) : null,
                __id11, __id11 != 0 ? remoteChainKeyConverter.convertToDatabaseValue(remoteChainKey) : null,
                __id12, __id12 != 0 ? remoteRatchetKeyConverter.convertToDatabaseValue(remoteRatchetKey) : null);

        // Completes the record: the string, byte-array, float and double slots get id 0 and are
        // ignored, leaving version and the three counters in the integer slots. Booleans are
        // stored as 1 or 0, so initiated true goes in as 1. An entity id of 0 makes ObjectBox
        // assign a new id.
        long __assignedId = collect313311(cursor, entity.getId(), Cursor.PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, __ID_version,
                entity.getVersion(), __ID_counter, entity.getCounter(), __ID_prevCounter, entity.getPrevCounter(), __ID_remoteCounter,
                entity.getRemoteCounter(), __ID_initiated, entity.isInitiated() ? 1 : 0, __ID_ratchet, entity.isRatchet() ? 1 : 0,
                0, 0.0f, 0, 0.0);

        // Keeps the entity tied to its record, so the next put updates it instead of inserting a
        // new one.
        entity.setId(__assignedId);

        return __assignedId;
    }

    /**
     * ObjectBox callback factory for cursor
     */
    public static final class Factory implements CursorFactory<CryptoState> {
        @Override
        public Cursor<CryptoState> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // Each cursor gets its own set of eight converter instances.
            return new CryptoStateCursor(tx, cursor, boxStore);
        }
    }

}
