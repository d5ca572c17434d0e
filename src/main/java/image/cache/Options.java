/*
 * Holds per-request values keyed by Option and acts as a cache Key. update walks the map in index
 * order and lets each Option write its key and stored value into the digest. get falls back to the
 * Option's own default when nothing is stored for it.
 */
package image.cache;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import java.security.MessageDigest;

import util.CachedHashArrayMap;

public final class Options implements Key {
    /**
     * ArrayMap keeps its entries in arrays indexed 0 to size-1, which update walks by position.
     */
    private final ArrayMap values = new CachedHashArrayMap();

    private static void updateOption(Option key, Object value, MessageDigest md) {
        key.update(value, md);
    }

    @Override
    public void update(MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            updateOption((Option) values.keyAt(i), values.valueAt(i), messageDigest);
        }
    }

    public Object get(Option option) {
        // containsKey tells a stored null apart from a missing entry: a stored null is returned as
        // null, and only a missing entry yields the default.
        return values.containsKey(option) ? values.get(option) : option.getValue();
    }

    public void putAll(Options other) {
        // Entries from the other map overwrite any existing entry whose Option has the same key.
        values.putAll((SimpleArrayMap) other.values);
    }

    public Options put(Option option, Object value) {
        values.put(option, value);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            // Equal when both maps hold the same option keys, compared by name, mapped to equal
            // values.
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
