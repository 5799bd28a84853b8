package app.model;

/** A cache slot; its value is set after the slot is made. */
public final class CacheEntry<K, V> {
  public V value;
}
