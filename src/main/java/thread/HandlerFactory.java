/*
 * Singleton that starts a new HandlerThread per call and returns a y built on that thread's looper
 * and the given callback.
 */
package thread;

import android.os.HandlerThread;

import com.bytedance.sdk.component.utils.y;

/**
 * Creates weak handlers, each on its own started thread.
 */
public class HandlerFactory {

    private static final HandlerFactory INSTANCE = new HandlerFactory();

    public static HandlerFactory getInstance() {
        return INSTANCE;
    }

    public y createHandler(y.a callback, String threadName) {
        HandlerThread thread = new HandlerThread(threadName);
        thread.start();
        // getLooper waits until the started thread has its looper; each call leaves one more
        // thread running.
        return new y(thread.getLooper(), callback);
    }
}
