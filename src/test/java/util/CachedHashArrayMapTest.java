/*
 * Checks that CachedHashArrayMap's hashCode matches a plain ArrayMap after each kind of change
 * (put, setValueAt, putAll, removeAt), so the cached hash must be refreshed by all of them.
 */
package util;

import static org.junit.Assert.*;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import org.junit.Test;

public class CachedHashArrayMapTest {
    @Test
    public void hashFollowsEveryChange() {
        CachedHashArrayMap map = new CachedHashArrayMap();
        ArrayMap plain = new ArrayMap();
        map.put("a", 1);
        plain.put("a", 1);
        assertEquals(plain.hashCode(), map.hashCode());
        map.setValueAt(0, 2);
        plain.setValueAt(0, 2);
        assertEquals(plain.hashCode(), map.hashCode());
        SimpleArrayMap more = new SimpleArrayMap();
        more.put("b", 3);
        // putAll from a SimpleArrayMap must update the hash too.
        map.putAll(more);
        plain.putAll(more);
        assertEquals(plain.hashCode(), map.hashCode());
        map.removeAt(0);
        plain.removeAt(0);
        assertEquals(plain.hashCode(), map.hashCode());
        map.clear();
        // An empty map hashes to 0, the sum over no entries.
        assertEquals(0, map.hashCode());
    }
}
