/*
 * Caches an androidx ArrayMap's hash code and resets the cache in each overridden mutator, so the
 * next hashCode call computes it again.
 */
package util;

/**
 * Array map that caches its hash code until it is modified.
 */
public final class CachedHashArrayMap extends androidx.collection.ArrayMap {
  private int cachedHash;

  @Override
  public void clear() {
    cachedHash = 0;
    super.clear();
  }

  @Override
  public int hashCode() {
    // Zero means "not cached", so a map whose real hash is 0 is recomputed on every call.
    if (cachedHash == 0) {
      cachedHash = super.hashCode();
    }
    return cachedHash;
  }


  @Override
  public void putAll(androidx.collection.SimpleArrayMap array) {
    cachedHash = 0;
    super.putAll(array);
  }


  @Override
  public Object removeAt(int index) {
    cachedHash = 0;
    return super.removeAt(index);
  }


  @Override
  public Object setValueAt(int index, Object value) {
    cachedHash = 0;
    return super.setValueAt(index, value);
  }


  @Override
  public Object put(Object key, Object value) {
    cachedHash = 0;
    return super.put(key, value);
  }
}
