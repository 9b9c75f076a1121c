/*
 * Buffers AdEvents in memory and writes them to the subclass's table in one batch, after a delay,
 * on AdLogHandler's handler. addItem appends an event and makes sure one flush task is posted.
 * When that task runs, it copies and clears the buffer under this object's monitor and then calls
 * saveToDb outside the lock. removeFromMemory lets DB deletions also drop events that have not
 * been flushed yet.
 */
package app.db.repo;

import storage.DbAccess;

import ad.handler.AdLogHandler;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import util.Logger2;

import event.AdEvent;

/**
 * DB缓存处理，将数据暂存在内存中，并在合适的时机异步入库
 */
public abstract class BufferedRepo {

    public final Context context;
    /**
     * Guarded by this object's monitor. addItem, removeFromMemory and flushTask's snapshot all
     * touch it while holding that monitor.
     */
    public final List<AdEvent> pendingItems = new ArrayList<>();
    /**
     * True from the moment flushTask is posted until it takes its snapshot, so each batch gets a
     * single posted task.
     */
    public boolean flushScheduled = false;

    public BufferedRepo(Context context) {
        this.context = context;
    }

    public abstract String getTableName();

    public Context getContext() {
        return context;
    }

    /**
     * Drops buffered events whose id is in ids, so a row deleted from the DB is not written again
     * by a later flush. Null or empty ids do nothing, and events with a null or empty id are kept.
     * Errors are logged, not thrown.
     */
    public synchronized void removeFromMemory(List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        try {
            Iterator<AdEvent> iterator = pendingItems.iterator();
            while (iterator.hasNext()) {
                AdEvent event = iterator.next();
                if (event != null) {
                    String id = event.getId();
                    if (!TextUtils.isEmpty(id) && ids.contains(id)) {
                        iterator.remove();
                    }
                }
            }
        } catch (Throwable e) {
            Logger2.error("DBInsertMemRepo", getTableName() + "deleteMemList: " + e.getMessage());
        }


    }

    /**
     * Events with no data or an empty id are dropped. The locked methods use the same monitor as
     * the flush snapshot.
     */
    public synchronized void addItem(AdEvent item) {
        if (item.getData() == null || TextUtils.isEmpty(item.getId())) {
            return;
        }
        pendingItems.add(item);
        scheduleFlush();
    }

    public void saveToDb(List<AdEvent> store) {

        DbAccess.insertAll(getContext(), getTableName(), store);
    }

    /**
     * Not synchronized itself, so the check-then-set depends on the caller holding the monitor, as
     * addItem does. Three addItem calls within the timeout post one task, which inserts all three
     * events.
     */
    public final void scheduleFlush() {
        if (flushScheduled) {
            return;
        }
        AdLogHandler.getHandler().postDelayed(flushTask, AdLogHandler.getTimeout());
        flushScheduled = true;
    }

    public Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            List<AdEvent> events;
            synchronized (BufferedRepo.this) {
                // The copy lets the list be cleared so later adds start a new batch. The flag is
                // reset in the same lock, so the next addItem posts a new task.
                events = new ArrayList<>(pendingItems);
                pendingItems.clear();
                flushScheduled = false;
            }
            // Runs outside the lock so a slow insert does not block addItem.
            saveToDb(events);
        }
    };

}
