package api;

import android.graphics.Bitmap;

/**
 * Decoded bitmaps by key.
 */
public interface MemoryCache {

    boolean put(String key, Bitmap bitmap);

    Bitmap get(String key);
}
