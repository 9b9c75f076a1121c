package app.net;

import android.content.Context;
import android.os.Handler;

import app.callback.TokenCallback;

/**
 * Runs on the shared io thread: starts a RetryWorkerThread that sends the payload to the address
 * given to fetchToken; the callback, if any, gets the token once the reply is handled.
 */
public class TokenRequestTask implements Runnable {

    public final Context context;
    public final TokenCallback callback;

    public TokenRequestTask(Context context, TokenCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        RetryWorkerThread worker = new RetryWorkerThread("ssdk_token_worker", context,
                SsdkTokenManager.requestData, SsdkTokenManager.buildPayload().getBytes());
        worker.tokenCallback = callback;
        worker.start();
        worker.handler = new Handler(worker.getLooper(), worker.callback);
        worker.handler.sendEmptyMessage(1);
    }

}
