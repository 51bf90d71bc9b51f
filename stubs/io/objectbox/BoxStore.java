// Stand-in for io.objectbox.BoxStore of io.objectbox:objectbox-java:2.9.1, shadowing the jar's class: an in-memory store.
package io.objectbox;

import io.objectbox.converter.PropertyConverter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for io.objectbox.BoxStore of objectbox-java 2.9.1, whose work is done by a native
 * library that is not served for every platform. It shadows the jar's class (the stubs come before
 * the jar on the class path) and keeps the store in memory: one table per entity type, each a
 * sorted map from id to the stored values keyed by property id, as the cursors pass them
 * (converted and encrypted). The tables live per store name, like files, so a store built again
 * under the same name sees the same data until {@link #deleteAllFiles(Object, String)} drops it.
 * Reads build fresh entities through the no-argument constructor and the converters, with their
 * relation ids and __boxStore set, as the native library does.
 */
public class BoxStore implements Closeable {

    private static final Map<String, Map<Integer, Table>> files = new HashMap<>();

    private static final AtomicLong cursorHandles = new AtomicLong();

    private static Object context;

    /** Stored rows of one entity type, in id order. */
    static final class Table {
        final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
        long lastId;
    }

    /** All tables of this store; also the lock every read and write takes. */
    final Map<Integer, Table> tables;

    private final Map<Class<?>, EntityInfo<?>> entityInfos = new HashMap<>();

    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    private final Map<Property<?>, Object> relationsAndConverters = new HashMap<>();

    private volatile boolean closed;

    BoxStore(BoxStoreBuilder builder) {
        synchronized (BoxStore.class) {
            context = builder.context;
        }
        synchronized (files) {
            Map<Integer, Table> stored = files.get(builder.name);
            if (stored == null) {
                stored = new HashMap<>();
                files.put(builder.name, stored);
            }
            tables = stored;
        }
        for (EntityInfo<?> entityInfo : builder.entityInfoList) {
            entityInfos.put(entityInfo.getEntityClass(), entityInfo);
        }
    }

    public static synchronized Object getContext() {
        return context;
    }

    /**
     * Drops the stored data of the store with that name.
     */
    public static boolean deleteAllFiles(Object androidContext, String name) {
        // The jar throws IllegalStateException while a store of that name is open; this stub
        // empties the tables anyway.
        synchronized (files) {
            Map<Integer, Table> stored = files.get(name);
            if (stored == null) {
                return false;
            }
            // Emptied in place, so stores and entities still holding the tables see the same,
            // now empty, data.
            synchronized (stored) {
                stored.clear();
            }
            return true;
        }
    }

    @SuppressWarnings("unchecked")
    <T> EntityInfo<T> getEntityInfo(Class<T> entityClass) {
        EntityInfo<T> entityInfo = (EntityInfo<T>) entityInfos.get(entityClass);
        if (entityInfo == null) {
            throw new IllegalArgumentException(entityClass + " is not an entity of this store");
        }
        return entityInfo;
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        synchronized (boxes) {
            Box<T> box = (Box<T>) boxes.get(entityClass);
            if (box == null) {
                box = new Box<>(this, getEntityInfo(entityClass));
                boxes.put(entityClass, box);
            }
            return box;
        }
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        // Only sets the flag, so boxes and cursors keep working afterwards, while the jar throws
        // IllegalStateException once the store is closed.
        closed = true;
    }

    /**
     * No thread holds resources of the in-memory store.
     */
    public void closeThreadResources() {
    }

    public boolean isDebugRelations() {
        // Always false here; the jar returns what the builder's debugRelations() set.
        return false;
    }

    public void runInTx(Runnable runnable) {
        // Writes apply at once, so a runnable that throws leaves its earlier writes stored; the
        // jar rolls the transaction back.
        synchronized (tables) {
            runnable.run();
        }
    }

    /** A cursor on a new handle, through the entity's generated factory. */
    <T> Cursor<T> createCursor(EntityInfo<T> entityInfo) {
        return entityInfo.getCursorFactory().createCursor(new Transaction(this), cursorHandles.incrementAndGet(), this);
    }

    Table table(int entityId) {
        Table table = tables.get(entityId);
        if (table == null) {
            table = new Table();
            tables.put(entityId, table);
        }
        return table;
    }

    /**
     * Stores a complete record under its id: a new id (max + 1) for 0, otherwise the given one,
     * replacing what was stored there.
     */
    long write(int entityId, long id, Map<Integer, Object> values) {
        synchronized (tables) {
            Table table = table(entityId);
            // Any given id is taken here; the jar rejects one above its id sequence unless the id
            // is assignable.
            if (id == 0) {
                id = table.lastId + 1;
            }
            table.lastId = Math.max(table.lastId, id);
            table.rows.put(id, values);
            return id;
        }
    }

    /**
     * Builds a fresh entity from a stored record.
     */
    <T> T read(EntityInfo<T> entityInfo, long id, Map<Integer, Object> values) {
        try {
            java.lang.reflect.Constructor<T> constructor = entityInfo.getEntityClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Property<T> property : entityInfo.getAllProperties()) {
                Object value = property.isId ? Long.valueOf(id) : values.get(property.id);
                Field field = findField(entity.getClass(), property.name);
                if (property.converterClass != null) {
                    field.set(entity, converter(property).convertToEntityProperty(value));
                } else if (field != null) {
                    if (value != null || !field.getType().isPrimitive()) {
                        field.set(entity, fromStored(value, field.getType()));
                    }
                } else if (property.isVirtual) {
                    ToOneGetter<T> getter = toOneGetter(entityInfo, property);
                    if (getter != null) {
                        getter.getToOne(entity).setTargetId(value == null ? 0 : ((Number) value).longValue());
                    }
                }
            }
            Field boxStoreField = findField(entity.getClass(), "__boxStore");
            if (boxStoreField != null) {
                boxStoreField.set(entity, this);
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not read " + entityInfo.getEntityName() + " " + id, e);
        }
    }

    private static Object fromStored(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        if (type == boolean.class || type == Boolean.class) {
            return ((Number) value).longValue() != 0;
        }
        if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        }
        if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        }
        if (type == short.class || type == Short.class) {
            return ((Number) value).shortValue();
        }
        if (type == float.class || type == Float.class) {
            return ((Number) value).floatValue();
        }
        if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        }
        if (type == Date.class) {
            return new Date(((Number) value).longValue());
        }
        return value;
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> current = type; current != null; current = current.getSuperclass()) {
            try {
                Field field = current.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private PropertyConverter<Object, Object> converter(Property<?> property) throws ReflectiveOperationException {
        synchronized (relationsAndConverters) {
            Object converter = relationsAndConverters.get(property);
            if (converter == null) {
                java.lang.reflect.Constructor<?> constructor = property.converterClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                converter = constructor.newInstance();
                relationsAndConverters.put(property, converter);
            }
            return (PropertyConverter<Object, Object>) converter;
        }
    }

    /**
     * The getter of the ToOne whose target id the virtual property holds, found among the
     * RelationInfo fields of the entity's generated X_ class (read lazily, once they are set).
     */
    @SuppressWarnings("unchecked")
    private <T> ToOneGetter<T> toOneGetter(EntityInfo<T> entityInfo, Property<T> property) throws IllegalAccessException {
        synchronized (relationsAndConverters) {
            Object getter = relationsAndConverters.get(property);
            if (getter == null) {
                for (Field field : entityInfo.getClass().getFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && RelationInfo.class.isAssignableFrom(field.getType())) {
                        RelationInfo<?, ?> relationInfo = (RelationInfo<?, ?>) field.get(null);
                        if (relationInfo != null && relationInfo.toOneGetter != null && relationInfo.targetIdProperty == property) {
                            getter = relationInfo.toOneGetter;
                            relationsAndConverters.put(property, getter);
                        }
                    }
                }
            }
            return (ToOneGetter<T>) getter;
        }
    }
}
