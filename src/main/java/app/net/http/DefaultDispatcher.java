/*
 * Holds the shared state for HttpCall: an unbounded thread pool for enqueued calls, the lists of
 * running and ready calls, and the request limit that execute compares against the size of both
 * lists together.
 */
package app.net.http;

import app.http.Call;
import app.http.Dispatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultDispatcher extends Dispatcher {
    public ExecutorService executorService;
    /**
     * Copy-on-write lists let calls on different pool threads add and remove themselves while
     * others read the sizes, without extra locking.
     */
    public List<Call> runningCalls = new CopyOnWriteArrayList<>();
    public List<Call> readyCalls = new CopyOnWriteArrayList<>();
    /**
     * Default limit of 64 calls, counted across both lists; atomic so any thread can change it.
     */
    public AtomicInteger maxRequests = new AtomicInteger(64);

    public DefaultDispatcher() {
        if (executorService == null) {
            // With zero core threads and a SynchronousQueue, each task goes straight to an idle
            // thread or a new one, so no call waits in a queue; idle threads end after 20 seconds.
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 20, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "systemHttp Dispatcher");
                    // Pool threads are non-daemon, run at maximum priority and all share one name.
                    thread.setDaemon(false);
                    thread.setPriority(Thread.MAX_PRIORITY);
                    return thread;
                }
            });
        }
    }

    @Override
    public int getMaxRequests() {
        return maxRequests.get();
    }

    @Override
    public void setMaxRequests(int maxRequests) {
        this.maxRequests.set(maxRequests);
    }

    @Override
    public ExecutorService getExecutorService() {
        return executorService;
    }

    @Override
    public List<Call> getRunningCalls() {
        return runningCalls;
    }

    @Override
    public List<Call> getReadyCalls() {
        return readyCalls;
    }
}
