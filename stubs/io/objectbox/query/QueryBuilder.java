// Stand-in for io.objectbox.query.QueryBuilder of io.objectbox:objectbox-java:2.9.1, shadowing the jar's class: an in-memory store.
package io.objectbox.query;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import io.objectbox.Box;
import io.objectbox.Property;

/**
 * Stand-in for io.objectbox.query.QueryBuilder of objectbox-java 2.9.1, whose conditions are
 * native. It shadows the jar's class. Conditions compare the stored values, as the cursors wrote
 * them (converted and encrypted; booleans as 1/0, dates as epoch milliseconds); all of them must
 * match. A value that is not stored matches no comparison.
 */
public class QueryBuilder<T> {

    public enum StringOrder {
        CASE_INSENSITIVE,
        CASE_SENSITIVE
    }

    private final Box<T> box;

    private final List<Predicate<Map<Integer, Object>>> conditions = new ArrayList<>();

    private Comparator<T> comparator;

    private Comparator<Map<Integer, Object>> order;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    /**
     * Conditions are combined with AND anyway.
     */
    public QueryBuilder<T> and() {
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, String value, StringOrder order) {
        conditions.add(values -> {
            Object stored = values.get(property.id);
            if (!(stored instanceof String) || value == null) {
                return false;
            }
            return order == StringOrder.CASE_INSENSITIVE ? ((String) stored).equalsIgnoreCase(value) : stored.equals(value);
        });
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        conditions.add(values -> {
            Object stored = values.get(property.id);
            return stored instanceof Number && ((Number) stored).longValue() == value;
        });
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        return equal(property, value ? 1L : 0L);
    }

    public QueryBuilder<T> isNull(Property<T> property) {
        conditions.add(values -> values.get(property.id) == null);
        return this;
    }

    public QueryBuilder<T> notNull(Property<T> property) {
        conditions.add(values -> values.get(property.id) != null);
        return this;
    }

    public QueryBuilder<T> less(Property<T> property, Date value) {
        conditions.add(values -> {
            Object stored = values.get(property.id);
            return stored instanceof Number && ((Number) stored).longValue() < value.getTime();
        });
        return this;
    }

    public QueryBuilder<T> greater(Property<T> property, Date value) {
        conditions.add(values -> {
            Object stored = values.get(property.id);
            return stored instanceof Number && ((Number) stored).longValue() > value.getTime();
        });
        return this;
    }

    /**
     * Largest stored number first; a row without one comes last.
     */
    public QueryBuilder<T> orderDesc(Property<T> property) {
        // Strings all tie here and keep id order; the jar orders string properties too.
        order = Comparator.comparingLong((Map<Integer, Object> values) -> values.get(property.id) instanceof Number
                ? ((Number) values.get(property.id)).longValue() : Long.MIN_VALUE).reversed();
        return this;
    }

    public QueryBuilder<T> sort(Comparator<T> comparator) {
        this.comparator = comparator;
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, new ArrayList<>(conditions), order, comparator);
    }
}
