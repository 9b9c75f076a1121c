/*
 * Creates LRU byte-array caches whose capacity is counted as total array length.
 */
package cache;

import api.ByteArrayCache;

public class ByteArrayCacheFactory {

    /**
     * 创建一个字节数组缓存容器
     * @param maxSize 允许最大容量
     */
    public static ByteArrayCache createByteArrayCache(int maxSize) {
        return new LruByteArrayCache(maxSize, Integer.MAX_VALUE);
    }

}
