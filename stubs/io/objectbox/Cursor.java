// Stand-in for io.objectbox.Cursor of io.objectbox:objectbox-java:2.9.1, shadowing the jar's class: an in-memory store.
package io.objectbox;

import java.io.Closeable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.objectbox.relation.ToMany;

/**
 * Stand-in for io.objectbox.Cursor of objectbox-java 2.9.1, the base of the generated cursors,
 * whose collect methods are native. It shadows the jar's class. The static collect methods here
 * gather the values a cursor passes (slot id 0 skips a slot) into a record: PUT_FLAG_FIRST starts
 * it, PUT_FLAG_COMPLETE stores it in the in-memory {@link BoxStore} under the given id, or a new
 * one for id 0, and returns that id.
 */
public abstract class Cursor<T> implements Closeable {

    protected static final int PUT_FLAG_FIRST = 1;

    protected static final int PUT_FLAG_COMPLETE = 2;

    /** Open cursors by handle, for the static collect methods. */
    private static final Map<Long, Cursor<?>> openCursors = new ConcurrentHashMap<>();

    protected final Transaction tx;

    protected final long cursor;

    protected final EntityInfo<T> entityInfo;

    protected final BoxStore boxStoreForEntities;

    private Map<Integer, Object> record;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
        openCursors.put(cursor, this);
    }

    protected abstract long getId(T entity);

    public abstract long put(T entity);

    public boolean deleteEntity(long key) {
        synchronized (boxStoreForEntities.tables) {
            return boxStoreForEntities.table(entityInfo.getEntityId()).rows.remove(key) != null;
        }
    }

    @Override
    public void close() {
        openCursors.remove(cursor);
    }

    protected <TARGET> Cursor<TARGET> getRelationTargetCursor(Class<TARGET> targetClass) {
        return boxStoreForEntities.createCursor(boxStoreForEntities.getEntityInfo(targetClass));
    }

    /**
     * As in the jar: applies the changes of a loaded ToMany list through a cursor of its target.
     */
    protected <TARGET> void checkApplyToManyToDb(List<TARGET> orderedList, Class<TARGET> targetClass) {
        if (orderedList instanceof ToMany) {
            ToMany<TARGET> toMany = (ToMany<TARGET>) orderedList;
            if (toMany.internalCheckApplyToDbRequired()) {
                try (Cursor<TARGET> targetCursor = getRelationTargetCursor(targetClass)) {
                    toMany.internalApplyToDb(this, targetCursor);
                }
            }
        }
    }

    private long collect(long keyId, int flags, Object... slots) {
        if ((flags & PUT_FLAG_FIRST) != 0) {
            record = new HashMap<>();
        }
        for (int i = 0; i < slots.length; i += 2) {
            int propertyId = (Integer) slots[i];
            if (propertyId != 0 && slots[i + 1] != null) {
                record.put(propertyId, slots[i + 1]);
            }
        }
        if ((flags & PUT_FLAG_COMPLETE) == 0) {
            return 0;
        }
        long id = boxStoreForEntities.write(entityInfo.getEntityId(), keyId, record);
        record = null;
        return id;
    }

    protected static long collect313311(long cursor, long keyId, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBytes, byte[] valueBytes,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idInt1, int valueInt1,
                                        int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat, float valueFloat, int idDouble, double valueDouble) {
        return openCursors.get(cursor).collect(keyId, flags, idStr1, valueStr1, idStr2, valueStr2,
                idStr3, valueStr3, idBytes, valueBytes, idLong1, valueLong1, idLong2, valueLong2,
                idLong3, valueLong3, idInt1, (long) valueInt1, idInt2, (long) valueInt2, idInt3, (long) valueInt3,
                idFloat, (double) valueFloat, idDouble, valueDouble);
    }

    protected static long collect400000(long cursor, long keyId, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        return openCursors.get(cursor).collect(keyId, flags, idStr1, valueStr1, idStr2, valueStr2,
                idStr3, valueStr3, idStr4, valueStr4);
    }

    protected static long collect004000(long cursor, long keyId, int flags,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idLong4, long valueLong4) {
        return openCursors.get(cursor).collect(keyId, flags, idLong1, valueLong1, idLong2, valueLong2,
                idLong3, valueLong3, idLong4, valueLong4);
    }
}
