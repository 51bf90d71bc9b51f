// Stand-in for io.objectbox.query.Query of io.objectbox:objectbox-java:2.9.1, shadowing the jar's class: an in-memory store.
package io.objectbox.query;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import io.objectbox.Box;

/**
 * Stand-in for io.objectbox.query.Query of objectbox-java 2.9.1, whose search is native. It shadows
 * the jar's class and finds the entities of its box whose stored values meet every condition, in
 * id order or the builder's stored-value order, then sorted by the comparator if one was given.
 */
public class Query<T> {

    private final Box<T> box;

    private final List<Predicate<Map<Integer, Object>>> conditions;

    private final Comparator<Map<Integer, Object>> order;

    private final Comparator<T> comparator;

    Query(Box<T> box, List<Predicate<Map<Integer, Object>>> conditions, Comparator<Map<Integer, Object>> order, Comparator<T> comparator) {
        this.box = box;
        this.conditions = conditions;
        this.order = order;
        this.comparator = comparator;
    }

    private boolean matches(Map<Integer, Object> values) {
        for (Predicate<Map<Integer, Object>> condition : conditions) {
            if (!condition.test(values)) {
                return false;
            }
        }
        return true;
    }

    public List<T> find() {
        List<T> result = box.internalFind(this::matches, order, false);
        if (comparator != null) {
            result.sort(comparator);
        }
        return result;
    }

    /**
     * The first match in the query's order (by default the lowest id), or null.
     */
    public T findFirst() {
        // The comparator is ignored here; the jar's findFirst throws UnsupportedOperationException
        // when one is set.
        List<T> result = box.internalFind(this::matches, order, true);
        return result.isEmpty() ? null : result.get(0);
    }
}
