package upload;

/**
 * Upload settings from the host's config, for the host's sender: how often a batch is retried
 * and how many events one upload holds.
 */
public class UploadSettings {
    public static volatile int retries = 10;
    public static volatile int pageSize = 200;

    public static void setRetries(int retries) {
        UploadSettings.retries = retries;
    }

    public static void setPageSize(int pageSize) {
        UploadSettings.pageSize = pageSize;
    }
}
