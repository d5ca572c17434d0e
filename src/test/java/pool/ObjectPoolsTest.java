/*
 * Checks ObjectPools' pools, which androidx Pools.Pool exposes. The list pool returns a released
 * list, emptied. The fixed pool with capacity 1 builds new objects when it is empty, refuses
 * releases once full, and tells each Poolable whether it is entering or leaving the pool.
 */
package pool;

import static org.junit.Assert.*;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjectPoolsTest {
    @Test
    public void listPoolHandsOutClearedLists() {
        Pools.Pool pool = ObjectPools.createListPool(1);
        List list = (List) pool.acquire();
        list.add("x");
        assertTrue(pool.release(list));
        assertSame(list, pool.acquire());
        // The list was released holding "x" and comes back empty.
        assertTrue(list.isEmpty());
    }

    @Test
    public void fixedPoolFlagsPoolables() {
        List<Boolean> inPool = new ArrayList<>();
        Pools.Pool pool = ObjectPools.createFixedPool(1, () -> (ObjectPools.Poolable) () -> inPool::add);
        Object first = pool.acquire();
        Object second = pool.acquire();
        assertNotSame(first, second);
        assertTrue(pool.release(first));
        assertFalse(pool.release(second));
        assertSame(first, pool.acquire());
        // The two acquires record false, the accepted release and the refused release each record
        // true, and the reacquire records false.
        assertEquals(Arrays.asList(false, false, true, true, false), inPool);
    }
}
