package app.image;

import api.Fetcher;
import api.CacheStrategy;
import api.ByteArrayCache;
import api.MemoryCache;
import api.LoaderConfig;
import api.DiskCache;
import api.RequestListener;
import api.DiskCacheConfig;

import android.content.Context;

import java.util.concurrent.ExecutorService;

/**
 * Holds the loader's shared services, copied from a Builder once at construction. The Builder has
 * setters only for diskConfig, logCore and executorService. The other fields stay null unless the
 * public fields are assigned directly.
 */
public class ImageConfig implements LoaderConfig {
    public ByteArrayCache downloader;
    public Fetcher logCore;
    public CacheStrategy diskCache;
    public MemoryCache serviceFactory;
    public RequestListener logger;
    public DiskCache cache;
    public DiskCacheConfig diskConfig;
    public ExecutorService executorService;

    public ImageConfig(Builder builder) {
        this.diskCache = builder.diskCache;
        this.executorService = builder.executorService;
        this.logCore = builder.logCore;
        this.serviceFactory = builder.serviceFactory;
        this.downloader = builder.downloader;
        this.cache = builder.cache;
        this.diskConfig = builder.diskConfig;
        this.logger = builder.logger;
    }

    /**
     * Builds from an empty Builder, so every service in the result is null.
     */
    public static ImageConfig create(Context context) {
        return (new ImageConfig.Builder()).build();
    }

    @Override
    public CacheStrategy getDiskCache() {
        return this.diskCache;
    }

    @Override
    public Fetcher getExecutorSupplier() {
        return this.logCore;
    }

    @Override
    public RequestListener getDownloader() {
        return this.logger;
    }

    @Override
    public ExecutorService getExecutorService() {
        return this.executorService;
    }

    @Override
    public MemoryCache getHttpClient() {
        return this.serviceFactory;
    }

    @Override
    public ByteArrayCache getRequestFactory() {
        return this.downloader;
    }

    @Override
    public DiskCache getCache() {
        return this.cache;
    }

    @Override
    public DiskCacheConfig getLogger() {
        return this.diskConfig;
    }

    public static class Builder {
        public CacheStrategy diskCache;
        public Fetcher logCore;
        public DiskCacheConfig diskConfig;
        public RequestListener logger;
        public ExecutorService executorService;
        public DiskCache cache;
        public ByteArrayCache downloader;
        public MemoryCache serviceFactory;

        public Builder() {
        }

        public ImageConfig.Builder setDiskCacheConfig(DiskCacheConfig logger) {
            this.diskConfig = logger;
            return this;
        }

        public ImageConfig.Builder setFetcher(Fetcher options) {
            this.logCore = options;
            return this;
        }

        public ImageConfig.Builder setExecutorService(ExecutorService executorService) {
            this.executorService = executorService;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
