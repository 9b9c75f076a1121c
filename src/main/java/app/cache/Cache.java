/*
 * Defines a url-keyed file cache: acquire and release counting of references, plus two ways of
 * looking up the file behind a url.
 */
package app.cache;

import java.io.File;

public abstract class Cache {

    public abstract void acquire(String url);

    public abstract File getFile(String url);

    public abstract void release(String url);

    public abstract File getCachedFile(String url);
}
