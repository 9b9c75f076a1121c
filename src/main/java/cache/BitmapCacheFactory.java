package cache;

import cacheapi.ServiceFactory;

/**
 * 缓存工厂
 *
 */
public class BitmapCacheFactory {

    /**
     * 创建一个图片缓存容器
     *
     */
    public static ServiceFactory createBitmapCache(int maxSize) {
        // No listener is set, so the wrapper only forwards calls; maxCount is given as
        // Integer.MAX_VALUE.
        return new ListeningBitmapCache(new LruBitmapCache(maxSize,
                Integer.MAX_VALUE));
    }

    public static ServiceFactory wrapBitmapCache(ServiceFactory cache) {
        return new ListeningBitmapCache(cache);
    }

}
