/*
 * Stats repository for the quaternary table. Records it reads get event type 3 and source type 2.
 */
package app.db.repo;

import app.config2.AppState;

import android.content.Context;

import config.DataSource;

public class QuaternaryTableRepo extends StatsRepo {

    public QuaternaryTableRepo(Context ctx, DataSource config) {
        super(ctx, config);
    }

    @Override
    public String getTableName() {
        // Dereferences the table config directly, so AppState's config must be set first.
        return AppState.getInstance().getTableConfig().getQuaternaryTableName();
    }

    @Override
    public byte getEventType() {
        return 3;
    }

    @Override
    public byte getSourceType() {
        return 2;
    }
}
