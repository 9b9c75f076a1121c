/*
 * A no-op Cache: the reference calls do nothing and both file lookups return null.
 */
package app.cache;

import java.io.File;

/**
 * 只是占位对象<br>
 */
public class EmptyCache extends Cache {

    @Override
    public void acquire(String url) {
    }

    @Override
    public File getFile(String url) {
        return null;
    }

    @Override
    public void release(String url) {
    }

    @Override
    public File getCachedFile(String url) {
        return null;
    }
}
