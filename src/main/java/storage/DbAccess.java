/*
 * Static helpers over the log library's SQLite database, which every call fetches afresh from the
 * host's storage through AppState. insertAll writes a batch of events as rows of id, JSON text and
 * generation time; query and execSql pass straight through to the database.
 */
package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import app.config2.AppState;
import event.AdEvent;
import util.Logger2;

/**
 * Reads and writes the log tables in the database the host's LogStorage holds.
 */
public class DbAccess {

    public static SQLiteDatabase getDatabase(Context context) {
        // Looked up on every call through AppState's depend and storage chain, so the host must
        // have registered these before any call.
        return AppState.getInstance().getDepend().getStorage().getDatabase(context);
    }

    /**
     * Inserts the events in one transaction; an id already in the table is kept as it is.
     */
    public static void insertAll(Context context, String table, List<AdEvent> events) {
        // A null or empty list opens no database and writes nothing.
        if (events == null || events.isEmpty()) {
            return;
        }
        try {
            SQLiteDatabase db = getDatabase(context);
            db.beginTransaction();
            try {
                for (AdEvent event : events) {
                    ContentValues values = new ContentValues();
                    values.put("id", event.getId());
                    values.put("value", event.getData().toString());
                    values.put("gen_time", String.valueOf(event.getMeta().getTimestamp()));
                    // gen_time is stored as the timestamp's decimal text, for example 12345
                    // becomes "12345".
                    db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
                }
                // Without this mark endTransaction rolls back, so an exception on any row discards
                // the whole batch.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Throwable t) {
            // Any failure, including an event with null data or meta, is only logged, and the
            // caller gets no signal.
            Logger2.error("DbAccess", table + " insert: " + t.getMessage());
        }
    }

    public static Cursor query(Context context, String table, String[] columns, String selection, String[] selectionArgs,
                               String groupBy, String having, String orderBy) {
        return getDatabase(context).query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public static void execSql(Context context, String sql) {
        getDatabase(context).execSQL(sql);
    }
}
