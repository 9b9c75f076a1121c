/*
 * Implements the ImageLoader facade over a LoaderEngine that create builds from a context and
 * config. load hands request building to an ImageRequest.Builder bound to that engine. getStream
 * and isCached answer cache queries directly. When no key is given, both derive one from the URL.
 * Both return null or false when the engine is missing or the key and URL are both empty.
 */
package app.image;

import api.ByteArrayCache;
import api.DiskCache;
import api.ImageLoader;
import api.LoaderConfig;
import api.RequestBuilder;

import util.StringUtils;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collection;

public class ImageLoaderImpl implements ImageLoader {
  /**
   * Volatile, so the engine assigned in initialize is visible to other threads that read it.
   */
  public volatile LoaderEngine engine;

  public static ImageLoader create(Context context, LoaderConfig config) {
    ImageLoaderImpl loader = new ImageLoaderImpl();
    loader.initialize(context, config);
    return loader;
  }

  /**
   * A null config is replaced by ImageConfig.create(context); calling this again swaps in a fresh
   * engine whose cache maps start empty.
   */
  public final void initialize(Context context, LoaderConfig config) {
    if (config == null) {
      config = ImageConfig.create(context);
    }
    engine = new LoaderEngine(context, config);
  }

  @Override public RequestBuilder load(String url) {
    return new ImageRequest.Builder(engine).setUrl(url);
  }

  @Override public InputStream getStream(String url, String key) {
    if (engine != null) {
      if (TextUtils.isEmpty(key)) {
        if (TextUtils.isEmpty(url)) {
          return null;
        }
        key = StringUtils.generateKey(url);
      }


      // Byte-array caches are searched before disk caches, and the first hit wins, returned as an
      // in-memory stream. Only caches the engine has already created are visited.
      Collection<ByteArrayCache> bcaches = engine.getByteArrayCaches();
      if (bcaches != null) {
        for (ByteArrayCache cache : bcaches) {
          byte[] data = cache.get(key);
          if (data != null) {
            return new ByteArrayInputStream(data);
          }
        }
      }


      // Disk caches come second; the stream the cache returns goes straight to the caller, who
      // owns and closes it.
      Collection<DiskCache> dcaches = engine.getDiskCaches();
      if (dcaches != null) {
        for (DiskCache cache : dcaches) {
          InputStream is = cache.getStream(key);
          if (is != null) {
            return is;
          }
        }
      }
    }
    return null;
  }

  @Override public boolean isCached(String url, String key, String directory) {
    if (engine != null) {
      if (TextUtils.isEmpty(directory)) {
        return false;
      }

      if (TextUtils.isEmpty(key)) {
        if (TextUtils.isEmpty(url)) {
          return false;
        }
        key = StringUtils.generateKey(url);
      }

      // Gets or creates the disk cache for this directory, so querying a new directory also
      // registers a cache that later getStream calls will search.
      DiskCache cache = engine.getDiskCacheByPath(directory);

      if (cache != null) {
        return cache.contains(key);
      }
    }

    return false;
  }

}
