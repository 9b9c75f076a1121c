/*
 * Holds disk cache limits (entry count, byte size and whether each is enforced) plus the cache
 * directory, and keeps one process-wide DiskCacheConfig in a volatile static field. setInstance
 * stores a supplied config or, when given null, builds one through create under an "image" folder
 * in the context cache directory. create derives both limits from the current static instance when
 * one exists, otherwise from heap size and free data-partition space, then clamps them between
 * fixed floors and caps.
 */
package app.diskcache;

import api.DiskCacheConfig;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class CacheParams implements DiskCacheConfig, Cloneable {
    public static volatile DiskCacheConfig instance;

    public long maxSize;
    public int maxCount;
    public boolean countLimited;
    public boolean sizeLimited;
    public File directory;

    /**
     * Each limit counts as enforced only when it is nonzero.
     */
    public CacheParams(int maxCount, long maxSize, File directory) {
        this(maxCount, maxSize, maxCount != 0 ,maxSize != 0, directory);
    }

    public static DiskCacheConfig getInstance() {
        return instance;
    }

    public static DiskCacheConfig create(File cacheDir) {
        cacheDir.mkdirs();
        int maxCount;
        long maxSize;
        // Derive from the current instance if one exists, otherwise from heap size and free storage
        if (instance == null) {
            maxCount = (int) Math.min(Runtime.getRuntime().maxMemory() / 16, 30*1024*1024);
            maxSize = Math.min(getAvailableStorageSize()/ 16, 40*1024*1024);
        } else {
            maxCount = Math.min(instance.getMaxCount() / 2, 30*1024*1024);
            maxSize = Math.min(instance.getMaxSize() / 2, 40*1024*1024);
        }
        maxSize = Math.max(maxSize, 20*1024*1024);
        // The caps and floors keep size within 20 to 40 MiB and count within 25 to 30 MiB; for
        // example, a 256 MiB heap gives 256/16 = 16 MiB, which this floor raises to 26214400.
        maxCount = Math.max(maxCount, 25*1024*1024);
        return new CacheParams(maxCount, maxSize, cacheDir);
    }

    public static void setInstance(Context context, DiskCacheConfig instance) {
        if (instance != null) {
            CacheParams.instance = instance;
        } else {
            // create reads the instance still stored here, so a replacement halves the previous
            // limits before clamping.
            CacheParams.instance = create(new File(context.getCacheDir(), "image"));
        }
    }

    public static long getAvailableStorageSize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        // Free bytes are available blocks times block size; the long operand keeps the product in
        // long arithmetic.
        return statFs.getAvailableBlocks()*blockSize;
    }

    @Override
    public boolean isCountLimited() {
        return countLimited;
    }

    @Override
    public File getDirectory() {
        return directory;
    }

    @Override
    public long getMaxSize() {
        return maxSize;
    }

    @Override
    public boolean isSizeLimited() {
        return sizeLimited;
    }

    @Override
    public int getMaxCount() {
        return maxCount;
    }

    public CacheParams(int maxCount, long maxSize, boolean countLimited, boolean sizeLimited, File directory) {
        this.maxSize = maxSize;
        this.maxCount = maxCount;
        this.countLimited = countLimited;
        this.sizeLimited = sizeLimited;
        this.directory = directory;
    }
}
