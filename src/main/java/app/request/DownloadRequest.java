/*
 * Builds on BaseRequest's url, headers and request id. setFileTarget must fix the destination
 * before execute runs. execute hands back a NetResponse with the status, headers and send and
 * receive times, and an empty body string, since the content goes to disk.
 */
package app.request;

import ad.network.NetResponse;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * GET request that saves the body into a target file: it is written to "<file>.tmp" and renamed
 * once complete, and the response's cacheFile is set only then.
 */
public class DownloadRequest extends BaseRequest {

    public File targetFile;

    public DownloadRequest(OkHttpClient client) {
        super(client);
    }

    public void setFileTarget(String dir, String fileName) {
        this.targetFile = new File(dir, fileName);
    }

    /**
     * Returns null when anything throws, as GetRequest.execute does.
     */
    public NetResponse execute() {
        try {
            Request.Builder builder = new Request.Builder().url(this.url);
            applyHeaders(builder);
            builder.tag(getRequestId());
            // try-with-resources closes the response and releases its connection on every path,
            // including the early return and any throw.
            try (Response response = this.client.newCall(builder.get().build()).execute()) {
                Map<String, String> headers = new HashMap<>();
                // Headers are copied by index into a map, so a header name that repeats keeps only
                // its last value.
                for (int i = 0; i < response.headers().size(); i++) {
                    headers.put(response.headers().name(i), response.headers().value(i));
                }
                NetResponse result = new NetResponse(response.isSuccessful(), response.code(), response.message(), headers, "", response.sentRequestAtMillis(), response.receivedResponseAtMillis());
                // An unsuccessful status or a missing body still returns the result, only without
                // writing any file.
                if (response.isSuccessful() && response.body() != null) {
                    // The result of mkdirs is ignored; if the directory cannot be made, the sink
                    // opening below throws instead.
                    targetFile.getParentFile().mkdirs();
                    File partial = new File(targetFile + ".tmp");
                    try (BufferedSink sink = Okio.buffer(Okio.sink(partial))) {
                        sink.writeAll(response.body().source());
                    }
                    // When the rename fails the response is still returned, with cacheFile unset
                    // and the .tmp file left where it is.
                    if (partial.renameTo(targetFile)) {
                        result.cacheFile = targetFile;
                    }
                }
                return result;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }
}
