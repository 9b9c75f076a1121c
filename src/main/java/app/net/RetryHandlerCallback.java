/*
 * Handles each message on a RetryWorkerThread's looper as one request attempt, sending the
 * worker's key and payload. A reply is passed to a TokenFetchTask on the shared IO handler. With
 * no reply, another attempt is scheduled after retryDelayMs.
 */
package app.net;

import app.handler.WeakHandler;

import app.request.Requester;

import app.thread.IoThreadManager;

import android.os.Handler;
import android.os.Message;

public class RetryHandlerCallback implements Handler.Callback {

    public final RetryWorkerThread worker;

    public RetryHandlerCallback(RetryWorkerThread worker) {
        this.worker = worker;
    }

    @Override
    public boolean handleMessage(Message message) {
        // With the default maxRetries of 2, two failed requests raise retryCount to 2, so the
        // third message stops here without requesting again.
        if (worker.retryCount >= worker.maxRetries) {
            worker.retryCount = 0;
            worker.quit();
            SsdkTokenManager.code = 500;
            return false;
        }
        byte[] reply = null;
        try {
            // Any exception is swallowed and counts as a missing reply.
            reply = Requester.request(worker.key, worker.payload);
        } catch (Throwable t) {
        }
        if (reply != null) {
            final WeakHandler h = IoThreadManager.getInstance().getHandler();
            h.post(new TokenFetchTask(reply, worker.context, worker));
            return true;
        } else {
            worker.handler.sendEmptyMessageDelayed(1, worker.retryDelayMs);
            worker.retryCount++;
            return false;
        }
    }
}
