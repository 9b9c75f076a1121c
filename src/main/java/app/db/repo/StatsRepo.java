/*
 * Adds reading, counting and deleting to the buffered repository, for a table holding one JSON
 * value per unique id. queryItems turns readable rows into RepoRecords tagged with the subclass's
 * event and source bytes, and purges rows whose value is empty. Deletions go through buildInClause
 * and remove the ids from both the table and the unflushed buffer. DataSource supplies the
 * read-limit type and the maximum row count. Subclasses change only the table name and the two
 * type bytes.
 */
package app.db.repo;

import app.config2.AppState;

import storage.DbAccess;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import util.LogEventUtils;
import util.Logger2;
import util.Metrics;

import config.DataSource;

import event.AdEvent;

import record.RepoRecord;

import app.monitor.AdUtils;
import app.monitor.LogManager;

import org.json.JSONObject;

public class StatsRepo extends BufferedRepo {

    /**
     * Replaced by DataSource.getDefault() when the constructor receives null.
     */
    public DataSource config;

    /**
     * Scratch list filled during queryItems with the ids of empty-value rows. It is cleared at the
     * start of each call and again after those ids are deleted.
     */
    public List<String> invalidIds = new ArrayList<>();

    public static String defaultIfEmpty(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    /**
     * Splits items into chunks of at most max (capped at 1000) and emits one list per chunk.
     * Chunks are joined with OR for IN and AND for NOT IN, so the whole expression tests
     * membership in the full list. Example: 2500 ids with max 1000 gives three chunks (0–999,
     * 1000–1999, 2000–2499) and the clause id IN (...) OR id IN (...) OR id IN (...).
     */
    public static String buildInClause(String column, List<?> items, int max, boolean in) {
        String joiner, operator;
        if (in) {
            operator = " IN ";
        } else {
            operator = " NOT IN ";
        }
        if (in) {
            joiner = " OR ";
        } else {
            joiner = " AND ";
        }
        max = Math.min(max, 1000);
        int size = items.size();
        // Ceiling division: 2000/1000 gives 2 sets, 2001/1000 gives 3.
        int numSets = size % max == 0 ? size / max : size / max + 1;

        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < numSets; index++) {
            int fromIndex = index * max;
            int toIndex = Math.min(fromIndex + max, size);
            // quotes inside values are doubled so they stay inside the SQL literal
            List<String> escaped = new ArrayList<>();
            for (Object item : items.subList(fromIndex, toIndex)) {
                escaped.add(String.valueOf(item).replace("'", "''"));
            }
            // Joining with ',' inside the outer (' and ') quotes each value, so a and b become
            // ('a','b').
            String value = defaultIfEmpty(TextUtils.join("','", escaped), "");
            if (index != 0) {
                builder.append(joiner);
            }
            builder.append(column).append(operator).append("('").append(value).append("')");
        }
        // An empty list gives zero sets and an empty builder, so the result falls back to column
        // IN ('') or NOT IN ('').
        return defaultIfEmpty(builder.toString(), column + operator + "('')");
    }

