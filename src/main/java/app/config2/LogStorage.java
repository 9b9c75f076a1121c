package app.config2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The host's storage for the log tables: the database they live in. The host creates the tables
 * (StatsRepo.createStatsTableSql and the other builders give their SQL).
 */
public interface LogStorage {
    SQLiteDatabase getDatabase(Context context);
}
