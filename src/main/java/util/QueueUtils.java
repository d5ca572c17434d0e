/*
 * Creates ArrayDeque-backed queues; size is only the initial capacity and never a bound.
 */
package util;

import java.util.ArrayDeque;
import java.util.Queue;

public final class QueueUtils {
    private QueueUtils() {
    }

    /** An empty, unbounded queue with room for size elements before it grows. */
    public static <T> Queue<T> createQueue(int size) {
        return new ArrayDeque<>(size);
    }
}
