package app.image;

import app.imageapi.LogCore;
import app.imageapi.DiskCacheProvider;
import app.imageapi.DownloaderProvider;
import app.imageapi.ServiceFactory;
import app.imageapi.ConverterFactoryProvider;
import app.imageapi.LogStorage;
import app.imageapi.Logger;
import app.imageapi.DiskCacheConfig;

import android.content.Context;

import java.util.concurrent.ExecutorService;

/**
 * Holds the loader's shared services, copied from a Builder once at construction. The Builder has
 * setters only for diskConfig, logCore and executorService. The other fields stay null unless the
 * public fields are assigned directly.
 */
public class ImageConfig implements ConverterFactoryProvider {
    public DownloaderProvider downloader;
    public LogCore logCore;
    public DiskCacheProvider diskCache;
    public ServiceFactory serviceFactory;
    public Logger logger;
    public LogStorage cache;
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
    public DiskCacheProvider getDiskCache() {
        return this.diskCache;
    }

    @Override
    public LogCore getExecutorSupplier() {
        return this.logCore;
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
    public ServiceFactory getHttpClient() {
        return this.serviceFactory;
    }

    @Override
    public DownloaderProvider getRequestFactory() {
        return this.downloader;
    }

    @Override
    public LogStorage getCache() {
        return this.cache;
    }

    @Override
    public DiskCacheConfig getLogger() {
        return this.diskConfig;
    }

    public static class Builder {
        public DiskCacheProvider diskCache;
        public LogCore logCore;
        public DiskCacheConfig diskConfig;
        public Logger logger;
        public ExecutorService executorService;
        public LogStorage cache;
        public DownloaderProvider downloader;
        public ServiceFactory serviceFactory;

        public Builder() {
        }

        /**
         * Stores the DiskCacheConfig that ImageConfig.getLogger returns.
         */
        public ImageConfig.Builder setLogger(DiskCacheConfig logger) {
            this.diskConfig = logger;
            return this;
        }

        /**
         * Stores the LogCore that ImageConfig.getExecutorSupplier returns.
         */
        public ImageConfig.Builder setDiskCache(LogCore options) {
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
