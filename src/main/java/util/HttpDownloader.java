package util;

import java.io.IOException;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The video downloader's requests, over one OkHttp client. Each is enqueued and answers on
 * OkHttp's threads.
 */
public class HttpDownloader {

    private static final HttpDownloader instance = new HttpDownloader();

    private final OkHttpClient client = new OkHttpClient();

    public static HttpDownloader getInstance() {
        return instance;
    }

    /**
     * A plain GET whose headers tell the status, length, type and range support; the caller
     * closes its body unread.
     */
    public void probe(String url, Map<String, String> headers, Callback callback) throws IOException {
        enqueue(url, headers, null, callback);
    }

    /**
     * The bytes from start to end, both included.
     */
    public void downloadRange(String url, Map<String, String> headers, long start, long end, Callback callback) {
        enqueue(url, headers, "bytes=" + start + "-" + end, callback);
    }

    public void download(String url, Map<String, String> headers, Callback callback) {
        enqueue(url, headers, null, callback);
    }

    private void enqueue(String url, Map<String, String> headers, String range, Callback callback) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (range != null) builder.header("Range", range);
        client.newCall(builder.build()).enqueue(callback);
    }
}
