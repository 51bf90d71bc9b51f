/*
 * Maps each key to a HashSet of values, so repeated values for one key collapse into one entry,
 * and get returns null for a key never used.
 */
package app.crypto;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Defines a map which supports keys mapped against multiple values.
 */
public class SetMultimap<K, V> {

	public final Map<K, Set<V>> map;

	public SetMultimap() {
		map = new HashMap<>();
	}

	public Set<V> get(K key) {
		return map.get(key);
	}

	public Set<K> keySet() {
		return map.keySet();
	}

	public void put(K key, V value) {
		Set<V> set = map.get(key);
		// The set is created on the first put for a key, so no key maps to an empty set through
		// put.
		if (set == null) {
			set = new HashSet<>();
			map.put(key, set);
		}
		set.add(value);
	}

	public void putAll(K key, Set<V> values) {
		for (V value : values) {
			put(key, value);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof SetMultimap)) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		// Two multimaps are equal when their backing maps hold the same keys with equal value
		// sets, and hashCode follows the same map.
		return map.equals(((SetMultimap) obj).map);
	}

	@Override
	public int hashCode() {
		return map.hashCode();
	}
}
