/*
 * Builds and holds the components that image requests share. These are per-directory memory,
 * byte-array and disk caches, plus an executor, fetcher, cache strategy and logger. Each comes
 * from the LoaderConfig when it supplies one, and otherwise from a built-in default. The cache
 * maps are keyed by a DiskCacheConfig's directory string, so configs naming the same directory
 * share instances. The single-value components are built lazily on first get and then reused.
 */
package app.image;

import api.ByteArrayCache;
import api.CacheStrategy;
import api.DiskCache;
import api.DiskCacheConfig;
import api.Fetcher;
import api.LoaderConfig;
import api.MemoryCache;
import api.Logger;

import defaults.DefaultCacheStrategy;
import defaults.DefaultExecutor;

import app.net2.FetcherFactory;

import app.diskcache.CacheParams;

import textio.FileDiskCache;

import cache.BitmapCacheFactory;
import cache.ByteArrayCacheFactory;

import display.DisplayParams;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * 这个类创建和管理诸如执行器、HTTP客户端、磁盘缓存等重要组件。
 */
public class LoaderEngine {
  public final LoaderConfig config;
  /**
   * Lists of requests grouped by a string key, handed out by getRequestGroups; unlike the cache
   * maps this one is a ConcurrentHashMap.
   */
  public Map<String, List<ImageRequest>> requestGroups;
  public Map<String, MemoryCache> memoryCaches;
  public Map<String, ByteArrayCache> byteArrayCaches;
  public Map<String, DiskCache> diskCaches;
  public ExecutorService executor;
  public Fetcher fetcher;
  public CacheStrategy cacheStrategy;
  public Logger logger;

  public LoaderEngine(Context context, LoaderConfig config) {
    this.memoryCaches = new HashMap<>();
    this.byteArrayCaches = new HashMap<>();
    this.diskCaches = new HashMap<>();
    this.requestGroups = new ConcurrentHashMap<>();
    this.config = Preconditions.requireNonNull(config);
    // Sets up CacheParams with the context and the config's logger; the cache getters fall back to
    // CacheParams.getInstance() when handed a null config.
    CacheParams.setInstance(context, config.getLogger());
  }

  /**
   * Prefers the strategy supplied by the config and falls back to DefaultCacheStrategy.
   */
  public final CacheStrategy createCacheStrategy() {
    CacheStrategy cacheStrategy = config.getDiskCache();
    if (cacheStrategy != null) {
      return cacheStrategy;
    }
    return DefaultCacheStrategy.create();
  }

  /**
   * A config-supplied logger wins; otherwise a DelegatingLogger is used.
   */
  public final Logger createLogger() {
    Logger logger = config.getDownloader();
    if (logger == null) {
      logger = new DelegatingLogger();
    }
    return logger;
  }

  public final Fetcher createFetcher() {
    Fetcher fetcher = config.getExecutorSupplier();
    if (fetcher == null) {
      fetcher = FetcherFactory.create();
    }
    return fetcher;
  }

  /**
   * Fills a missing scale type or bitmap config with the DisplayParams defaults; size and
   * placeholder resource ids pass through unchanged.
   */
  public DisplayParams createDisplayParams(ImageRequest request) {
    ImageView.ScaleType scaleType = request.getScaleType();
    if (scaleType == null) {
      scaleType = DisplayParams.DEFAULT_SCALE_TYPE;
    }

    Bitmap.Config configType = request.getConfigType();
    if (configType == null) {
      configType = DisplayParams.DEFAULT_CONFIG;
    }

    return new DisplayParams(request.getWidth(), request.getHeight(), scaleType, configType,
        request.getLoadingResId(), request.getErrorResId());
  }

  public final ExecutorService createExecutor() {
    ExecutorService executor = config.getExecutorService();
    if (executor != null) {
      return executor;
    }
    return DefaultExecutor.create();
  }


