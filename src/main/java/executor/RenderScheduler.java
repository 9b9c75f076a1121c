/*
 * Wraps one static pool of two daemon threads named render_scheduler, shared by every caller.
 * execute runs a task, submit also returns a Future to wait on or cancel, and schedule delays the
 * task. Daemon threads do not keep the process alive.
 */
package executor;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's shared background executor: tasks run off the main thread, delayed ones after their
 * delay in milliseconds.
 */
public final class RenderScheduler {

    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "render_scheduler");
        thread.setDaemon(true);
        return thread;
    });

    private RenderScheduler() {
    }

    public static ScheduledExecutorService getExecutor() {
        return EXECUTOR;
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static Future<?> submit(Runnable task) {
        return EXECUTOR.submit(task);
    }

    /**
     * A zero or negative delay runs the task as soon as a thread is free.
     */
    public static Future<?> schedule(Runnable task, long delayMillis) {
        return EXECUTOR.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
