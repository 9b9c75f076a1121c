/*
 * Process-wide static settings for the download code. They cover flags the tasks read (progress
 * mode, resume, synchronous writes, the no-cache header, retry count) and the shared disk cache,
 * database and application context. init must run before getDatabase or getDiskCache return
 * anything. It links the disk cache to the database so trimmed keys are deleted there, and hands
 * both to the proxy hub and the video cache engine.
 */
package app.download;

import app.cache.DiskLruCache;
import app.cache.EmptyCache;
import app.database.DownloadDatabase;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bytedance.sdk.component.utils.m;

import java.util.Set;

public class DownloadConfig {

    public static final boolean debugEnabled = m.c();

    public static volatile Integer cacheSize;

    public static volatile boolean resumeEnabled = true;

    /**
     * 进度回调模式
     * 1: 只要有下载就回调进度
     * 2: getTotalSize() == 1 的时候才回调进度
     * 0: 不回调进度
     */
    public static volatile int downloadMode = 0;
    public static volatile int retryCount = 3;

    public static volatile DownloadDatabase database;

    /**
     * 强制同步写
     */
    public static volatile boolean syncWrites;

    public static volatile boolean noCacheControl;

    @SuppressLint("StaticFieldLeak")
    public static volatile Context appContext;

    public static volatile DiskLruCache diskCache;

    public static DownloadDatabase getDatabase() {
        return database;
    }

    public static void setDownloadMode(int downloadMode) {
        DownloadConfig.downloadMode = downloadMode;
    }

    /**
     * Rejects null arguments and always refreshes the context. The cache is installed only on the
     * first call; a later call with another DiskLruCache leaves the first cache, its listener and
     * the engine and proxy wiring unchanged.
     */
    public static void init(DiskLruCache diskCache, Context context) {
        if (diskCache == null || context == null) throw new IllegalArgumentException("DiskLruCache and Context can't be null !!!");
        // Keeps the application context rather than the caller's, so this static field does not
        // hold a short-lived component alive.
        appContext = context.getApplicationContext();
        if (DownloadConfig.diskCache != null) return;
        DownloadConfig.diskCache = diskCache;
        database = DownloadDatabase.getInstance(context);
        DownloadConfig.diskCache.addListener(new DiskLruCache.Listener() {

            @Override
            public void onTrim(Set<String> keys) {
                // Deletes the database rows of every trimmed key, keeping stored sizes in step
                // with the files left on disk.
                database.removeKeys(keys, 0);
                if (debugEnabled) {
                    new StringBuilder().append("cache file removed, ").append(keys);
                }
            }

            @Override
            public void onAdd(String key) {
                if (debugEnabled) {
                    new StringBuilder().append("new cache created: ").append(key);
                }
            }

        });
        // The proxy hub and video cache engine share the same cache and database that the tasks
        // use.
        ProxyServerHub proxy = ProxyServerHub.getInstance();
        proxy.setCache(diskCache);
        proxy.setDatabase(database);
        VideoCacheEngine engine = VideoCacheEngine.getInstance();
        engine.setCache(diskCache);
        engine.setDatabase(database);
    }

    public static void setResumeEnabled(boolean resumeEnabled) {
        DownloadConfig.resumeEnabled = resumeEnabled;
    }

    public static void setNoCacheControl(boolean noCacheControl) {
        DownloadConfig.noCacheControl = noCacheControl;
    }
    public static Context getAppContext() {
        return appContext;
    }

    public static EmptyCache getEmptyCache() {
        return emptyCache;
    }

    /**
     * No setter is shown, so getEmptyCache returns null until code elsewhere assigns this field.
     */
    public static volatile EmptyCache emptyCache;
    public static DiskLruCache getDiskCache() {
        return diskCache;
    }
}
