// Stand-in for io.objectbox.Box of io.objectbox:objectbox-java:2.9.1, shadowing the jar's class: an in-memory store.
package io.objectbox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import io.objectbox.query.QueryBuilder;

/**
 * Stand-in for io.objectbox.Box of objectbox-java 2.9.1, whose work is native. It shadows the
 * jar's class and works on the in-memory tables of its {@link BoxStore}: puts go through the
 * entity's generated cursor, reads build fresh entities, results come in id order.
 */
public class Box<T> {

    private final BoxStore store;

    private final EntityInfo<T> entityInfo;

    Box(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
    }

    public long getId(T entity) {
        return entityInfo.getIdGetter().getId(entity);
    }

    public T get(long id) {
        synchronized (store.tables) {
            Map<Integer, Object> values = store.table(entityInfo.getEntityId()).rows.get(id);
            return values == null ? null : store.read(entityInfo, id, values);
        }
    }

    public List<T> getAll() {
        return internalFind(values -> true, null, false);
    }

    public boolean isEmpty() {
        synchronized (store.tables) {
            return store.table(entityInfo.getEntityId()).rows.isEmpty();
        }
    }

    public long put(T entity) {
        synchronized (store.tables) {
            Cursor<T> cursor = store.createCursor(entityInfo);
            try {
                return cursor.put(entity);
            } finally {
                cursor.close();
            }
        }
    }

    public void put(Collection<T> entities) {
        synchronized (store.tables) {
            for (T entity : entities) {
                put(entity);
            }
        }
    }

    public boolean remove(T entity) {
        synchronized (store.tables) {
            return store.table(entityInfo.getEntityId()).rows.remove(getId(entity)) != null;
        }
    }

    public void remove(Collection<T> entities) {
        synchronized (store.tables) {
            for (T entity : entities) {
                remove(entity);
            }
        }
    }

    public void removeAll() {
        synchronized (store.tables) {
            store.table(entityInfo.getEntityId()).rows.clear();
        }
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /**
     * Called by ToMany to load a backlink list: the entities whose relation id property holds the
     * given key.
     */
    public List<T> internalGetBacklinkEntities(int entityId, Property<?> relationIdProperty, long key) {
        return internalFind(values -> {
            Object targetId = values.get(relationIdProperty.id);
            return targetId != null && ((Number) targetId).longValue() == key;
        }, null, false);
    }

    /**
     * For the query stand-in: the entities whose stored values (keyed by property id) match, in id
     * order or, if given, in the order of their stored values; only the first one if firstOnly.
     */
    public List<T> internalFind(Predicate<Map<Integer, Object>> condition, Comparator<Map<Integer, Object>> order, boolean firstOnly) {
        List<T> result = new ArrayList<>();
        synchronized (store.tables) {
            Collection<Map.Entry<Long, Map<Integer, Object>>> rows = store.table(entityInfo.getEntityId()).rows.entrySet();
            if (order != null) {
                List<Map.Entry<Long, Map<Integer, Object>>> ordered = new ArrayList<>(rows);
                ordered.sort((first, second) -> order.compare(first.getValue(), second.getValue()));
                rows = ordered;
            }
            for (Map.Entry<Long, Map<Integer, Object>> row : rows) {
                if (condition.test(row.getValue())) {
                    result.add(store.read(entityInfo, row.getKey(), row.getValue()));
                    if (firstOnly) {
                        break;
                    }
                }
            }
        }
        return result;
    }
}
