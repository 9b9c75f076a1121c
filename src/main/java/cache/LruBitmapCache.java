/*
 * Keeps bitmaps in an LRU memory cache whose capacity is counted in bytes, measuring each bitmap
 * with the size call that fits the running API level.
 */
package cache;

import api.MemoryCache;

import app.diskcache.LruMemoryCache;

import android.graphics.Bitmap;
import android.os.Build;

/**
 * 使用LRU策略的图片缓存
 **/
public class LruBitmapCache implements MemoryCache {

    public LruMemoryCache<String, Bitmap> cache;

    /**
     * 创建一个缓存对象，参考{@link LruMemoryCache}()构造方法
     */
    public LruBitmapCache(int maxSize, int maxCount) {
        cache = new LruMemoryCache<String, Bitmap>(maxSize) {
            @Override
            public int sizeOf(String key, Bitmap value) {
                return value == null ? 0 : getBitmapSize(value);
            }
        };
    }

    /**
     * 获得Bitmap占用的字节数
     */
    public static int getBitmapSize(Bitmap value) {
        if (value == null) {
            return 0;
        }
        // On KitKat and later the allocation size is used, which can exceed the pixel data when a
        // bitmap reuses a larger buffer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return value.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return value.getByteCount();
        }
        // Oldest devices: bytes per row times rows, e.g. a 100 px wide ARGB_8888 bitmap has 400
        // row bytes, times 50 rows gives 20000.
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    public boolean put(String url, Bitmap bm) {
        // A null key or bitmap returns false and leaves the cache unchanged.
        if (url == null || bm == null) {
            return false;
        }
        cache.put(url, bm);
        return true;
    }

    @Override
    public Bitmap get(String url) {
        return cache.get(url);
    }
}
