package cache;

import ad.model.AdModel;

/**
 * The ad video cache: one directory per ad type under a root, pruned to keep counts.
 */
public interface VideoCache {

    void setRootDir(String dir);

    String getRewardDir();

    String getDefaultDir();

    String getSplashDir();

    void clearCache();

    long getCacheSize(AdModel model);

    boolean isCached(AdModel model);
}
