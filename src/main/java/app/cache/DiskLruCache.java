/*
 * Keeps an LRU index of the files in one directory and, when their total size exceeds maxSize,
 * evicts the least recently used files that no one has acquired. The constructor validates the
 * directory, then scans it on a background task, loading files oldest-modified first so that the
 * access-ordered map starts in LRU order. getFile adds new entries, notifies listeners and
 * schedules a trim. scheduleTrim debounces trim requests on the main thread and hands trimToSize
 * to RenderScheduler. All accesses to entries in this class take writeLock, because even lookups
 * reorder the map, and RefCounter marks the keys that a trim must skip.
 */
package app.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.database.DownloadDatabase;
import app.download.DownloadConfig;
import app.download.VideoCacheEngine;
import executor.NamedTask;
import executor.RenderScheduler;

/**
 * 磁盘lrucache<br>
 */
public class DiskLruCache extends Cache {

    /**
     * 使用linkedHashMap实现lru
     */
    public final LinkedHashMap<String, File> entries = new LinkedHashMap<String, File>(0, 0.75f, true);
    /**
     * 磁盘路径
     */
    public final File directory;
    public final ReentrantReadWriteLock.ReadLock readLock;
    public final ReentrantReadWriteLock.WriteLock writeLock;
    /**
     * lru回调
     */
    public final Set<Listener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<Listener, Boolean>());
    /**
     * 最大空间大小，可动态修改
     */
    public volatile long maxSize = 100 * 1024 * 1024;
    /**
     * Fraction of maxSize that a trim shrinks the total down to. With the defaults, a cache over
     * 100 MiB (104857600 bytes) is cut to at most 52428800 bytes.
     */
    public volatile float trimRatio = 0.5f;
    /**
     * 引用计数器。
     * key -> count
     * {@link #acquire(String)}时count++，{@link #release(String)}时count--。减为0时从map中移除
     * 被引用的文件在trim时不会被删除
     */
    public final RefCounter refCounter = new RefCounter();
    /**
     * 拆分为两个任务，对#scheduleTrim做了节流操作。节流实现方法为：在较高的频率下，多次执行某个操作时，若前面已安排好了
     * 后续执行，则在执行时不再安排后续执行，若未安排后续执行，则在执行时安排后续执行
     */
    public final Runnable trimRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable itself runs on the main thread through handler, so it only passes the
            // file walk on to RenderScheduler.
            RenderScheduler.execute(new NamedTask("cleanupCmd", 1) {
                @Override
                public void run() {
                    // Reads maxSize when the task runs, so a setMaxSize call made before then
                    // still applies.
                    trimToSize(maxSize);
                }
            });
        }
    };
    /**
     * 应放到主线程
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * @param dir 文件目录
     * @throws IOException 目录不可用时抛出
     */
    public DiskLruCache(File dir) throws IOException {
        ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        readLock = lock.readLock();
        writeLock = lock.writeLock();
        // The message reports the result of each check, so a failure shows which condition failed.
        if (dir == null || !dir.exists() || !dir.isDirectory() || !dir.canRead() || !dir.canWrite()) {
            final String msg;
            if (dir == null) {
                msg = " dir null";
            } else {
                msg = "exists: " + dir.exists() + ", isDirectory: " + dir.isDirectory()
                        + ", canRead: " + dir.canRead() + ", canWrite: " + dir.canWrite();
            }
            throw new IOException("dir error!  " + msg);
        }
        this.directory = dir;
        // The scan is asynchronous, so entries may still be empty right after construction, and
        // lookups can miss files that are already on disk.
        RenderScheduler.execute(new NamedTask("DiskLruCache", 5) {
            @Override
            public void run() {
                scanFiles();
            }
        });
    }

    /**
     * Null is ignored. The set is backed by a ConcurrentHashMap, so it can be added to while a
     * trim iterates it, and adding the same listener twice keeps one copy.
     */
    public void addListener(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void acquire(String url) {
        // Null or empty urls are ignored. Each acquire needs one matching release, or the key
        // stays protected from trims.
        if (!TextUtils.isEmpty(url)) {
            refCounter.increment(url);
        }
    }

    /**
     * On a miss, builds directory/url without creating anything on disk, indexes it as the most
     * recently used entry, fires onAdd and schedules a trim.
     */
    @Override
    public File getFile(String url) {
        // The write lock, because get() reorders the access-ordered map. Unlocked before the
        // insert below, which takes it again.
        writeLock.lock();
        File file = entries.get(url);
        writeLock.unlock();
        if (file != null) {
            return file;
        }
        file = new File(directory, url);
        writeLock.lock();
        entries.put(url, file);
        writeLock.unlock();
        // Listeners run outside the lock, on the caller's thread.
        for (Listener listener : listeners) {
            listener.onAdd(url);
        }
        scheduleTrim();
        return file;
    }

    @Override
    public void release(String url) {
        // Releasing a url that was never acquired does nothing. When the count reaches zero, the
        // key loses its trim protection.
        if (!TextUtils.isEmpty(url)) {
            refCounter.decrement(url);
        }
    }

    @Override
    public File getCachedFile(String url) {
        // tryLock avoids blocking. While another thread holds the lock, this returns null even for
        // a cached url, so null is not a definite miss. A hit also marks the entry as most
        // recently used.
        if (writeLock.tryLock()) {
            File file = entries.get(url);
            writeLock.unlock();
            return file;
        }
        return null;
    }

    /**
     * 获得文件对应的key
     *
     * @param file
     * @return
     */
    public final String getKey(File file) {
        // Scanned files and the refCounter check in trimToSize both use the bare file name, so a
        // file is protected only when its name equals the acquired key.
        return file.getName();
    }

    /**
     * 安排执行磁盘检查和清理cmd
     * 当此方法调用次数过于频繁时，能在短时间内做节流。(10秒内多次执行，只执行一次)
     */
    public final void scheduleTrim() {
        // Cancelling before re-posting makes this a debounce: each call pushes the trim back, so a
        // burst of calls gives one trim 10 seconds after the last call.
        handler.removeCallbacks(trimRunnable);
        handler.postDelayed(trimRunnable, 10 * 1000);
    }

    /**
     * 设置最大的空间值，单位为字节
     *
     * @param size
     */
    public void setMaxSize(long size) {
        this.maxSize = size;
        scheduleTrim();
    }

    /**
     * 清空文件
     */
    public void clear() {
        // Cancels downloads and clears stored records first, then drops any pending delayed trim
        // before starting the wipe.
        VideoCacheEngine.getInstance().cancelAll();
        // 清空数据库
        Context context = DownloadConfig.getAppContext();
        if (context != null) {
            DownloadDatabase.getInstance(context).clear(0);
        }
        handler.removeCallbacks(trimRunnable);
        RenderScheduler.execute(new NamedTask("clear", 1) {
            @Override
            public void run() {
                // With a limit of zero the target is also zero, so unreferenced files are evicted
                // until the counted total reaches zero. Acquired files stay, and if the total is
                // already zero nothing happens.
                trimToSize(0L);
            }
        });
    }

    /**
     * 调整到对应的空间大小
     *
     * @param maxSize
     */
    public final void trimToSize(long maxSize) {
        HashSet<String> filesToRemove = null;
        HashSet<File> filesToDelete = new HashSet<>();
        writeLock.lock();
        try {
            long totalSize = 0;
            Iterator<Map.Entry<String, File>> iterator = entries.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, File> entry = iterator.next();
                File existing = entry.getValue();
                // File.length() is 0 for a missing file, so missing entries add nothing to the
                // total.
                totalSize += existing.length();
            }
            // 未超出时不做任何处理
            if (totalSize <= maxSize) {
                // The finally block still runs, so the lock is released, and no listener or delete
                // task fires.
                return;
            }
            // Trims below the limit rather than just to it. Example: maxSize 100 MiB, ratio 0.5,
            // total 120 MiB: files go oldest first until at most 50 MiB remain.
            long targetSize = (long) (maxSize * trimRatio);
            filesToRemove = new HashSet<>();
            // An access-ordered map iterates from least to most recently used, and iterating does
            // not reorder it.
            for (Map.Entry<String, File> entry : entries.entrySet()) {
                File file = entry.getValue();
                if (file == null || !file.exists()) {
                    // 这种情况，统一都从元数据中移除。(文件可能是被外部删除)
                    filesToRemove.add(entry.getKey());
                } else if (!refCounter.contains(getKey(file))) {
                    // Referenced files are skipped and stay in the index.
                    long fileSize = file.length();
                    // 先重命名，重命名成功后，接着移除元数据。实际的文件删除，放到任务队列。
                    File tmp = new File(file.getAbsolutePath() + "-tmp");
                    // If the rename fails, the file stays indexed and its size still counts toward
                    // the total.
                    if (file.renameTo(tmp)) {
                        filesToDelete.add(tmp);
                        totalSize -= fileSize;
                        filesToRemove.add(entry.getKey());
                    }
                }
                // Checked after every entry, including skipped ones, so the loop stops as soon as
                // enough bytes are freed.
                if (totalSize <= targetSize) {
                    break;
                }
            }
            // Keys are removed after the loop, because calling entries.remove while iterating
            // entrySet would throw ConcurrentModificationException.
            for(String key : filesToRemove) {
                entries.remove(key);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            writeLock.unlock();
        }

        // 分发这部分回调
        for (Listener listener : listeners) {
            // Receives the removed keys outside the lock, including keys whose files were already
            // missing.
            listener.onTrim(filesToRemove);
        }
        // 剩下的删除工作
        RenderScheduler.execute(new NamedTask("trimSize", 1) {
            @Override
            public void run() {
                for (File deletable : filesToDelete) {
                    try {
                        // A failed delete is ignored, leaving the -tmp file on disk but out of the
                        // index.
                        deletable.delete();
                    } catch (Throwable ignored) {
                    }
                }
            }
        });
    }

    /**
     * 扫描磁盘文件，维护空间大小
     */
    public final void scanFiles() {
        // Holds the lock for the whole scan, so lookups wait until the initial index is built.
        writeLock.lock();
        try {
            File[] files = directory.listFiles();
            if (files != null && files.length > 0) {
                // Modification times are read once, so the comparator does not query the file
                // system on each comparison.
                final HashMap<File, Long> map = new HashMap<>(files.length);
                ArrayList<File> temp = new ArrayList<>(files.length);
                // 注意排除非文件
                for(File file : files) {
                    // Subdirectories are never indexed, so they neither count toward size nor get
                    // trimmed.
                    if (file.isFile()) {
                        temp.add(file);
                        map.put(file, file.lastModified());
                    }
                }
                // 根据时间排序处理
                Collections.sort(temp, new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        long t1 = map.get(o1);
                        long t2 = map.get(o2);
                        long delta = t1 - t2;
                        if (delta < 0) {
                            return -1;
                        } else if (delta > 0) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
                // 添加到map中
                for(File item : temp) {
                    // Inserting oldest first leaves the newest file as the most recently used
                    // entry. A key already added by getFile is moved to the tail and its File
                    // replaced.
                    entries.put(getKey(item), item);
                }
            }
        } finally {
            writeLock.unlock();
        }
        scheduleTrim();
    }


    /**
     * lru监听器
     */
    public interface Listener {
        /**
         * 执行lru之后的回调
         *
         * @param urls  从缓存中移除的url
         */
        void onTrim(Set<String> urls);

        /**
         * 添加文件时回调
         *
         * @param url
         */
        void onAdd(String url);
    }


    /**
     * 引用次数计算
     */
    public static final class RefCounter {

        /**
         * Maps each key to a positive count. A key is present only while at least one acquire is
         * outstanding.
         */
        public final Map<String, Integer> counts = new HashMap<>();

        /**
         * Example: two acquires of one url give 2; one release leaves 1, and the file stays
         * protected.
         */
        public synchronized void increment(String key) {
            if (!TextUtils.isEmpty(key)) {
                Integer c = counts.get(key);
                if (c == null) {
                    counts.put(key, 1);
                } else {
                    counts.put(key, c + 1);
                }
            }
        }

        public synchronized boolean contains(String key) {
            if (!TextUtils.isEmpty(key)) {
                return counts.containsKey(key);
            }
            return false;
        }

        /**
         * At 1 the key is removed instead of stored as 0, so contains turns false and the count
         * never goes negative.
         */
        public synchronized void decrement(String key) {
            if (!TextUtils.isEmpty(key)) {
                Integer c = counts.get(key);
                if (c != null) {
                    if (c == 1) {
                        counts.remove(key);
                    } else {
                        counts.put(key, c - 1);
                    }
                }
            }
        }
    }
}
