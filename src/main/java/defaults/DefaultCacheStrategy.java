package defaults;

import api.CacheStrategy;

/**
 * The image loader's cache strategy when its config gives none.
 */
public class DefaultCacheStrategy implements CacheStrategy {

    public static CacheStrategy create() {
        return new DefaultCacheStrategy();
    }
}
