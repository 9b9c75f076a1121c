/*
 * Keeps one manager per process that sets up a 100 MiB disk cache and the proxy server, then runs
 * a background thread that preloads AdModel videos into that cache. preload hands a model to the
 * thread, which wraps it in a pooled task and moves it from a pending queue to a run queue. On the
 * way it fills in the URL, size limit and file name, and finally it asks VideoCacheEngine to fetch
 * the video. The worker loop drains both queues while holding the thread object's monitor, and
 * enqueuePreloadTask notifies that monitor to wake it. getProxyUrl builds the playback address and
 * prefers the material hash over the raw video URL.
 */
package video.cache;

import app.config.AdSdkConfig;

import app.download.DownloadConfig;
import app.download.ProxyServerHub;
import app.download.VideoCacheEngine;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.m;

import ad.model.AdModel;
import app.cache.DiskLruCache;
import app.util.HttpUtils;
import util.Logger2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class VideoCacheManager {
    
    /**
     * 获取单例
     */
    public static VideoCacheManager getInstance() {
        // Delegates to the holder class; the JVM initialises that class once, so every caller gets
        // the same manager.
        return InstanceHolder.getInstance();
    }

    static {
        Logger2.isEnabled();
    }

    public PreloadThread preloader;

    public VideoCacheManager() {
        // 未被使用的映射
        new HashMap<>();
        // The preloader starts as soon as the singleton exists; if startup fails, each later
        // preload call tries again.
        startPreloader();
    }

    public static class InstanceHolder {
        public static final VideoCacheManager INSTANCE = new VideoCacheManager();

        public static VideoCacheManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns null when the DiskLruCache constructor or setMaxSize throws IOException, which
     * startPreloader treats as failure.
     */
    public static DiskLruCache createProxyCache() {
        //放在内部存储空间 ,100M空间大小
        File cacheRoot = new File(AdSdkConfig.getAppContext().getCacheDir(), "proxy_cache");
        if (!cacheRoot.exists()) {
            cacheRoot.mkdirs();
        }
        //创建代理磁盘缓存
        DiskLruCache cache = null;
        try {
            cache = new DiskLruCache(cacheRoot);
            // 1024 * 1024 * 100 = 104,857,600 bytes is the size limit.
            cache.setMaxSize(1024 * 1024 * 100);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cache;
    }

    /**
     * 启动预载器
     */
    public boolean startPreloader() {
        // Once the thread exists, later calls return true without touching the cache, config or
        // proxy again.
        if (preloader != null) {
            return true;
        }
        final DiskLruCache cache = createProxyCache();
        if (cache == null) {
            return false;
        }
        DownloadConfig.setResumeEnabled(true);
        DownloadConfig.setNoCacheControl(true);
        DownloadConfig.setDownloadMode(1);
        //开启代理服务
        ProxyServerHub.getInstance().start();
        
        // Any Exception from starting the thread, DownloadConfig.init or setTimeouts makes this
        // return false, and the max preload size below is then not set.
        try {
            preloader = new PreloadThread();
            preloader.setName("csj_video_cache_preloader");
            preloader.start();
            DownloadConfig.init(cache, AdSdkConfig.getAppContext());
            // All three timeouts get the same value, 30000.
            VideoCacheEngine.getInstance().setTimeouts(30000L, 30000L, 30000L);
            
        } catch (Exception e) {
            return false;
        }
        // 10 * 1024 * 1024 - 1 = 10,485,759 bytes, one byte under 10 MiB.
        VideoCacheEngine.getInstance().setMaxPreloadSize(10 * 1024 * 1024 - 1);//默认10MB

        return true;
    }

    /**
     * This thread is the single consumer: producers add to preloadQueue while holding this
     * object's lock and then notify, and run drains both queues under the same lock before it
     * waits.
     */
    public class PreloadThread extends Thread {
        
        private static final int TYPE_PRELOAD = 0;
        private static final int TYPE_CANCEL_LAST = 1;
        private static final int TYPE_CANCEL_ALL = 2;
        private static final int TYPE_RELEASE = 3;
        private static final int TYPE_STOP = 4;
        
        private static final int MAX_POOL_SIZE = 10;
        /**
         * ArrayBlockingQueue.offer returns false when the queue is full, so once 10 tasks are
         * pooled any further recycled task is dropped.
         */
        public final Queue<PreloadTask> taskPool = new ArrayBlockingQueue<VideoCacheManager.PreloadThread.PreloadTask>(MAX_POOL_SIZE);

        public Queue<PreloadTask> runQueue = new LinkedBlockingQueue<PreloadTask>();
        /**
         * Checked once per loop pass and set false only by a TYPE_STOP task.
         */
        public boolean running = true;

        public final void clearPool() {
        }

        public final void trimPool() {
        }

        /**
         * Reuses a pooled task when one is there and allocates one otherwise. Only type and
         * request are set here; recycleTask does not clear maxSize or fileName, so a reused task
         * keeps those until processPreloadQueue overwrites them.
         */
        public final PreloadTask obtainTask(int type, AdModel request) {
            trimPool();
            m.a("VideoCachePreloader", "pool: "+ taskPool.size());
            PreloadTask task = taskPool.poll();
            if (null == task) {
                task = new PreloadTask();
            }
            task.type = type;
            task.request = request;
            return task;
        }

        /**
         * Clearing the references keeps pooled tasks from holding URLs or the AdModel, and type -1
         * matches no case in run.
         */
        public final void recycleTask(PreloadTask task) {
            clearPool();
            task.urls = null;
            task.url = null;
            task.type = -1;
            task.request = null;
            taskPool.offer(task);
        }

        public void addPreload(AdModel request) {
            final PreloadTask task = obtainTask(TYPE_PRELOAD, request);
            enqueuePreloadTask(task);
        }

        /**
         * Holds pending tasks that still carry their AdModel; run moves them to runQueue through
         * processPreloadQueue.
         */
        public Queue<PreloadTask> preloadQueue = new LinkedBlockingQueue<PreloadTask>();

        /**
         * Add a task to queue. The task will be processed later.
         */
        public final synchronized void enqueuePreloadTask(final PreloadTask task) {
            trimPool();
            preloadQueue.add(task);
            notify();
        }

        /**
         * This method does not take the lock itself, so the caller must hold this object's
         * monitor, as run does through processPreloadQueue; otherwise notify throws
         * IllegalMonitorStateException.
         */
        public final void postTask(PreloadTask task) {
            clearPool();
            if (null == task) {
                return;
            }
            runQueue.offer(task);
            notify();
        }

        public final void processPreloadQueue() {
            clearPool();
            for (PreloadTask task = preloadQueue.poll(); task != null; task = preloadQueue.poll()) {
                task.url =  task.request.getVideoUrl();
                task.urls = new String[]{task.request.getVideoUrl()};
                // A positive pitaya size wins. For example, pitaya 0 with a video preload size of
                // 2,097,152 gives maxSize 2,097,152, while pitaya 1,048,576 gives 1,048,576
                // whatever the other size is.
                int preloadSize = task.request.getPitayaCacheSize();

                if (preloadSize <= 0) {//pitaya配置优先
                    preloadSize = task.request.getVideoPreloadSize();
                }
                task.maxSize = preloadSize;

                task.fileName = task.request.getMaterialFileHash();
                // The preloaded file lies in the proxy cache under the model's file name.
                task.request.setSavePath(DownloadConfig.getDiskCache().directory.getPath());
                // With a non-empty hash, url becomes the hash and fileName is non-empty, so run
                // passes specifyName true; without a hash, url stays the video URL.
                if (!TextUtils.isEmpty(task.request.getMaterialFileHash())) {
                    task.url = task.request.getMaterialFileHash();
                }
                // The model is dropped before posting, so neither the run queue nor the pool keeps
                // a reference to it.
                task.request = null;
                postTask(task);
            }
        }

        @Override
        public void run() {
            // After each drain the thread waits, so running is checked again only after a notify
            // wakes it.
            for (PreloadTask task; running; ) {
                synchronized (this) {
                    if (!preloadQueue.isEmpty()) {
                        //将预载任务转移到执行队列
                        processPreloadQueue();
                    }
                    for (task = runQueue.poll(); task != null; task = runQueue.poll()) {
                        //handle the task
                        switch (task.type) {
                            case TYPE_PRELOAD:
                                // A task with no URLs is skipped here but is still recycled below.
                                if (task.urls == null || task.urls.length <= 0) {
                                    break;
                                }
                                ArrayList<String> tempList = new ArrayList<>();
                                // Keeps only entries that HttpUtils.isHttpUrl accepts. For
                                // example, two URLs of which one passes give a one-element array;
                                // if none pass, preload still runs with an empty array.
                                for (String url : task.urls) {
                                    if (HttpUtils.isHttpUrl(url)) {
                                        tempList.add(url);
                                    }
                                }
                                String[] tempUrls = tempList.toArray(new String[tempList.size()]);

                                boolean specifyName = !TextUtils.isEmpty(task.fileName);
                                VideoCacheEngine.getInstance().preload(false, specifyName,  task.maxSize, task.url, tempUrls);
                                break;
                            case TYPE_STOP:
                                // Remaining tasks in this drain are still handled before the loop
                                // checks running.
                                VideoCacheEngine.getInstance().cancelAll();
                                running = false;
                                break;
                            case TYPE_CANCEL_LAST:
                                VideoCacheEngine.getInstance().cancel(task.url);
                                break;
                            case TYPE_CANCEL_ALL:
                                VideoCacheEngine.getInstance().cancelAll();
                                break;
                            case TYPE_RELEASE:
                                VideoCacheEngine.getInstance().cancelAll();
                                // The disk cache is cleared only when DownloadConfig has one.
                                if (DownloadConfig.getDiskCache() != null) {
                                    DownloadConfig.getDiskCache().clear();
                                }
                                break;
                            default:
                                break;
                        }
                        // Every handled task, whatever its type, goes back to the pool.
                        recycleTask(task);
                    }

                    try {
                        // wait releases the monitor so enqueuePreloadTask can add work; an
                        // interrupt is only printed and the loop carries on.
                        wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }


        /**
         * A mutable holder reused through the pool. It is filled in two stages: type and request
         * by obtainTask, the rest by processPreloadQueue.
         */
        public class PreloadTask {
            // 预载大小
            public int maxSize;
            // 待预载的视频url
            public String[] urls;
            // 视频url，有素材hash时为hash
            public String url;
            // 任务类型
            public int type;
            // 指定预缓存文件名
            public String fileName;

            // 拿完数据就置空的数据
            public AdModel request;
        }

    }

    /**
     * Returns false and queues nothing when the preloader cannot be started, for example when the
     * cache cannot be created.
     */
    public boolean preload(AdModel request) {
        if (startPreloader()) {
            preloader.addPreload(request);
            return true;
        }
        return false;
    }

    /**
     * 优先返回Hash缓存地址，如果没有，返回原始地址
     *
     * @param mediaDataBean 素材相关信息
     * @return 视频地址
     */
    public String getProxyUrl(AdModel mediaDataBean) {
        if (mediaDataBean == null) {
            return null;
        }
        boolean hasMediaHash = !TextUtils.isEmpty(mediaDataBean.getMaterialFileHash());
        String url  = hasMediaHash ? mediaDataBean.getMaterialFileHash() : mediaDataBean.getVideoUrl();
        // For example, a non-empty hash is passed with the flag true, and an empty hash passes the
        // video URL with the flag false; the original video URL goes along in both cases.
        return ProxyServerHub.getInstance().getProxyUrl(false, hasMediaHash, url, mediaDataBean.getVideoUrl());
    }
}
