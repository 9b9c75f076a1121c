/*
 * Process-wide singleton that feeds ad events into a priority queue drained by a background
 * LogThread. The thread is started lazily by writes and flushes once AppLogManager reports it is
 * ready, and can be stopped and later restarted. Each write with an encrypted depend bumps a
 * shared counter; reaching 200 enqueues a monitor report event built from the stats. Work that
 * should not block the main looper, the report upload and the flush, is handed to the depend's
 * executor, falling back to its second executor.
 */
package app.monitor;

import app.config2.AppLogManager;
import app.config2.AppState;
import app.config2.LogDepend;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

import stats.LogStats;

import logging.LogThread;

import util.Metrics;
import util.Logger2;

import event.AdEvent;

import executor.NamedTask;

public class LogManager {
    public static final LogManager instance = new LogManager();
    /**
     * Ordered by compareEntries and handed to every LogThread created, so events already queued
     * survive a thread restart.
     */
    public final PriorityBlockingQueue<AdEvent> logQueue;
    public static final LogStats stats = new LogStats();
    private static final AtomicLong index1 = new AtomicLong(0L);
    private final static AtomicLong index2 = new AtomicLong(0L);
    public final static long startTime = System.currentTimeMillis();
    public volatile boolean enabled = false;
    public static long lastReportTime = 0;
    public volatile LogThread logThread;
    public volatile boolean initialized = false;
    public volatile Handler handler;


    public LogManager() {

        // Initial capacity 8; the queue grows as needed.
        logQueue = new PriorityBlockingQueue<>(8, (log1, log2) -> {
            return compareEntries(log1, log2);
        });
    }

