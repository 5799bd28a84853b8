/*
 * Keeps at most ten entries in an access-ordered LinkedHashMap. After a put or a creating lookup,
 * it evicts the least recently accessed entries while the size exceeds maxSize.
 */
package app.model;

import android.graphics.Bitmap;

import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LruBitmapCache<K, V> extends ResponseParser {

    public final LinkedHashMap<K, CacheEntry<K, V>> entries;
    public final int maxSize;

    public LruBitmapCache() {
        super(0);
        // The third argument true selects access order, so get moves an entry to the end and
        // iteration starts from the least recently used entry.
        this.entries = new LinkedHashMap<>(0, 0.75f, true);
        this.maxSize = 10;
    }

    @Override
    public final void put(URL cachedUrl, Bitmap value) {
        super.put(cachedUrl, value);
        // With 12 entries, size is 2, so the two oldest entries at the front are removed.
        int size = this.entries.size() - this.maxSize;
        if (size > 0) {
            Iterator<Map.Entry<K, CacheEntry<K, V>>> iterator = this.entries.entrySet().iterator();
            while (size > 0 && iterator.hasNext()) {
                size--;
                iterator.next();
                iterator.remove();
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final CacheEntry lookup(URL key, boolean create) {
        // get counts as an access and refreshes recency even when create is false.
        CacheEntry<K, V> entry = this.entries.get(key);
        if (entry == null && create) {
            entry = new CacheEntry<>();
            this.entries.put((K) key, entry);
            int size = this.entries.size() - this.maxSize;
            if (size > 0) {
                Iterator<Map.Entry<K, CacheEntry<K, V>>> iterator = this.entries.entrySet().iterator();
                while (size > 0 && iterator.hasNext()) {
                    --size;
                    iterator.next();
                    iterator.remove();
                }
            }
        }
        return entry;
    }
}
