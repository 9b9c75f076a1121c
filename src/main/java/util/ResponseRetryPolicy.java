package util;

/**
 * Which answers to the downloader's probe are not the file: HTTP errors are retried once, then
 * reported; any other code goes on to the download.
 */
public class ResponseRetryPolicy {

    public static boolean shouldRetry(String url, int code) {
        return code >= 400;
    }
}
