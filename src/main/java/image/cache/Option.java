/*
 * Names one setting that can be part of a cache key. Equality and hashing rest only on the string
 * key, and the stored value serves as a default. update passes the key bytes, a value and a digest
 * to a KeyUpdater. ofKey and ofKeyValue use a shared updater that does nothing, so those options
 * add nothing to a digest; only of accepts a custom updater.
 */
package image.cache;

import java.security.MessageDigest;

import util.Preconditions;

public final class Option {

    private static final KeyUpdater NO_OP_UPDATER = new KeyUpdater() {
        @Override
        public void update(byte[] keyBytes, Object value,
                MessageDigest messageDigest) {
        }
    };

    private final String key;
    private final Object value;
    private final KeyUpdater updater;
    /**
     * Encoded lazily on the first update; volatile so other threads see a finished array, and a
     * race only encodes the same bytes twice.
     */
    private volatile byte[] keyBytes;

    private Option(String key, Object value, KeyUpdater updater) {
        this.key = Preconditions.checkNotEmpty(key);
        this.value = value;
        this.updater = Preconditions.checkNotNull(updater);
    }

    public static Option of(String key, Object value, KeyUpdater updater) {
        return new Option(key, value, updater);
    }

    private static KeyUpdater noOpUpdater() {
        return NO_OP_UPDATER;
    }

    private byte[] getKeyBytes() {
        if (keyBytes == null) {
            keyBytes = key.getBytes(Key.CHARSET);
        }
        return keyBytes;
    }

    public static Option ofKey(String key) {
        return new Option(key, null, noOpUpdater());
    }

    public static Option ofKeyValue(String key, Object value) {
        return new Option(key, value, noOpUpdater());
    }

    public Object getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        // Options with the same key but different values or updaters count as equal, so a map
        // keyed by Option holds only one of them.
        if (o instanceof Option) {
            Option other = (Option) o;
            return key.equals(other.key);
        }
        return false;
    }

    /**
     * The value passed in, not this option's default, reaches the updater; Options supplies the
     * value it stored for this option.
     */
    public void update(Object value, MessageDigest messageDigest) {
        updater.update(getKeyBytes(), value, messageDigest);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    public interface KeyUpdater {
        void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
    }
}
