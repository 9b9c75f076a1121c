/*
 * Wraps another MemoryCache, forwarding every put and get to it and, when a listener is set,
 * telling that listener the key and result after the delegate call returns.
 */
package cache;

import api.MemoryCache;

import app.diskcache.CacheListener;

import android.graphics.Bitmap;

/**
 * 图片缓存对象,提供存取监听
 *
 */
public class ListeningBitmapCache implements MemoryCache {

    public final MemoryCache delegate;
    public final CacheListener listener;
    
    public ListeningBitmapCache(MemoryCache delegate) {
    	// With a null listener, calls are only forwarded.
    	this(delegate, null);
    }

    /**
     * @param delegate 要增强的图片缓存对象
     * @param listener 缓存取值或者存入时的监听围观者
     */
    public ListeningBitmapCache(MemoryCache delegate, CacheListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }


    @Override
    public boolean put(String url, Bitmap bm) {
        boolean putSuccess = delegate.put(url, bm);
        if (listener != null) {
            // Reported even when the delegate refused the entry; putSuccess tells the listener
            // which.
            listener.onEntryAdded(url, putSuccess);
        }
        return putSuccess;
    }

    @Override
    public Bitmap get(String url) {
        Bitmap value = delegate.get(url);
        if (listener != null) {
            // Every lookup, hit or miss, is reported through onEntryRemoved with whatever value
            // the delegate returned.
            listener.onEntryRemoved(url, value);
        }
        return value;
    }
}