    /**
     * The queue head is the smallest element, so a lower priority number is taken first, and
     * within one priority the earlier timestamp, then the lower index. Example: priorities 1 and 3
     * give -2, so the priority-1 event leads; equal priorities with timestamps 1000 and 1500 give
     * -500. Missing meta or a zero timestamp on either side makes them compare equal.
     */
    public final int compareEntries(AdEvent log1, AdEvent log2) {
        if (log1 == null) return log2 == null ? 0 : -1;
        if (log2 == null) return 1;
        if (log1.getPriority() == log2.getPriority()) {
            long time1 = 0, time2 = 0, index1 = 0, index2 = 0;
            if (log1.getMeta() != null) {
                time1 = log1.getMeta().getTimestamp();
                index1 = log1.getMeta().getIndex();
            }
            if (log2.getMeta() != null) {
                time2 = log2.getMeta().getTimestamp();
                index2 = log2.getMeta().getIndex();
            }

            if (time1 != 0 && time2 != 0) {
                long delta = time1 - time2;
                // Gaps beyond the int range are treated as equal so the cast below cannot overflow
                // and flip the sign.
                if (Math.abs(delta) > Integer.MAX_VALUE) {
                    return 0;
                }
                if (delta == 0) {
                    if (index1 != 0 && index2 != 0) {
                        return (int) (index1 - index2);
                    } else {
                        return 0;
                    }
                }
                return (int) (delta);
            } else {
                return 0;
            }

        } else {
            return log1.getPriority() - log2.getPriority();
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Synchronized with stopLogThread so two callers cannot both create a thread. Returns true
     * only when a new thread was started; an alive thread, a not-ready AppLogManager or a thrown
     * error all give false.
     */
    public synchronized boolean startLogThread() {
        try {
            if (logThread != null && logThread.isAlive()) {
                Logger2.debug("LogThread state:" + logThread.getState());
            } else if (AppLogManager.isNotReady()) {
                return false;
            } else {
                Logger2.debug("--start LogThread--");
                logThread = new LogThread(logQueue);
                logThread.start();
                return true;
            }
        } catch (Throwable e) {
            Logger2.error(e.getMessage());
        }
        return false;
    }

    /**
     * If no thread exists after the start attempt the event is dropped and not counted. The
     * enqueue flag is true only for priority 4 events.
     */
    public void writeLog(AdEvent log, int source) {
        startLogThread();
        LogDepend depend = AppState.getInstance().getDepend();
        // The volatile field is read once so a concurrent stopLogThread nulling it cannot cause a
        // null dereference here.
        LogThread thread = logThread;
        if (thread != null) {
            reportMonitor(depend, log);
            thread.enqueue(log, log.getPriority() == 4);
        }
    }


    /**
     * Counts only when the depend is encrypted. An event with index 1 stamps lastReportTime.
     */
    public final void reportMonitor(LogDepend depend, AdEvent log) {
        try {
            if (depend == null || !depend.isEncrypted()) return;
            long index = 0;
            if (log != null && log.getMeta() != null) {
                index = log.getMeta().getIndex();
            }
            if (index == 1) {
                lastReportTime = System.currentTimeMillis();
            }
            AtomicLong count = stats.getLogCounter();
            long counted = count.incrementAndGet();
            // Final copy so the anonymous task below can capture the index.
            final long index1 = index;

            // upload a monitor report once 200 events have been counted
            if (counted == 200) {
                // On the main looper the upload is posted to an executor and silently skipped if
                // neither executor exists; on any other thread it runs inline.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    Executor executor = depend.getExecutor();
                    if (executor == null) {
                        executor = depend.getFallbackExecutor();
                    }
                    if (executor != null) {
                        executor.execute(new NamedTask("report") {
                            @Override
                            public void run() {
                                reportLog(depend, index1);
                            }
                        });
                    }
                } else {
                    Logger2.debug("==> monitor upload index1:" + index1);
                    uploadLogs(depend, index1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the thread first so a flush issued before any write still has a LogThread to flush.
     */
    public void flushLogs() {
        startLogThread();
        flushToDisk();
    }


    /**
     * The report event is enqueued with its flag set, then the stats are reset; with no depend or
     * no thread nothing is built and the stats are kept.
     */
    public final void uploadLogs(LogDepend depend, long index) {
        LogThread thread = logThread;
        if (depend != null && thread != null) {
            thread.enqueue(depend.createReportEvent(stats.buildReport(index)), true);
            stats.reset();
        }
    }



    public PriorityBlockingQueue<AdEvent> getLogQueue() {
        return logQueue;
    }

    public void flushToDisk() {
        // Every call is counted, including those that end up discarded.
        Metrics.increment(stats.getFlushCounter(), 1);
        Logger2.info("flushMemoryAndDB()");

        // Captured now, so a posted task flushes the thread that existed at call time even if the
        // field is later replaced.
        final LogThread logThread = this.logThread;

        // Off the main thread, flush inline. On it, post to the depend's executor, or skip when
        // there is no depend or executor.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (logThread != null) {
                logThread.flush(2);
            }
            return;
        }
        LogDepend depend = AppState.getInstance().getDepend();
        if (depend != null) {
            Executor executor = depend.getExecutor();
            if (executor == null) {
                executor = depend.getFallbackExecutor();
            }
            if (executor != null) {
                executor.execute(new NamedTask("flush") {
                    @Override
                    public void run() {
                        if (logThread != null) {
                            logThread.flush(2);
                        }
                    }
                });
            }
        } else {
            Logger2.info("discard flush");
        }

    }


    /**
     * Clears pending handler callbacks before stopping; quitSafely is used from API 18, plain quit
     * below it. Nulling the field lets the next startLogThread create a fresh thread on the same
     * queue.
     */
    public synchronized void stopLogThread() {
        if (logThread != null && logThread.isAlive()) {
            if (handler != null) handler.removeCallbacksAndMessages(null);
            logThread.setRunning(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                logThread.quitSafely();
            } else {
                logThread.quit();
            }
            logThread = null;
        }
    }


    /**
     * Body of the executor task posted from reportMonitor.
     */
    private void reportLog(LogDepend depend, long index) {
        uploadLogs(depend, index);
    }
}
