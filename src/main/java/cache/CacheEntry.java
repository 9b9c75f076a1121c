package cache;

import java.io.File;

/**
 * One ad video directory's files and how many of them it keeps.
 */
public class CacheEntry {

    private final File[] files;
    private final int keepCount;

    public CacheEntry(File[] files, int keepCount) {
        this.files = files;
        this.keepCount = keepCount;
    }

    public File[] getFiles() {
        return files;
    }

    public int getKeepCount() {
        return keepCount;
    }
}
