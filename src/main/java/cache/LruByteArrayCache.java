/*
 * Holds byte arrays in an LRU memory cache whose size budget is the total array length in bytes.
 */
package cache;

import api.ByteArrayCache;

import app.diskcache.LruMemoryCache;

public class LruByteArrayCache implements ByteArrayCache {

    public LruMemoryCache<String, byte[]> cache;

    public LruByteArrayCache(int maxSize, int maxCount) {
        cache = new LruMemoryCache<String, byte[]>(maxSize) {
            @Override
            public int sizeOf(String key, byte[] value) {
                // Each entry costs its length, so a 1024-byte array uses 1024 of maxSize.
                return value == null ? 0 : value.length;
            }
        };
    }

    @Override
    public boolean put(String url, byte[] value) {
        // A null key or value returns false without touching the cache.
        if (url == null || value == null) {
            return false;
        }
        cache.put(url, value);
        return true;
    }


    @Override
    public byte[] get(String url) {
        return cache.get(url);
    }
}
