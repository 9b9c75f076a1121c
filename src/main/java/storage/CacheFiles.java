package storage;

import java.io.File;

/**
 * Where an ad video lies in its directory: the finished file and the temp file it is written to.
 */
public class CacheFiles {

    public static File cacheFile(String dir, String name) {
        return new File(dir, name);
    }

    public static File tempFile(String dir, String name) {
        return new File(dir, name + ".temp");
    }

    public static long fileLength(String dir, String name) {
        return cacheFile(dir, name).length();
    }
}
