/*
 * Sends an HTTP GET through OkHttp, either blocking with execute or asynchronously with enqueue,
 * and turns the reply into a NetResponse holding status, message, headers, body text and timing.
 * Both paths build the same request. The URL is used as given when directUrl is set; otherwise it
 * is rebuilt from its parts with queryParams merged in. The base headers, the cache policy and the
 * request id as tag are then added. Parameters and headers must be set before either call, since
 * they are read only while the request is built.
 */
package app.request;

import android.net.Uri;
import android.text.TextUtils;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import callback.HttpCallback;
import com.bytedance.sdk.component.utils.m;
import ad.network.NetResponse;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GetRequest extends BaseRequest {

    /**
     * noCache makes OkHttp check any cached reply with the server before using it, so every
     * request reaches the network.
     */
    public static final CacheControl DEFAULT_CACHE_CONTROL = new CacheControl.Builder().noCache().build();

    public CacheControl cacheControl = DEFAULT_CACHE_CONTROL;

    /* When set, the URL is used as given instead of being rebuilt with the query parameters. */
    public boolean directUrl = false;

    /**
     * Query parameters added with addQueryParam. When the URL is rebuilt, parameters found in the
     * URL itself are written into this map too and stay there afterwards.
     */
    public Map<String, String> queryParams = new HashMap();

    static {
        new CacheControl.Builder().build();
    }

    public GetRequest(OkHttpClient client) {
        super(client);
    }

    /**
     * Blocks the calling thread until the reply is read, and returns null if anything throws, from
     * URL parsing to reading the body.
     */
    public NetResponse execute() {
        try {
            Request.Builder builder = new Request.Builder();
            if (this.directUrl) {
                builder.url(this.url);
            } else {
                HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
                // Only the scheme, host, port, encoded path and query are read from url. User info
                // or a fragment in it is not carried into the rebuilt URL.
                Uri uri = Uri.parse(this.url);
                urlBuilder.scheme(uri.getScheme());
                urlBuilder.host(uri.getHost());
                // Uri reports -1 when the URL names no port, and then the builder falls back to
                // the default port of the scheme.
                if (uri.getPort() != -1) urlBuilder.port(uri.getPort());
                String encodedPath = uri.getEncodedPath();
                if (!TextUtils.isEmpty(encodedPath)) {
                    // The leading slash is dropped because addEncodedPathSegments splits on '/'
                    // and would otherwise add an empty first segment; for example "/v1/list"
                    // becomes the segments "v1" and "list".
                    if (encodedPath.startsWith("/")) {
                        encodedPath = encodedPath.substring(1);
                    }
                    urlBuilder.addEncodedPathSegments(encodedPath);
                }
                Set<String> queryParameterNames = uri.getQueryParameterNames();
                if (queryParameterNames != null && queryParameterNames.size() > 0) {
                    // getQueryParameter gives the decoded first value for each name. A repeated
                    // name therefore keeps only its first value, and a URL parameter replaces an
                    // entry of the same name added earlier.
                    for (String next : queryParameterNames) {
                        this.queryParams.put(next, uri.getQueryParameter(next));
                    }
                }
                // Keys and values are form-encoded with URLEncoder and added as already encoded,
                // so a space becomes '+'; for example the value "a b&c" is sent as "a+b%26c". The
                // order follows HashMap iteration, not the order of addition.
                for (Map.Entry entry : this.queryParams.entrySet()) {
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    if (!TextUtils.isEmpty(key)) {
                        String encode = URLEncoder.encode(key, "UTF-8");
                        if (value == null) {
                            value = "";
                        }
                        urlBuilder.addEncodedQueryParameter(encode, URLEncoder.encode(value, "UTF-8"));
                    }
                }
                builder.url(urlBuilder.build());
            }
            applyHeaders(builder);
            builder.cacheControl(this.cacheControl);
            builder.tag(getRequestId());
            final Response response = this.client.newCall(builder.get().build()).execute();
            if (response != null) {
                // A header name that appears several times keeps only its last value in this map.
                HashMap hashMap = new HashMap();
                Headers responseHeaders = response.headers();
                if (responseHeaders != null) {
                    for (int i = 0; i < responseHeaders.size(); i++) {
                        hashMap.put(responseHeaders.name(i), responseHeaders.value(i));
                    }
                }
                ResponseBody body = response.body();
                // string() reads the whole body into memory and closes it; a missing body becomes
                // an empty string.
                return new NetResponse(response.isSuccessful(), response.code(), response.message(), hashMap, body != null ? body.string() : "", response.sentRequestAtMillis(), response.receivedResponseAtMillis());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the request the same way as execute, then hands it to OkHttp and reports back through
     * callback. Errors while building are reported to onFail on the calling thread, with the
     * original message wrapped in an IOException.
     */
    public void enqueue(final HttpCallback callback) {
        try {
            Request.Builder builder = new Request.Builder();
            if (this.directUrl) {
                builder.url(this.url);
            } else {
                HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
                Uri uri = Uri.parse(this.url);
                urlBuilder.scheme(uri.getScheme());
                urlBuilder.host(uri.getHost());
                if (uri.getPort() != -1) urlBuilder.port(uri.getPort());
                String encodedPath = uri.getEncodedPath();
                if (!TextUtils.isEmpty(encodedPath)) {
                    if (encodedPath.startsWith("/")) {
                        encodedPath = encodedPath.substring(1);
                    }
                    urlBuilder.addEncodedPathSegments(encodedPath);
                }
                Set<String> queryParameterNames = uri.getQueryParameterNames();
                if (queryParameterNames != null && queryParameterNames.size() > 0) {
                    for (String next : queryParameterNames) {
                        this.queryParams.put(next, uri.getQueryParameter(next));
                    }
                }
                for (Map.Entry entry : this.queryParams.entrySet()) {
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    if (!TextUtils.isEmpty(key)) {
                        String encode = URLEncoder.encode(key, "UTF-8");
                        if (value == null) {
                            value = "";
                        }
                        urlBuilder.addEncodedQueryParameter(encode, URLEncoder.encode(value, "UTF-8"));
                    }
                }
                builder.url(urlBuilder.build());
            }
            applyHeaders(builder);
            builder.cacheControl(this.cacheControl);
            builder.tag(getRequestId());
            this.client.newCall(builder.get().build()).enqueue(new Callback() {
                // OkHttp runs this on its own worker thread, so callback methods must not assume
                // the thread that called enqueue.
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (callback != null) {
                        HashMap hashMap = new HashMap();
                        if (response != null) {
                            Headers responseHeaders = response.headers();
                            if (responseHeaders != null) {
                                for (int i = 0; i < responseHeaders.size(); i++) {
                                    hashMap.put(responseHeaders.name(i), responseHeaders.value(i));
                                }
                            }
                            ResponseBody body = response.body();
                            NetResponse netResponse = new NetResponse(response.isSuccessful(), response.code(), response.message(), hashMap, body == null ? "" : body.string(), response.sentRequestAtMillis(), response.receivedResponseAtMillis());
                            callback.onSuccess(GetRequest.this, netResponse);
                        } else {
                            callback.onFail(GetRequest.this, new IOException("No response"));
                        }
                    }
                }

                @Override
                public void onFailure(Call call, IOException iOException) {
                    if (callback != null) {
                        callback.onFail(GetRequest.this, iOException);
                    }
                }
            });
        } catch (Throwable t) {
            if (m.c()) {
                t.printStackTrace();
            }
            if (callback != null) {
                callback.onFail(this, new IOException(t.getMessage()));
            }
        }
    }

    public void setDirectUrl(boolean direct) {
        this.directUrl = direct;
    }

    /**
     * Null names are logged and dropped; a null value is kept here and sent as an empty value.
     */
    public void addQueryParam(String name, String value) {
        if (name == null) {
            m.b("GetExecutor", "name cannot be null !!!");
        } else {
            this.queryParams.put(name, value);
        }
    }
}
