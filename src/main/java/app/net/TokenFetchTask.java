/*
 * Processes, on the shared IO thread, a reply the retry worker received, passing it to the meta
 * call with 302. A result of Integer 0 or a String finishes the fetch: the worker quits and code
 * becomes 200. Any other result schedules another attempt.
 */
package app.net;

import android.content.Context;

import com.pgl.ssdk.ces.a;

public class TokenFetchTask implements Runnable {

    public final Context context;
    public final byte[] payload;
    public final RetryWorkerThread worker;

    public TokenFetchTask(byte[] payload, Context context, RetryWorkerThread worker) {
        this.payload = payload;
        this.worker = worker;
        this.context = context;
    }

    @Override
    public void run() {
        Object result = a.meta(302, context, payload);
        if (result instanceof Integer && (Integer) result == 0) {
            // 执行成功，无新token
            worker.retryCount = 0;
            worker.quit();
        } else if (result instanceof String) {
            // 执行成功
            worker.retryCount = 0;
            worker.quit();
            SsdkTokenManager.token = (String) result;
        } else {
            // 执行失败
            worker.retryCount++;
            // Uses a fixed 10000 ms rather than retryDelayMs; maxRetries is checked only when this
            // message is handled.
            worker.handler.sendEmptyMessageDelayed(1, 10000L);
            return;
        }
        SsdkTokenManager.code = 200;
        if (worker.tokenCallback != null) {
            // After the Integer 0 result token may still be empty, so getToken queries meta again.
            worker.tokenCallback.onTokenReceived(SsdkTokenManager.getToken());
        }
    }

}
