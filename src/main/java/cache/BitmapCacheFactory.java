/*
 * Builds bitmap caches, each returned wrapped in a ListeningBitmapCache with no listener set.
 */
package cache;

import api.MemoryCache;

/**
 * 缓存工厂
 *
 */
public class BitmapCacheFactory {

    /**
     * 创建一个图片缓存容器
     *
     */
    public static MemoryCache createBitmapCache(int maxSize) {
        // maxSize is a byte budget, since the inner cache measures each bitmap in bytes.
        return new ListeningBitmapCache(new LruBitmapCache(maxSize,
                Integer.MAX_VALUE));
    }

    public static MemoryCache wrapBitmapCache(MemoryCache cache) {
        return new ListeningBitmapCache(cache);
    }

}
