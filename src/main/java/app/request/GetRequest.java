package app.request;

import android.net.Uri;
import android.text.TextUtils;

import OoooO0.OooOO0O_2;
import OoooO0.OooOO0_2;
import OoooO0.OooOOO0_2;
import OoooO0.OooOo00_2;
import OoooO0.OooOo_2;
import OoooO0.o000oOoO_2;
import OoooO0.o00O0O_2;
import OoooO0.o00Ooo_2;
import OoooO0.oo000o_2;
import callback.HttpCallback;
import log.Logger;
import ad.network.NetResponse;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * GET request that can run synchronously through execute or asynchronously through enqueue. Both
 * build the URL the same way unless directUrl is set.
 */
public class GetRequest extends BaseRequest {

    public static final OooOO0_2 DEFAULT_CACHE_CONTROL = new OooOO0_2.OooO00o_2().OooO0O0().OooO00o();

    /**
     * Every GET applies this, whether or not directUrl is set.
     */
    public OooOO0_2 cacheControl = DEFAULT_CACHE_CONTROL;

    /* When set, the URL is used as given instead of being rebuilt with the query parameters. */
    public boolean directUrl = false;

    public Map<String, String> queryParams = new HashMap();

    static {
        new OooOO0_2.OooO00o_2().OooO00o();
    }

    public GetRequest(o000oOoO_2 client) {
        super(client);
    }

    /**
     * Returns null when there is no response or anything throws. The throwable is only printed.
     */
    public NetResponse execute() {
        try {
            o00O0O_2.OooO00o_2 builder = new o00O0O_2.OooO00o_2();
            if (this.directUrl) {
                builder.OooO0o0(this.url);
            } else {
                OooOo_2.OooO00o_2 urlBuilder = new OooOo_2.OooO00o_2();
                // Only the scheme, host, encoded path and query are read from url. A port, user
                // info or fragment in it is not carried into the rebuilt URL.
                Uri uri = Uri.parse(this.url);
                urlBuilder.OooOOoo(uri.getScheme());
                urlBuilder.OooOO0o(uri.getHost());
                String encodedPath = uri.getEncodedPath();
                if (!TextUtils.isEmpty(encodedPath)) {
                    // The leading slash is dropped, so "/v1/list" is passed as "v1/list".
                    if (encodedPath.startsWith("/")) {
                        encodedPath = encodedPath.substring(1);
                    }
                    urlBuilder.OooO0O0(encodedPath);
                }
                // URL query values are written into queryParams itself. They override values added
                // through addQueryParam under the same name, and they remain there for any later
                // call on this instance. For a repeated name such as "a=1&a=2", only the first
                // value is kept.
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
                        // Names and values are form-encoded as UTF-8, so "a b" is sent as "a+b".
                        // Empty names are skipped, and a null value is sent as empty.
                        String encode = URLEncoder.encode(key, "UTF-8");
                        if (value == null) {
                            value = "";
                        }
                        urlBuilder.OooO0OO(encode, URLEncoder.encode(value, "UTF-8"));
                    }
                }
                builder.OooO0O0(urlBuilder.OooO0o0());
            }
            applyHeaders(builder);
            builder.OooO00o(this.cacheControl);
            builder.OooO0Oo(getRequestId());
            final o00Ooo_2 response = this.client.OooO0O0(builder.OooO().OooO0oo()).b();
            if (response != null) {
                HashMap hashMap = new HashMap();
                OooOo00_2 handshake = response.OooO0Oo();
                if (handshake != null) {
                    for (int i = 0; i < handshake.OooO00o(); i++) {
                        hashMap.put(handshake.OooO0O0(i), handshake.OooO0OO(i));
                    }
                }
                oo000o_2 body = response.OooO00o();
                // A missing body becomes an empty string.
                return new NetResponse(response.OooO0o0(), response.OooO0OO(), response.OooO0o(), hashMap, body != null ? body.OooO0Oo() : "", response.OooO(), response.OooO0oo());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * The outcome is delivered through the callback. Any throwable raised while building or
     * submitting the call is passed to onFail as an IOException carrying only its message.
     */
    public void enqueue(final HttpCallback callback) {
        try {
            o00O0O_2.OooO00o_2 builder = new o00O0O_2.OooO00o_2();
            if (this.directUrl) {
                builder.OooO0o0(this.url);
            } else {
                OooOo_2.OooO00o_2 urlBuilder = new OooOo_2.OooO00o_2();
                Uri uri = Uri.parse(this.url);
                urlBuilder.OooOOoo(uri.getScheme());
                urlBuilder.OooOO0o(uri.getHost());
                String encodedPath = uri.getEncodedPath();
                if (!TextUtils.isEmpty(encodedPath)) {
                    if (encodedPath.startsWith("/")) {
                        encodedPath = encodedPath.substring(1);
                    }
                    urlBuilder.OooO0O0(encodedPath);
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
                        urlBuilder.OooO0OO(encode, URLEncoder.encode(value, "UTF-8"));
                    }
                }
                builder.OooO0O0(urlBuilder.OooO0o0());
            }
            applyHeaders(builder);
            builder.OooO00o(this.cacheControl);
            builder.OooO0Oo(getRequestId());
            this.client.OooO0O0(builder.OooO().OooO0oo()).OooO0o0(new OooOOO0_2() {
                @Override
                public void OooO00o(OooOO0O_2 call, o00Ooo_2 response) throws IOException {
                    if (callback != null) {
                        HashMap hashMap = new HashMap();
                        if (response != null) {
                            OooOo00_2 handshake = response.OooO0Oo();
                            if (handshake != null) {
                                for (int i = 0; i < handshake.OooO00o(); i++) {
                                    hashMap.put(handshake.OooO0O0(i), handshake.OooO0OO(i));
                                }
                            }
                            oo000o_2 body = response.OooO00o();
                            NetResponse netResponse = new NetResponse(response.OooO0o0(), response.OooO0OO(), response.OooO0o(), hashMap, body == null ? "" : body.OooO0Oo(), response.OooO(), response.OooO0oo());
                            callback.onSuccess(GetRequest.this, netResponse);
                        }
                    }
                }

                @Override
                public void OooO0O0(OooOO0O_2 call, IOException iOException) {
                    if (callback != null) {
                        callback.onFail(GetRequest.this, iOException);
                    }
                }
            });
        } catch (Throwable t) {
            // The stack trace is printed only in debug builds.
            if (Logger.isDebug()) {
                t.printStackTrace();
            }
            if (callback != null) {
                callback.onFail(this, new IOException(t.getMessage()));
            }
        }
    }

    /**
     * When true, the URL is sent exactly as set, and parameters from addQueryParam are not
     * applied.
     */
    public void setDirectUrl(boolean direct) {
        this.directUrl = direct;
    }

    /**
     * A null name is logged and dropped. A null value is kept and later sent as an empty string.
     */
    public void addQueryParam(String name, String value) {
        if (name == null) {
            Logger.log("GetExecutor", "name cannot be null !!!");
        } else {
            this.queryParams.put(name, value);
        }
    }
}
