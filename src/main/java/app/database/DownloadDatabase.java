/*
 * Keeps one row per cache_key and track pair in table entries of video_cache.db, through a single
 * instance created on the first getInstance call. insert overwrites any row with the same key and
 * track, and query returns null when no row matches. removeKeys deletes rows by key within a
 * track, and clear deletes every row of a track.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Set;

/**
 * The video cache's SQLite store of DbEntry rows, one per key and track.
 */
public class DownloadDatabase extends SQLiteOpenHelper {

    private static DownloadDatabase instance;

    public static synchronized DownloadDatabase getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context means the long-lived singleton never holds on to the
            // context of whichever caller came first.
            instance = new DownloadDatabase(context.getApplicationContext());
        }
        return instance;
    }

    private DownloadDatabase(Context context) {
        super(context, "video_cache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE entries (cache_key TEXT NOT NULL, track INTEGER NOT NULL, content_type TEXT,"
                + " size INTEGER, info TEXT, PRIMARY KEY (cache_key, track))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public DbEntry query(String key, int track) {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT content_type, size, info FROM entries WHERE cache_key = ? AND track = ?",
                new String[]{key, String.valueOf(track)})) {
            // Only the first row is read, and the primary key allows at most one. The cursor is
            // closed by try-with-resources even when building the entry throws.
            return cursor.moveToFirst() ? new DbEntry(key, cursor.getString(0), cursor.getInt(1), track, cursor.getString(2)) : null;
        }
    }

    public void insert(DbEntry entry) {
        ContentValues values = new ContentValues();
        values.put("cache_key", entry.key);
        values.put("track", entry.track);
        values.put("content_type", entry.contentType);
        values.put("size", entry.size);
        values.put("info", entry.info);
        // CONFLICT_REPLACE turns a second insert for the same key and track into an overwrite. For
        // example, inserting key a, track 0 with size 100 and then again with size 500 leaves one
        // row with size 500.
        getWritableDatabase().insertWithOnConflict("entries", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Drops the rows of files the disk cache removed. A null set, from a failed trim, drops none.
     */
    public void removeKeys(Set<String> keys, int track) {
        if (keys == null) {
            return;
        }
        // Runs one delete per key, scoped to the given track; an empty set deletes nothing.
        for (String key : keys) {
            getWritableDatabase().delete("entries", "cache_key = ? AND track = ?", new String[]{key, String.valueOf(track)});
        }
    }

    public void clear(int track) {
        // Removes every row of this track whatever its key, while rows of other tracks stay.
        getWritableDatabase().delete("entries", "track = ?", new String[]{String.valueOf(track)});
    }
}
