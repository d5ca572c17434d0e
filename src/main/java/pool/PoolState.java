/*
 * Callback through which pools flag an object as pooled or handed out.
 */
package pool;

/** Told by the pools whether its object is waiting in a pool or handed out. */
public interface PoolState {
    void setInPool(boolean inPool);
}
