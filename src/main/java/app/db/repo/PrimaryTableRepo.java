/*
 * Stats repository for the primary table named in the app's table config. Records it loads are
 * tagged with event type 2 and source type 3.
 */
package app.db.repo;

import app.config2.AppState;

import app.route.DbTableConfig;

import android.content.Context;

import config.DataSource;

public class PrimaryTableRepo extends StatsRepo {

    public PrimaryTableRepo(Context ctx, DataSource config) {
        super(ctx, config);
    }

    @Override
    public String getTableName() {
        DbTableConfig config = AppState.getInstance().getTableConfig();
        // Returns null, rather than throwing, while AppState has no table config.
        return config != null ? config.getPrimaryTableName() : null;
    }

    @Override
    public byte getEventType() {
        return 2;
    }

    @Override
    public byte getSourceType() {
        return 3;
    }
}
