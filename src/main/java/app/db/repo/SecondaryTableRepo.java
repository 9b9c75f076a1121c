/*
 * Stats repository for the secondary table, including the SQL that creates it. Loaded records are
 * tagged with event type 1 and source type 0.
 */
package app.db.repo;

import app.config2.AppState;

import app.route.DbTableConfig;

import android.content.Context;

import config.DataSource;

public class SecondaryTableRepo extends StatsRepo {

    public SecondaryTableRepo(Context ctx, DataSource config) {
        super(ctx, config);
    }

    public static String createSecondaryTableSql() {
        // Uses the same layout as the stats table: unique text id, JSON text value, generation
        // time, and retry and encrypt flags defaulting to 0. IF NOT EXISTS lets the statement be
        // run repeatedly.
        return "CREATE TABLE IF NOT EXISTS " + AppState.getInstance().getTableConfig().getSecondaryTableName() + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,id TEXT UNIQUE,value TEXT ,gen_time TEXT , retry INTEGER default 0 , encrypt INTEGER default 0)";
    }

    @Override
    public String getTableName() {
        DbTableConfig config = AppState.getInstance().getTableConfig();
        // Gives null instead of throwing when the table config is absent.
        return config != null ? config.getSecondaryTableName() : null;
    }

    @Override
    public byte getEventType() {
        return 1;
    }

    @Override
    public byte getSourceType() {
        return 0;
    }

}
