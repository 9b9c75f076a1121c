package config;

/**
 * Limits of one kind of log table and its memory cache. The memory cache sends once it holds
 * cacheCount events, batchSize at a time; the table is ready to send at maxCount rows and hands
 * out at most readLimit of them per read. count is the table's capacity for DbCacheStrategy's
 * overflow check and pageId the page id passed with the memory check.
 */
public class DataSource {
    private final int cacheCount;
    private final int batchSize;
    private final int maxCount;
    private final int readLimit;
    private final int count;
    private final int pageId;

    public DataSource(int cacheCount, int batchSize, int maxCount, int readLimit, int count, int pageId) {
        this.cacheCount = cacheCount;
        this.batchSize = batchSize;
        this.maxCount = maxCount;
        this.readLimit = readLimit;
        this.count = count;
        this.pageId = pageId;
    }

    public static DataSource getDefault() {
        return new DataSource(10, 10, 50, 100, 500, 0);
    }

    public int getCacheCount() {
        return cacheCount;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getReadLimit() {
        return readLimit;
    }

    public int getCount() {
        return count;
    }

    public int getPageId() {
        return pageId;
    }
}
