package logging;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.PriorityBlockingQueue;

import app.config2.AppState;
import app.memory.EventMemoryCache;
import app.monitor.BatchLogCallback;
import app.monitor.LogListCallback;
import app.monitor.LogManager;
import app.route.CacheStrategy;
import app.route.DbCacheStrategy;
import app.route.Dispatcher;
import event.AdEvent;

/**
 * Drains the log queue into the memory caches and the log tables, then hands a ready batch to the
 * host's event sink: the memory's first, else one from a table over its threshold. The sink's
 * results go back where the batch came from; a memory batch is in the tables too, and a table batch
 * that is sent leaves the memory caches.
 */
public class LogThread extends HandlerThread {
    private final PriorityBlockingQueue<AdEvent> queue;
    private final Object lock = new Object();
    private final Dispatcher memory = new Dispatcher(new ConcurrentLinkedQueue<String>());
    private final CacheStrategy tables = new DbCacheStrategy();
    private volatile boolean running = true;
    private Handler handler;

    public LogThread(PriorityBlockingQueue<AdEvent> queue) {
        super("LogThread");
        this.queue = queue;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Queues the event for this thread; with now set, the memory caches then send what they hold
     * (message type 1), otherwise only what is over a threshold (type 0).
     */
    public void enqueue(AdEvent event, boolean now) {
        queue.offer(event);
        final int type = now ? 1 : 0;
        handler().post(new Runnable() {
            @Override
            public void run() {
                flush(type);
            }
        });
    }

    private synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(getLooper());
            LogManager.instance.setHandler(handler);
        }
        return handler;
    }

    /**
     * Stores what is queued and sends one ready batch. Type 2 is LogManager's flush.
     */
    public void flush(int type) {
        final List<AdEvent> batch;
        final boolean fromMemory;
        BatchLogCallback sink = AppState.getInstance().getEventSink();
        synchronized (lock) {
            AdEvent event;
            while ((event = queue.poll()) != null) {
                memory.store(event, type);
                tables.store(event, type);
            }
            if (!running || sink == null) {
                return;
            }
            List<AdEvent> fromCache = memory.query(type, 0, null);
            fromMemory = fromCache != null;
            if (!fromMemory && tables.hasCache(type, false)) {
                fromCache = tables.query(type, 0, null);
            }
            batch = fromCache;
        }
        if (batch == null) {
            return;
        }
        sink.onLogsReady(batch, new LogListCallback() {
            @Override
            public void onLogsReady(List<LogRecord> records) {
                synchronized (lock) {
                    for (LogRecord record : records) {
                        if (fromMemory) {
                            memory.handleResult(record.code, record.events);
                        } else if (record.code == 200 || record.code == -1) {
                            forget(record.events);
                        }
                        tables.handleResult(record.code, record.events);
                    }
                }
            }
        });
    }

    /** Drops the events of a sent table batch from the memory caches, so none is sent again. */
    private void forget(List<AdEvent> sent) {
        Set<String> ids = new HashSet<String>();
        for (AdEvent event : sent) {
            ids.add(event.getId());
        }
        for (EventMemoryCache<?> cache : Arrays.asList(memory.firstHandler, memory.secondHandler,
                memory.thirdHandler, memory.fourthHandler, memory.fifthHandler, memory.sixthHandler)) {
            Iterator<? extends AdEvent> it = cache == null ? null : cache.items.iterator();
            while (it != null && it.hasNext()) {
                if (ids.contains(it.next().getId())) {
                    it.remove();
                }
            }
        }
    }
}
