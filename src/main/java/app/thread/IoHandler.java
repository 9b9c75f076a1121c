/*
 * Binds a WeakHandler to a given HandlerThread's looper and keeps the thread, so a pooled handler
 * can be renamed and given a new callback. The thread must already be started, since its looper is
 * read in the constructor.
 */
package app.thread;

import android.os.HandlerThread;

import app.handler.WeakHandler;
import app.handler.WeakHandlerCallback;

import java.lang.ref.WeakReference;

/**
 * io处理器。
 */
public class IoHandler extends WeakHandler implements PoolItem {

    public final HandlerThread thread;

    public IoHandler(HandlerThread thread, WeakHandlerCallback callback) {
        super(thread.getLooper(), callback);
        this.thread = thread;
    }

    public void setCallback(WeakHandlerCallback callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    public void setThreadName(String name) {
        if (this.thread != null) {
            this.thread.setName(name);
        }
    }

}
