/*
 * Builds object pools on top of androidx Pools. When a pool is empty it creates a new object
 * through a Factory, and it passes each object to a Resetter before storing it. Objects that
 * implement Poolable have their pool state flagged as they enter and leave a pool.
 */
package pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public abstract class ObjectPools {
    /**
     * One shared resetter that leaves released objects unchanged, used by pools whose objects need
     * no cleanup.
     */
    private static final Resetter noOpResetter = new Resetter() {
        @Override
        public void reset(Object object) {
            // Do nothing.
        }
    };

    private static Pools.Pool createPool(
            final Pools.Pool pool,
            final Factory factory,
            final Resetter resetter) {
        return new FactoryPool(pool, factory, resetter);
    }

    private static Resetter getNoOpResetter() {
        return noOpResetter;
    }

    private static Pools.Pool createPoolWithNoOpResetter(final Pools.Pool pool, final Factory factory) {
        return createPool(pool, factory, getNoOpResetter());
    }

    /**
     * The pool keeps at most size objects, and released ones are stored without any reset.
     */
    public static Pools.Pool createFixedPool(final int size, final Factory factory) {
        return createPoolWithNoOpResetter(new Pools.SynchronizedPool(size), factory);
    }

    public static Pools.Pool createDefaultPool() {
        return createListPool(20);
    }

    /**
     * initSize is the largest number of lists kept. Each list is cleared on release, so an
     * acquired list is always empty.
     */
    public static Pools.Pool createListPool(int initSize) {
        return createPool(new Pools.SynchronizedPool(initSize),
                new Factory<List>() {
                    @Override
                    public List create() {
                        return new ArrayList();
                    }
                },
                new Resetter<List>() {
                    @Override
                    public void reset(List object) {
                        object.clear();
                    }
                });
    }

    // ---------- 内部接口 ----------
    public interface Poolable {
        PoolState getPoolState();
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    public interface Factory<T> {
        T create();
    }


    // ---------- 内部类 : FactoryPool ----------
    private static final class FactoryPool implements Pools.Pool {
        private final Factory factory;
        private final Resetter resetter;
        private final Pools.Pool pool;

        FactoryPool(Pools.Pool pool, Factory factory, Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public boolean release(Object instance) {
            // The flag and the reset happen before the inner pool decides, so an object a full
            // pool refuses is still marked and reset. The androidx pool returns false when it is
            // full and throws if it already holds the same instance.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getPoolState().setInPool(true);
            }
            resetter.reset(instance);
            return pool.release(instance);
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object acquire() {
            Object acqInstance = pool.acquire();
            // An empty pool returns null, so a new object is made. When verbose logging is on for
            // the tag "FactoryPools", each creation is logged.
            if (null == acqInstance) {
                acqInstance = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + acqInstance.getClass());
                }
            }
            if (acqInstance instanceof Poolable) {
                ((Poolable)acqInstance).getPoolState().setInPool(false);
            }
            return acqInstance;
        }
    }
}
