/*
 * State for one token request retried on its own HandlerThread: what is sent, the retry limits,
 * and the handler and callback driving each attempt.
 */
package app.net;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import app.callback.TokenCallback;

public class RetryWorkerThread extends HandlerThread {

    public String key;
    public byte[] payload;
    public Context context;
    public int maxRetries = 2;
    public int retryDelayMs = 10000;
    public int retryCount = 0;
    /**
     * Starts null. RetryHandlerCallback and TokenFetchTask both send through it, so it must be set
     * before either runs.
     */
    public Handler handler;
    public Handler.Callback callback = new RetryHandlerCallback(this);
    /** Gets the token once a reply is handled; may be null. */
    public TokenCallback tokenCallback;

    public RetryWorkerThread(String name, Context context, String key, byte[] data) {
        super(name);
        this.context = context;
        this.key = key;
        this.payload = data;
    }

}
