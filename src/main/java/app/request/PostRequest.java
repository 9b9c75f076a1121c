/*
 * Sends an HTTP POST through OkHttp with a body prepared by one of the setters, either blocking
 * with execute or asynchronously with enqueue. A body setter and setUrl must be called first. Both
 * send paths refuse to run without a non-empty URL and a body, and report a failure instead of
 * calling the server. The JSON setters turn an empty text or null object into "{}", and
 * setJsonBody can gzip the text and mark it with a Content-Encoding header.
 */
package app.request;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.m;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import callback.HttpCallback;
import ad.network.NetResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class PostRequest extends BaseRequest {

    /**
     * Stays null until setBody or a JSON setter runs; the two send paths check it before building
     * the call.
     */
    public RequestBody requestBody = null;

    public PostRequest(OkHttpClient client) {
        super(client);
    }

    /**
     * Unlike the GET path, no cache policy is set. Headers and the request id tag are applied only
     * after the URL and body checks pass.
     */
    public void enqueue(final HttpCallback callback) {
        try {
            Request.Builder builder = new Request.Builder();
            if (TextUtils.isEmpty(this.url)) {
                if (callback != null) {
                    callback.onFail(this, new IOException("Url is Empty"));
                }
                return;
            }
            builder.url(this.url);
            if (this.requestBody == null) {
                if (callback != null) {
                    callback.onFail(this, new IOException("RequestBody is null, content type is not support!!"));
                }
                return;
            }
            applyHeaders(builder);
            builder.tag(getRequestId());
            this.client.newCall(builder.post(this.requestBody).build()).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (callback == null) {
                        return;
                    }
                    if (response == null) {
                        callback.onFail(PostRequest.this, new IOException("No response"));
                        return;
                    }
                    NetResponse netResponse = null;
                    IOException iOException = null;
                    try {
                        HashMap hashMap = new HashMap();
                        Headers responseHeaders = response.headers();
                        if (responseHeaders != null) {
                            for (int i = 0; i < responseHeaders.size(); i++) {
                                hashMap.put(responseHeaders.name(i), responseHeaders.value(i));
                            }
                        }
                        // Any error while copying headers or reading the body, including a missing
                        // body, is caught and turned into an IOException. The callback then gets
                        // onFail rather than the exception leaving onResponse.
                        netResponse = new NetResponse(response.isSuccessful(), response.code(), response.message(), hashMap, response.body().string(), response.sentRequestAtMillis(), response.receivedResponseAtMillis());
                    } catch (Throwable t) {
                        iOException = new IOException(t);
                    }
                    if (netResponse != null) {
                        callback.onSuccess(PostRequest.this, netResponse);
                    } else {
                        callback.onFail(PostRequest.this, iOException == null ? new IOException("Unexpected exception") : iOException);
                    }
                }

                @Override
                public void onFailure(Call call, IOException iOException) {
                    if (callback != null) {
                        callback.onFail(PostRequest.this, iOException);
                    }
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
            if (callback != null) {
                callback.onFail(this, new IOException(t.getMessage()));
            }
        }
    }

    /**
     * The gzip path replaces empty text with "{}" before compressing, so gzipCompress never gets
     * empty input here. The Content-Encoding header is added only on this path.
     */
    public void setJsonBody(String json, boolean gzip) {
        if (gzip) {
            setBody("application/json; charset=utf-8", gzipCompress(TextUtils.isEmpty(json) ? "{}" : json));
            addHeader("Content-Encoding", "gzip");
            return;
        }
        setJsonStringBody(json);
    }

    /**
     * MediaType.parse gives null for a content type it cannot read, and the body is then sent
     * without a Content-Type.
     */
    public void setBody(String contentType, byte[] bytes) {
        this.requestBody = RequestBody.create(MediaType.parse(contentType), bytes);
    }

    public void setJsonObjectBody(JSONObject jsonObject) {
        this.requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject != null ? jsonObject.toString() : "{}");
    }

    /**
     * Returns a NetResponse for the known failures instead of null. Code 5000 is returned when the
     * URL or body is missing, each with its own message and body text. Code 5001 is returned with
     * the exception message when anything throws. The timing fields of these local replies are
     * both 1.
     */
    public NetResponse execute() {
        try {
            Request.Builder builder = new Request.Builder();
            if (TextUtils.isEmpty(this.url)) {
                m.b("PostExecutor", "execute: Url is Empty");
                return new NetResponse(false, 5000, "URL_NULL_MSG", null, "URL_NULL_BODY", 1L, 1L);
            }
            builder.url(this.url);
            if (this.requestBody == null) {
                m.b("PostExecutor", "RequestBody is null, content type is not support!!");
                return new NetResponse(false, 5000, "BODY_NULL_MSG", null, "BODY_NULL_BODY", 1L, 1L);
            }
            applyHeaders(builder);
            builder.tag(getRequestId());
            Response response = this.client.newCall(builder.post(this.requestBody).build()).execute();
            if (response != null) {
                HashMap hashMap = new HashMap();
                Headers responseHeaders = response.headers();
                if (responseHeaders != null) {
                    for (int i = 0; i < responseHeaders.size(); i++) {
                        hashMap.put(responseHeaders.name(i), responseHeaders.value(i));
                    }
                }
                // string() reads the entire body and closes it.
                return new NetResponse(response.isSuccessful(), response.code(), response.message(), hashMap, response.body().string(), response.sentRequestAtMillis(), response.receivedResponseAtMillis());
            }
        } catch (Throwable t) {
            NetResponse errorResponse = new NetResponse(false, 5001, t.getMessage(), null, "BODY_NULL_BODY", 1L, 1L);
            return errorResponse;
        }
        return null;
    }

    public RequestBody getBody() {
        return this.requestBody;
    }

    public void setJsonStringBody(String json) {
        if (TextUtils.isEmpty(json)) {
            json = "{}";
        }
        this.requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /* Gzips the UTF-8 bytes of the text; null for null or empty text. */
    public final byte[] gzipCompress(String json) {
        if (json == null || json.length() == 0) {
            return null;
        }
        // Starts empty so an empty array, not null, is returned if the output stream was never
        // created.
        byte[] bArr = new byte[0];
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPOutputStream gZIPOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(json.getBytes("utf-8"));
        } catch (IOException e) {
            // The finally block still closes the streams and returns what was written, which may
            // be an incomplete stream.
            m.b("PostExecutor", e.toString());
        } finally {
            // The gzip stream is closed before the bytes are read because closing writes the
            // remaining compressed data and the gzip trailer. Reading first would give a truncated
            // stream.
            if (gZIPOutputStream != null) {
                try {
                    gZIPOutputStream.close();
                } catch (IOException e) {
                    m.b("PostExecutor", e.toString());
                }
            }
            if (byteArrayOutputStream != null) {
                bArr = byteArrayOutputStream.toByteArray();
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    m.b("PostExecutor", e.toString());
                }
            }
        }
        return bArr;
    }
}
