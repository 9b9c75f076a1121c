package api;

import java.io.File;

/**
 * Where a disk cache lives and its limits.
 */
public interface DiskCacheConfig {

    File getDirectory();

    long getMaxSize();

    int getMaxCount();

    boolean isCountLimited();

    boolean isSizeLimited();
}