    public static String createStatsTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + AppState.getInstance().getTableConfig().getStatsTableName() + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,id TEXT UNIQUE,value TEXT ,gen_time TEXT , retry INTEGER default 0 , encrypt INTEGER default 0)";
    }

    public StatsRepo(Context ctx, DataSource config) {
        super(ctx);
        this.config = config;
        if (config == null) {
            this.config = DataSource.getDefault();
        }
    }

    @Override
    public String getTableName() {
        return AppState.getInstance().getTableConfig().getStatsTableName();
    }

    public byte getEventType() {
        return 2;
    }

    public byte getSourceType() {
        return 1;
    }

    public List<AdEvent> queryItems(int thresConfigType, String orderBy) {
        long memLimit = AdUtils.getMemoryLimit(thresConfigType, getContext());
        String limitStr = null;
        // With orderBy gen_time and a limit of 50, the string handed to DbAccess.query is gen_time
        // DESC limit 50. With no positive limit or no orderBy, null is passed and every row is
        // read.
        if (memLimit > 0 && !TextUtils.isEmpty(orderBy)) {
            limitStr = orderBy + " DESC limit " + memLimit;
        }
        List<AdEvent> list = new LinkedList<>();
        invalidIds.clear();
        Cursor cursor = DbAccess.query(getContext(), getTableName(), new String[]{"id", "value", "encrypt"}, null, null, null, null, limitStr);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Per-row guard: a row with bad JSON or a missing column is skipped without
                    // stopping the loop. Such rows are not added to invalidIds, so they stay in
                    // the table.
                    try {
                        String id = cursor.getString(cursor.getColumnIndex("id"));
                        String content = cursor.getString(cursor.getColumnIndex("value"));
                        // Rows flagged encrypt = 1 are skipped: nothing in this library writes
                        // them or holds their key. Other values are parsed as stored.
                        if (cursor.getInt(cursor.getColumnIndex("encrypt")) == 1) {
                             continue;
                        }
                        if (TextUtils.isEmpty(content)) {
                            // Only empty-value rows are queued for deletion, and deletion waits
                            // until the cursor is closed.
                            invalidIds.add(id);
                            continue;
                        }
                        JSONObject jb = new JSONObject(content);
                        RepoRecord r = new RepoRecord(id, jb);
                        r.setEventType(getEventType());
                        r.setSourceType(getSourceType());
                        list.add(r);
                    } catch (Throwable t) {
                    }
                }
            } finally {
                try {
                    cursor.close();
                    if (!invalidIds.isEmpty()) {
                        // deleteIds also removes these ids from the memory buffer and counts them
                        // in the metric. Any failure here is swallowed.
                        deleteIds(invalidIds);
                        invalidIds.clear();
                    }
                } catch (Exception e) {
                }
            }
        }
        return list;
    }

    public List<AdEvent> loadRecentItems(String orderBy) {
        if (config == null) {
            return new ArrayList<>();
        }
        // The read-limit value from config is the type that queryItems hands to
        // AdUtils.getMemoryLimit.
        return queryItems(config.getReadLimit(), orderBy);
    }

    public boolean isOverThreshold(int configType) {
        if (config == null) {
            return false;
        }
        // configType is ignored. Because countItems yields 0 on error, a failed count reports not
        // over threshold. Buffered events are not counted.
        return countItems() >= config.getMaxCount();
    }

    public void deleteItems(List<AdEvent> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        List<String> list = new LinkedList<>();
        for (AdEvent item : items) {
            list.add(item.getId());
            // Each event is released right after its id is collected, before the DELETE runs.
            LogEventUtils.release(item);
        }
        Logger2.debug("PADLT", getTableName() + " stats repo delete: " + list.size());
        String sql = "DELETE FROM " + getTableName() + " WHERE " + buildInClause("id", list, 1000, true);
        DbAccess.execSql(getContext(), sql);
        // Also drops the same ids from the buffer so pending copies are not inserted later.
        removeFromMemory(list);
    }


    public void deleteIds(List<String> ids) {
        // ids must be non-null, since its size is read before any check.
        Logger2.debug("PADLT", getTableName() + " stats repo delete: " + ids.size());
        String sql = "DELETE FROM " + getTableName() + " WHERE " + buildInClause("id", ids, 1000, true);
        DbAccess.execSql(getContext(), sql);
        Metrics.increment(LogManager.stats.getInvalidDeletedCounter(), ids.size());
        removeFromMemory(ids);
    }

    public int countItems() {
        int count = 0;
        Cursor cursor = null;
        try {
            // A null cursor, an empty result or any error leaves count at 0.
            cursor = DbAccess.query(getContext(), getTableName(), new String[]{"count(1)"}, null, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
        } catch (Throwable t) {
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return count;
    }

}
