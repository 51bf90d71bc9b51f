/*
 * Writes CryptoMessageKey entities, including their link to a CryptoState. put first stores a
 * pending CryptoState target through a cursor on the same transaction. It then converts the
 * non-null key, authKey and iv and writes them together with the target's id in one native collect
 * call. Finally it copies the new id onto the entity and attaches the store to it. The Factory
 * nested inside is the cursor factory that CryptoMessageKey_ registers.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class CryptoMessageKeyCursor extends Cursor<CryptoMessageKey> {

    @Override
    public long getId(CryptoMessageKey entity) {
        return ID_GETTER.getId(entity);
    }

    private static final CryptoMessageKey_.CryptoMessageKeyIdGetter ID_GETTER = CryptoMessageKey_.__ID_GETTER;

    private static final int __ID_key = CryptoMessageKey_.key.id;

    private static final int __ID_authKey = CryptoMessageKey_.authKey.id;

    private static final int __ID_iv = CryptoMessageKey_.iv.id;

    private static final int __ID_stateDataId = CryptoMessageKey_.stateDataId.id;

    private final EncryptionConverter keyConverter = new EncryptionConverter();

    private final EncryptionConverter authKeyConverter = new EncryptionConverter();

    private final EncryptionConverter ivConverter = new EncryptionConverter();

    public CryptoMessageKeyCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CryptoMessageKey_.__INSTANCE, boxStore);
    }

    /**
     * Gives the entity the store its ToOne uses. It runs after collect, so only entities that went
     * through put are attached.
     */
    private void attachEntity(CryptoMessageKey entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public long put(CryptoMessageKey entity) {
        ToOne<CryptoState> stateData = entity.getStateData();
        // Store a pending relation target first so its id can be written below
        if (stateData != null && stateData.internalRequiresPutTarget()) {
            // The CryptoState cursor is closed by try-with-resources as soon as the target is put.
            // That has to happen before collect, which needs the target's id.
            try (Cursor<CryptoState> targetCursor = getRelationTargetCursor(CryptoState.class)) {
                stateData.internalPutTarget(targetCursor);
            }
        }
        String key = entity.getKey();
        int __id1 = key != null ? __ID_key : 0;
        String authKey = entity.getAuthKey();
        int __id2 = authKey != null ? __ID_authKey : 0;
        String iv = entity.getIv();
        int __id3 = iv != null ? __ID_iv : 0;

        // In collect313311, the three string slots take the converted key, authKey and iv. The
        // byte-array slot and the unused long, int, float and double slots are passed id 0 and
        // skipped. One long slot carries stateDataId with the id of the ToOne target.
        long id = collect313311(cursor, entity.getId(),
                3, __id1, __id1 != 0 ? keyConverter.convertToDatabaseValue(key) : null,
                __id2, __id2 != 0 ? authKeyConverter.convertToDatabaseValue(authKey) : null,
                __id3, __id3 != 0 ? ivConverter.convertToDatabaseValue(iv) : null,
                0, null,
                __ID_stateDataId, entity.getStateData().getTargetId(), 0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0f, 0, 0.0);

        // Written back before attachEntity, so the entity has its store id when the store is
        // attached.
        entity.setId(id);

        attachEntity(entity);

        return id;
    }

    public static final class Factory implements CursorFactory<CryptoMessageKey> {
        @Override
        public Cursor<CryptoMessageKey> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CryptoMessageKeyCursor(tx, cursor, boxStore);
        }
    }
}
