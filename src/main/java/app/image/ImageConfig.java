/*
 * Bundles the services a loader reads through LoaderConfig into one object built from a Builder.
 * Each LoaderConfig getter returns the one field whose type matches its declared return type,
 * whatever the getter is called; for example, getDiskCache returns the CacheStrategy and getLogger
 * returns the DiskCacheConfig. Values flow one way: the Builder's setters store them, and build
 * passes the Builder to the constructor, which copies every field once. Nothing here guards
 * against null, so a caller must check any getter's result before using it.
 */
package app.image;

import api.Fetcher;
import api.CacheStrategy;
import api.ByteArrayCache;
import api.MemoryCache;
import api.LoaderConfig;
import api.DiskCache;
import api.Logger;
import api.DiskCacheConfig;

import android.content.Context;

import java.util.concurrent.ExecutorService;

/**
 * Holds the loader's shared services, copied from a Builder once at construction. The Builder has
 * setters only for diskConfig, fetcher and executorService. The other fields stay null unless the
 * public fields are assigned directly.
 */
public class ImageConfig implements LoaderConfig {
    public ByteArrayCache byteArrayCache;
    public Fetcher fetcher;
    public CacheStrategy cacheStrategy;
    public MemoryCache memoryCache;
    public Logger logger;
    public DiskCache diskCache;
    public DiskCacheConfig diskConfig;
    public ExecutorService executorService;

    /**
     * Copies references rather than objects, so later setter calls on the same Builder don't
     * change this instance, but the services themselves are shared with whoever holds them.
     */
    public ImageConfig(Builder builder) {
        this.cacheStrategy = builder.cacheStrategy;
        this.executorService = builder.executorService;
        this.fetcher = builder.fetcher;
        this.memoryCache = builder.memoryCache;
        this.byteArrayCache = builder.byteArrayCache;
        this.diskCache = builder.diskCache;
        this.diskConfig = builder.diskConfig;
        this.logger = builder.logger;
    }

    /**
     * Builds from a fresh Builder with no setters called, so every field of the result is null;
     * the context argument is not read.
     */
    public static ImageConfig create(Context context) {
        return (new ImageConfig.Builder()).build();
    }

    @Override
    public CacheStrategy getDiskCache() {
        return this.cacheStrategy;
    }

    @Override
    public Fetcher getExecutorSupplier() {
        return this.fetcher;
    }

    @Override
    public Logger getDownloader() {
        return this.logger;
    }

    @Override
    public ExecutorService getExecutorService() {
        return this.executorService;
    }

    @Override
    public MemoryCache getHttpClient() {
        return this.memoryCache;
    }

    @Override
    public ByteArrayCache getRequestFactory() {
        return this.byteArrayCache;
    }

    @Override
    public DiskCache getCache() {
        return this.diskCache;
    }

    @Override
    public DiskCacheConfig getLogger() {
        return this.diskConfig;
    }

    /**
     * The setters return this so calls can be chained before build.
     */
    public static class Builder {
        public CacheStrategy cacheStrategy;
        public Fetcher fetcher;
        public DiskCacheConfig diskConfig;
        public Logger logger;
        public ExecutorService executorService;
        public DiskCache diskCache;
        public ByteArrayCache byteArrayCache;
        public MemoryCache memoryCache;

        public Builder() {
        }

        public ImageConfig.Builder setDiskCacheConfig(DiskCacheConfig diskConfig) {
            this.diskConfig = diskConfig;
            return this;
        }

        public ImageConfig.Builder setFetcher(Fetcher fetcher) {
            this.fetcher = fetcher;
            return this;
        }

        public ImageConfig.Builder setExecutorService(ExecutorService executorService) {
            this.executorService = executorService;
            return this;
        }

        /**
         * Each call makes a new snapshot of the Builder's current fields, so one Builder can
         * produce several independent configs.
         */
        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
