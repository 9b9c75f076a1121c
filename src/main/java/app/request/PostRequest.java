package app.request;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.m;

import OoooO0.OooOO0O_2;
import OoooO0.OooOOO0_2;
import OoooO0.OooOo00_2;
import OoooO0.Oooo0_2;
import OoooO0.o000oOoO_2;
import OoooO0.o00O0O_2;
import OoooO0.o00Oo0_2;
import OoooO0.o00Ooo_2;
import callback.HttpCallback;
import log.Logger;
import ad.network.NetResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

/**
 * POST request whose body must be set through one of the body setters before execute or enqueue.
 */
public class PostRequest extends BaseRequest {

    public o00Oo0_2 requestBody = null;

    public PostRequest(o000oOoO_2 client) {
        super(client);
    }

    /**
     * An empty url or a missing body is reported through onFail before any call is made. Without a
     * callback, such a request is silently dropped.
     */
    public void enqueue(final HttpCallback callback) {
        try {
            o00O0O_2.OooO00o_2 builder = new o00O0O_2.OooO00o_2();
            if (TextUtils.isEmpty(this.url)) {
                if (callback != null) {
                    callback.onFail(this, new IOException("Url is Empty"));
                }
                return;
            }
            builder.OooO0o0(this.url);
            if (this.requestBody == null) {
                if (callback != null) {
                    callback.onFail(this, new IOException("RequestBody is null, content type is not support!!"));
                }
                return;
            }
            applyHeaders(builder);
            builder.OooO0Oo(getRequestId());
            this.client.OooO0O0(builder.OooO0OO(this.requestBody).OooO0oo()).OooO0o0(new OooOOO0_2() {
                @Override
                public void OooO00o(OooOO0O_2 call, o00Ooo_2 response) throws IOException {
                    if (callback == null) {
                        return;
                    }
                    if (response == null) {
                        callback.onFail(PostRequest.this, new IOException("No response"));
                        return;
                    }
                    NetResponse netResponse = null;
                    IOException iOException = null;
                    // Any throwable raised while reading the response, including a null body,
                    // becomes an IOException. This way a non-null callback always receives exactly
                    // one of onSuccess or onFail.
                    try {
                        HashMap hashMap = new HashMap();
                        OooOo00_2 handshake = response.OooO0Oo();
                        if (handshake != null) {
                            for (int i = 0; i < handshake.OooO00o(); i++) {
                                hashMap.put(handshake.OooO0O0(i), handshake.OooO0OO(i));
                            }
                        }
                        netResponse = new NetResponse(response.OooO0o0(), response.OooO0OO(), response.OooO0o(), hashMap, response.OooO00o().OooO0Oo(), response.OooO(), response.OooO0oo());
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
                public void OooO0O0(OooOO0O_2 call, IOException iOException) {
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
     * With gzip set, the compressed bytes are used and a Content-Encoding header is added. That
     * header stays in headers even if a later setter replaces the body.
     */
    public void setJsonBody(String json, boolean gzip) {
        if (gzip) {
            setBody("application/json; charset=utf-8", gzipCompress(json));
            addHeader("Content-Encoding", "gzip");
            return;
        }
        setJsonStringBody(json);
    }

    public void setBody(String contentType, byte[] bytes) {
        this.requestBody = o00Oo0_2.OooO0O0(Oooo0_2.OooO00o(contentType), bytes);
    }

    /**
     * A null object is sent as "{}".
     */
    public void setJsonObjectBody(JSONObject jsonObject) {
        this.requestBody = o00Oo0_2.OooO00o(Oooo0_2.OooO00o("application/json; charset=utf-8"), jsonObject != null ? jsonObject.toString() : "{}");
    }

    /**
     * Errors are returned, not thrown. An empty url or a missing body gives code 5000, any
     * throwable gives 5001 with its message, and no response gives null.
     */
    public NetResponse execute() {
        try {
            o00O0O_2.OooO00o_2 builder = new o00O0O_2.OooO00o_2();
            if (TextUtils.isEmpty(this.url)) {
                Logger.log("PostExecutor", "execute: Url is Empty");
                return new NetResponse(false, 5000, "URL_NULL_MSG", null, "URL_NULL_BODY", 1L, 1L);
            }
            builder.OooO0o0(this.url);
            if (this.requestBody == null) {
                Logger.log("PostExecutor", "RequestBody is null, content type is not support!!");
                return new NetResponse(false, 5000, "BODY_NULL_MSG", null, "BODY_NULL_BODY", 1L, 1L);
            }
            applyHeaders(builder);
            builder.OooO0Oo(getRequestId());
            o00Ooo_2 response = this.client.OooO0O0(builder.OooO0OO(this.requestBody).OooO0oo()).b();
            if (response != null) {
                HashMap hashMap = new HashMap();
                OooOo00_2 handshake = response.OooO0Oo();
                if (handshake != null) {
                    for (int i = 0; i < handshake.OooO00o(); i++) {
                        hashMap.put(handshake.OooO0O0(i), handshake.OooO0OO(i));
                    }
                }
                // If the body value here is null, the resulting exception is caught below and
                // returned as code 5001.
                return new NetResponse(response.OooO0o0(), response.OooO0OO(), response.OooO0o(), hashMap, response.OooO00o().OooO0Oo(), response.OooO(), response.OooO0oo());
            }
        } catch (Throwable t) {
            NetResponse errorResponse = new NetResponse(false, 5001, t.getMessage(), null, "BODY_NULL_BODY", 1L, 1L);
            return errorResponse;
        }
        return null;
    }

    public o00Oo0_2 getBody() {
        return this.requestBody;
    }

    /**
     * Null or empty text is sent as "{}".
     */
    public void setJsonStringBody(String json) {
        if (TextUtils.isEmpty(json)) {
            json = "{}";
        }
        this.requestBody = o00Oo0_2.OooO00o(Oooo0_2.OooO00o("application/json; charset=utf-8"), json);
    }

    /* Gzips the UTF-8 bytes of the text; null for null or empty text. */
    public final byte[] gzipCompress(String json) {
        if (json == null || json.length() == 0) {
            return null;
        }
        // Returned unchanged only if no output stream could be created.
        byte[] bArr = new byte[0];
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPOutputStream gZIPOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(json.getBytes("utf-8"));
        } catch (IOException e) {
            m.b("PostExecutor", e.toString());
        } finally {
            // The gzip stream must be closed before the bytes are read, because closing writes the
            // remaining compressed data and the trailer. Reading earlier would return truncated
            // output. If the write failed, whatever was produced up to that point is still
            // returned.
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
