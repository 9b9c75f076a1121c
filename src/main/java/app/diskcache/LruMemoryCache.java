package app.diskcache;

import android.util.LruCache;

/**
 * A memory cache that drops its least recently used entries once their sizes (sizeOf) pass maxSize.
 */
public class LruMemoryCache<K, V> extends LruCache<K, V> {

    public LruMemoryCache(int maxSize) {
        super(maxSize);
    }
}
