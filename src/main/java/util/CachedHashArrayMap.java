package util;

/**
 * Array map that caches its hash code until it is modified.
 */
public final class CachedHashArrayMap extends androidx.collection.a_2 {
  private int cachedHash;

  @Override
  public void clear() {
    cachedHash = 0;
    super.clear();
  }

  @Override
  public int hashCode() {
    if (cachedHash == 0) {
      cachedHash = super.hashCode();
    }
    return cachedHash;
  }


  @Override
  public void j(androidx.collection.h_2 array) {
    cachedHash = 0;
    super.j(array);
  }


  @Override
  public Object k(int index) {
    cachedHash = 0;
    return super.k(index);
  }


  @Override
  public Object l(int index, Object value) {
    cachedHash = 0;
    return super.l(index, value);
  }


  @Override
  public Object put(Object key, Object value) {
    cachedHash = 0;
    return super.put(key, value);
  }
}
