package api;

import java.util.concurrent.ExecutorService;

/**
 * The image loader's services; the engine builds a default for each one that is null.
 */
public interface LoaderConfig {

    CacheStrategy getDiskCache();

    Fetcher getExecutorSupplier();

    Logger getDownloader();

    ExecutorService getExecutorService();

    MemoryCache getHttpClient();

    ByteArrayCache getRequestFactory();

    DiskCache getCache();

    DiskCacheConfig getLogger();
}
