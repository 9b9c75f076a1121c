/*
 * Tracks one token fetch through static state shared with RetryHandlerCallback and TokenFetchTask.
 * code starts at 504. fetchToken and refetchToken set it to 102 and post a TokenRequestTask to the
 * shared IO handler. TokenFetchTask sets 200 on success, and RetryHandlerCallback sets 500 once
 * retries run out.
 */
package app.net;

import app.callback.TokenCallback;

import app.handler.WeakHandler;

import app.thread.IoThreadManager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.pgl.ssdk.ces.a;

import org.json.JSONObject;

/**
 * ssdk token获取管理类。
 */
public class SsdkTokenManager {

    public static int code = 504; // token获取状态码
    public static String token = ""; // 获取到的token
    public static String requestData; // token获取的入参
    public static Context context; // 上下文

    /**
     * 开始获取token。
     */
    public static void fetchToken(Context context, String data, TokenCallback callback) {
        // Only the first non-null context is kept; later calls reuse it even if they pass another.
        if (SsdkTokenManager.context == null) {
            SsdkTokenManager.context = context;
        }
        // At 102, 202 or 200 the call returns early, dropping both data and callback.
        if (code == 102) {
            // 正在获取中
            return;
        }
        if (code == 202) {
            return;
        }
        if (code == 200) {
            // 已获取token
            return;
        }
        System.currentTimeMillis();
        requestData = data;
        code = 102;
        final WeakHandler h = IoThreadManager.getInstance().getHandler();
        h.post(new TokenRequestTask(context, callback));
    }

    public static void refetchToken() {
        // Ignores code, so a fetch can restart while one runs; its task gets no callback.
        if (context != null) {
            code = 102;
            final WeakHandler h = IoThreadManager.getInstance().getHandler();
            h.post(new TokenRequestTask(context, null));
        }
    }

    public static String buildPayload() {
        String content = "";
        try {
            JSONObject json = new JSONObject();
            json.put("os", "Android");
            json.put("version", "1.0.0.1-rc.1");
            // A cached non-empty token is sent; otherwise the meta call's result, or an empty
            // string if that call throws.
            if (token != null && token.length() > 0) {
                json.put("token_id", token);
            } else {
                try {
                    json.put("token_id", a.meta(303, context, null));
                } catch (Throwable t) {
                    json.put("token_id", "");
                }
            }
            json.put("code", code);
            // Any failure leaves content as the empty string.
            content = Base64.encodeToString(json.toString().getBytes(), Base64.NO_WRAP);
        } catch (Throwable t) {
        }
        return content;
    }

    public static String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = (String) a.meta(303, context, null);
        }
        return token;
    }

}
