package config;

/**
 * Limits of one kind of log table and its memory cache. The memory cache sends once it holds
 * cacheCount events, batchSize at a time; the table is ready to send at maxCount rows and hands
 * out at most configType of them per read. count is the table's capacity for DbCacheStrategy's
 * overflow check and length the page id passed with the memory check.
 */
public class DataSource {
    private final int cacheCount;
    private final int batchSize;
    private final int maxCount;
    private final int configType;
    private final int count;
    private final int length;

    public DataSource(int cacheCount, int batchSize, int maxCount, int configType, int count, int length) {
        this.cacheCount = cacheCount;
        this.batchSize = batchSize;
        this.maxCount = maxCount;
        this.configType = configType;
        this.count = count;
        this.length = length;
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

    public int getConfigType() {
        return configType;
    }

    public int getCount() {
        return count;
    }

    public int getLength() {
        return length;
    }
}
