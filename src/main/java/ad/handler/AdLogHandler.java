package ad.handler;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The log tables' write thread. BufferedRepo posts its batched inserts here, getTimeout() after
 * the first event of a batch.
 */
public class AdLogHandler {
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("AdLogHandler");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static long getTimeout() {
        return 1000L;
    }
}
