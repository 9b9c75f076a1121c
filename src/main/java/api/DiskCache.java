package api;

import java.io.InputStream;

/**
 * Loaded bytes by key, kept in a directory.
 */
public interface DiskCache {

    boolean put(String key, byte[] data);

    InputStream getStream(String key);

    boolean contains(String key);
}
