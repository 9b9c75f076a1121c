package app.download;

import android.text.TextUtils;

import app.cache.DiskLruCache;
import app.database.DownloadDatabase;
import app.http.ClientConfig;
import app.http.HttpClient;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import util.Md5Util;

/**
 * The preloader: caches the first bytes of videos into the disk cache, one PreloadTask at a time
 * on its own thread, at most one per key.
 */
public class VideoCacheEngine {

    private static final VideoCacheEngine INSTANCE = new VideoCacheEngine();

    public final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "video_cache_engine");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Queued and running tasks by the key their caller gave.
     */
    public final Map<String, PreloadTask> tasks = new HashMap<>();
    public volatile DiskLruCache cache;
    public volatile DownloadDatabase database;
    public volatile int maxPreloadSize;

    public static VideoCacheEngine getInstance() {
        return INSTANCE;
    }

    /**
     * The cache's file name for a key: the key itself when the caller names the file, else its MD5.
     */
    public static String cacheKey(boolean specifyName, String key) {
        return specifyName ? key : Md5Util.md5(key);
    }

    public void setCache(DiskLruCache cache) {
        this.cache = cache;
    }

    public void setDatabase(DownloadDatabase database) {
        this.database = database;
    }

    /**
     * Timeouts in milliseconds for every request of the video cache.
     */
    public void setTimeouts(long connect, long read, long write) {
        HttpClient.instance().client().config = new ClientConfig.Builder()
                .connectTimeout(connect, TimeUnit.MILLISECONDS)
                .readTimeout(read, TimeUnit.MILLISECONDS)
                .writeTimeout(write, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * The size preloaded when the caller gives none.
     */
    public void setMaxPreloadSize(int size) {
        maxPreloadSize = size;
    }

    /**
     * Queues the caching of the first maxSize bytes of the video at urls, tried in order. The
     * first flag selects nothing here (callers pass false).
     */
    public void preload(boolean unused, boolean specifyName, int maxSize, String key, String[] urls) {
        if (cache == null || database == null || TextUtils.isEmpty(key) || urls == null || urls.length == 0) {
            return;
        }
        synchronized (tasks) {
            if (tasks.containsKey(key)) {
                return;
            }
            PreloadTask task = new PreloadTask.Builder()
                    .setCache(cache)
                    .setDatabase(database)
                    .setKey(cacheKey(specifyName, key))
                    .setRawKey(key)
                    .setUrls(new UrlSequence(Arrays.asList(urls)))
                    .setMaxCacheBytes(maxSize > 0 ? maxSize : maxPreloadSize)
                    .setListener(done -> {
                        synchronized (tasks) {
                            tasks.remove(done.rawKey);
                        }
                    })
                    .build();
            tasks.put(key, task);
            executor.execute(task);
        }
    }

    public void cancel(String key) {
        synchronized (tasks) {
            PreloadTask task = tasks.get(key);
            if (task != null) {
                task.cancel();
            }
        }
    }

    public void cancelAll() {
        synchronized (tasks) {
            for (PreloadTask task : tasks.values()) {
                task.cancel();
            }
        }
    }

    /**
     * begin and end bracket each preload request; the preloader keeps no state per request.
     */
    public void begin() {
    }

    public void end() {
    }
}
