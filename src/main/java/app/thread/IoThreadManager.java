/*
 * Lazily creates the single IO handler that SsdkTokenManager and RetryHandlerCallback post to, so
 * their tasks run in order on one thread. getHandler uses double-checked locking on the volatile
 * field. It reuses a pooled IoHandler if the pool yields one, clearing its callback and renaming
 * its thread. Otherwise it starts a new HandlerThread.
 */
package app.thread;

import android.os.HandlerThread;

import app.handler.WeakHandler;

/**
 * io线程管理类。
 */
public class IoThreadManager {

    public final ObjectPool pool = ObjectPool.create(1);

    public volatile WeakHandler handler;

    public IoThreadManager() {
    }

    public static IoThreadManager getInstance() {
        return ThreadManagerHolder.getInstance();
    }

    public WeakHandler getHandler() {
        if (handler == null) {
            synchronized (IoThreadManager.class) {
                if (handler == null) {
                    // Pool entries must be IoHandlers for this cast to succeed.
                    IoHandler ioHandler = (IoHandler) pool.acquire();
                    if (ioHandler != null) {
                        ioHandler.setCallback(null);
                        ioHandler.setThreadName("ssdk_io_handler");
                    } else {
                        final HandlerThread workThread = new HandlerThread("ssdk_io_handler");
                        workThread.start();
                        ioHandler = new IoHandler(workThread, null);
                    }
                    handler = ioHandler;
                }
            }
        }
        return handler;
    }

}
