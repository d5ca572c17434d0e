/*
 * Checks that a recycle requested while another recycle is running is posted to the main looper
 * and runs after the outer one returns, while a top-level recycle runs at once.
 */
package app.recycle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainThreadRecyclerTest {
    @Test
    public void nestedRecycleWaitsForTheMainLooper() {
        MainThreadRecycler recycler = new MainThreadRecycler();
        List<String> done = new ArrayList<>();
        Recyclable inner = () -> done.add("inner");
        recycler.recycle(() -> {
            recycler.recycle(inner);
            done.add("outer");
        });
        assertEquals(Arrays.asList("outer"), done);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("outer", "inner"), done);
        // With no recycle in progress the call runs immediately, giving three entries without
        // idling the looper.
        recycler.recycle(inner);
        assertEquals(3, done.size());
    }
}
