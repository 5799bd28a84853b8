/*
 * Defines caches keyed by URL, where get returns an Object for a URL and put stores a Bitmap under
 * it.
 */
package app.model;

import android.graphics.Bitmap;

import java.net.URL;

@SuppressWarnings("unused")
public interface UrlBitmapCache<K, V> {
    Object get(URL cachedUrl);
    void put(URL cachedUrl, Bitmap value);
}
