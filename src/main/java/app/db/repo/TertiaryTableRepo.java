/*
 * Stats repository for the tertiary table, along with the SQL that creates it. Records it loads
 * are tagged with event type 3 and source type 1.
 */
package app.db.repo;

import app.config2.AppState;

import android.content.Context;

import config.DataSource;

public class TertiaryTableRepo extends StatsRepo {

    public static String createTertiaryTableSql() {
        // Reads the table name from AppState's table config when the string is built, so that
        // config must already be set. The columns match those of the other stats tables.
        return "CREATE TABLE IF NOT EXISTS " + AppState.getInstance().getTableConfig().getTertiaryTableName() + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,id TEXT UNIQUE,value TEXT ,gen_time TEXT , retry INTEGER default 0 , encrypt INTEGER default 0)";
    }

    public TertiaryTableRepo(Context ctx, DataSource config) {
        super(ctx, config);
    }

    @Override
    public String getTableName() {
        return AppState.getInstance().getTableConfig().getTertiaryTableName();
    }

    @Override
    public byte getEventType() {
        return 3;
    }

    @Override
    public byte getSourceType() {
        return 1;
    }
}