  /**
   * A config-supplied memory cache is wrapped as a bitmap cache; otherwise a new one is sized by
   * the directory config's max count. The parameter shadows the field, so this.config means the
   * LoaderConfig.
   */
  public final MemoryCache createMemoryCache(DiskCacheConfig config) {
    MemoryCache cache = this.config.getHttpClient();
    if (cache != null) {
      return BitmapCacheFactory.wrapBitmapCache(cache);
    }
    return BitmapCacheFactory.createBitmapCache(config.getMaxCount());
  }


  /**
   * A config-supplied byte-array cache is returned as is, so every directory key maps to that one
   * instance and getByteArrayCaches may list it more than once.
   */
  public final ByteArrayCache createByteArrayCache(DiskCacheConfig config) {
    ByteArrayCache cache = this.config.getRequestFactory();
    if (cache != null) {
      return cache;
    }
    return ByteArrayCacheFactory.createByteArrayCache(config.getMaxCount());
  }

  /**
   * Get-or-create by directory string: a null config means the CacheParams default. A second call
   * with an equal directory string returns the instance stored by the first.
   */
  public DiskCache getDiskCache(DiskCacheConfig config) {
    if (config == null) {
      config = CacheParams.getInstance();
    }

    String key = config.getDirectory().toString();
    DiskCache cache = this.diskCaches.get(key);

    if (cache == null) {
      cache = createDiskCache(config);
      this.diskCaches.put(key, cache);
    }

    return cache;
  }

  /**
   * Wraps the path in a File and a CacheParams config, so the lookup keys on the File's string
   * form.
   */
  public DiskCache getDiskCacheByPath(String path) {
    File dir = new File(path);
    DiskCacheConfig config = CacheParams.create(dir);
    return getDiskCache(config);
  }

  /**
   * A view of the map values, holding only disk caches already created through getDiskCache.
   */
  public Collection<DiskCache> getDiskCaches() {
    return this.diskCaches.values();
  }


  public MemoryCache getMemoryCache(DiskCacheConfig config) {
    if (config == null) {
      config = CacheParams.getInstance();
    }

    String key = config.getDirectory().toString();
    MemoryCache cache = this.memoryCaches.get(key);

    if (cache == null) {
      cache = createMemoryCache(config);
      this.memoryCaches.put(key, cache);
    }

    return cache;
  }


  public ByteArrayCache getByteArrayCache(DiskCacheConfig config) {
    if (config == null) {
      config = CacheParams.getInstance();
    }

    String key = config.getDirectory().toString();
    ByteArrayCache cache = this.byteArrayCaches.get(key);

    if (cache == null) {
      cache = createByteArrayCache(config);
      this.byteArrayCaches.put(key, cache);
    }

    return cache;
  }

  public Collection<ByteArrayCache> getByteArrayCaches() {
    return this.byteArrayCaches.values();
  }


  /**
   * A config-supplied disk cache is shared by every directory. Otherwise a FileDiskCache is built
   * from the directory, the max size and the shared executor, which getExecutor may create at this
   * point.
   */
  public final DiskCache createDiskCache(DiskCacheConfig config) {
    DiskCache cache = this.config.getCache();
    if (cache != null) {
      return cache;
    }

    return new FileDiskCache(config.getDirectory(), config.getMaxSize(), getExecutor());
  }


  public Map<String, List<ImageRequest>> getRequestGroups() {
    return requestGroups;
  }


  /**
   * Built on first call and then reused; the logger, cache strategy and executor getters follow
   * the same pattern.
   */
  public Fetcher getFetcher() {
    if (this.fetcher == null) {
      this.fetcher = createFetcher();
    }

    return this.fetcher;
  }


  public Logger getLogger() {
    if (this.logger == null) {
      this.logger = createLogger();
    }
    return this.logger;
  }


  public CacheStrategy getCacheStrategy() {
    if (cacheStrategy == null) {
      this.cacheStrategy = createCacheStrategy();
    }
    return cacheStrategy;
  }


  /**
   * The executor also backs each default FileDiskCache, so creating the first such cache creates
   * it too.
   */
  public ExecutorService getExecutor() {
    if (executor == null) {
      this.executor = createExecutor();
    }
    return executor;
  }

}
