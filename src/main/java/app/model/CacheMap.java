package app.model;

import java.util.HashMap;

/**
 * A map of cached objects by key.
 */
public final class CacheMap<K, V> extends HashMap<K, V> {
}
