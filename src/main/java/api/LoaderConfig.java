package api;

import java.util.concurrent.ExecutorService;

/**
 * The image loader's services; the engine builds a default for each one that is null.
 */
public interface LoaderConfig {

    CacheStrategy getCacheStrategy();

    Fetcher getFetcher();

    RequestListener getRequestListener();

    ExecutorService getExecutorService();

    MemoryCache getMemoryCache();

    ByteArrayCache getByteArrayCache();

    DiskCache getDiskCache();

    DiskCacheConfig getDiskCacheConfig();
}
