/*
 * Holds the state the GET and POST requests share: the client that runs the call, a header map, a
 * target URL and a request id. Each instance gets a random UUID id at construction, which the
 * subclasses set as the OkHttp request tag, and applyHeaders copies the collected headers onto a
 * request builder just before it is built.
 */
package app.request;

import android.text.TextUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class BaseRequest {
    public final Map<String, String> headers = new HashMap();

    public String requestId = null;

    public String url = null;

    public OkHttpClient client;

    public BaseRequest(OkHttpClient client) {
        this.client = client;
        setRequestId(UUID.randomUUID().toString());
    }

    public String getRequestId() {
        return this.requestId;
    }

    /**
     * Uses addHeader, so entries are appended beside any headers already on the builder. Empty or
     * null names are skipped, and a null value is sent as an empty string.
     */
    public void applyHeaders(Request.Builder builder) {
        if (builder != null) {
            if (this.headers.size() > 0) {
                for (Map.Entry<String, String> next : this.headers.entrySet()) {
                    String key = next.getKey();
                    if (!TextUtils.isEmpty(key)) {
                        String value = next.getValue();
                        if (value == null) {
                            value = "";
                        }
                        builder.addHeader(key, value);
                    }
                }
            }
        }
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void addHeader(String name, String value) {
        this.headers.put(name, value);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void addHeaders(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry next : map.entrySet()) {
                ((Map) this.headers).put(next.getKey(), next.getValue());
            }
        }
    }
}
