/*
 * Checks that an IntSparseArray keeps its keys in ascending order however they arrive, replaces
 * the value of a key put twice, and answers missing keys through getOrDefault.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IntSparseArrayTest {

    @Test
    public void keepsKeysSortedWhilePutsGrowAndReplace() {
        IntSparseArray<String> array = new IntSparseArray<>(0);
        // Twenty keys, 40 down to 2, so each new key sorts before all the earlier ones.
        for (int key = 40; key > 0; key -= 2) {
            array.put(key, "v" + key);
        }
        array.put(11, "v11");
        array.put(40, "last");

        assertEquals(21, array.size());
        assertEquals("last", array.get(40));
        assertEquals("fallback", array.getOrDefault(3, "fallback"));
        assertEquals(2, array.keyAt(0));
        // Sorted keys run 2, 4, 6, 8, 10, 11, so the inserted 11 sits at index 5.
        assertEquals(11, array.keyAt(5));
        assertEquals("v11", array.valueAt(5));
        assertEquals("{2=v2, 4=v4, 6=v6", array.toString().substring(0, 17));
    }
}
