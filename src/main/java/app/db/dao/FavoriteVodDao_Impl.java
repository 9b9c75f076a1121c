/*
 * Persists FavoriteVod rows through Room. The constructor builds an insertion adapter, a
 * delete-by-entity adapter and a reusable delete statement, all tied to one RoomDatabase, and each
 * public method drives one of them or a pooled query. Writes run between beginTransaction and
 * endTransaction, so a throwing statement rolls back. Reads map every cursor row onto a new
 * FavoriteVod in a fixed column order. deleteFavorite runs at once on the calling thread, while
 * the other methods return a Single whose work happens only when it is subscribed, and again on
 * each subscription.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import chinese.movie.duck.db.entity.FavoriteVod;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ads.StringDecoder;

import io.reactivex.Single;

public final class FavoriteVodDao_Impl implements FavoriteDao {
    public final RoomDatabase db;
    public final EntityDeletionOrUpdateAdapter<FavoriteVod> deletionAdapter;
    /**
     * One compiled statement shared by deleteByVodId calls; every acquire must be paired with a
     * release, or later calls cannot reuse it.
     */
    public final SharedSQLiteStatement deleteByIdStatement;
    public final EntityInsertionAdapter<FavoriteVod> insertionAdapter;

    public FavoriteVodDao_Impl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<FavoriteVod>(roomDatabase) {
            @Override
            public String createQuery() {
                return StringDecoder.decode("", "");
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, FavoriteVod favoriteVod) {
                // Parameter indexes are 1-based and must follow the placeholder order of the
                // insert text; vodId and createTime go straight to bindLong with no null branch.
                supportSQLiteStatement.bindLong(1, favoriteVod.getVodId());
                // Nullable strings take bindNull because bindString rejects null, so a FavoriteVod
                // with no picture, name or score still inserts, with NULL in that column.
                if (favoriteVod.getVodPic() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, favoriteVod.getVodPic());
                }
                if (favoriteVod.getVodName() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, favoriteVod.getVodName());
                }
                if (favoriteVod.getVodScore() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, favoriteVod.getVodScore());
                }
                supportSQLiteStatement.bindLong(5, favoriteVod.getCreateTime());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<FavoriteVod>(roomDatabase) {
            @Override
            public String createQuery() {
                return StringDecoder.decode("", "");
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, FavoriteVod favoriteVod) {
                // Only vodId is bound, so deletion matches on that value alone and ignores the
                // other fields of the passed object.
                supportSQLiteStatement.bindLong(1, favoriteVod.getVodId());
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                StringDecoder.decode("", "");
                return StringDecoder.decode("", "");
            }
        };
    }

    @Override
    public void deleteFavorite(FavoriteVod favoriteVod) {
        // Room's guard against running this blocking call inside a suspending transaction; it
        // throws rather than block.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.deletionAdapter.handle(favoriteVod);
            // Without this mark, endTransaction rolls the delete back even though handle returned
            // normally.
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public Single<List<FavoriteVod>> findByVodId(long vodId) {
        StringDecoder.decode("", "");
        // Pooled query with one argument slot; it returns to the pool only in finalize below, so
        // the same bound query is reused on every subscription of the Single.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(StringDecoder.decode("", ""), 1);
        acquire.bindLong(1, vodId);
        return RxRoom.createSingle(new Callable<List<FavoriteVod>>() {
            @Override
            public void finalize() {
                // Runs when the callable is garbage collected, not after call, so the pooled query
                // stays bound for as long as the Single is reachable.
                acquire.release();
            }

            @Override
            public List<FavoriteVod> call() throws Exception {
                // false keeps the live cursor uncopied and null supplies no cancellation signal;
                // finally closes the cursor even if a column lookup throws.
                Cursor query = DBUtil.query(FavoriteVodDao_Impl.this.db, acquire, false, null);
                try {
                    // Column positions are resolved once before the loop; getColumnIndexOrThrow
                    // throws IllegalArgumentException if the result lacks a column, which fails
                    // the Single.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
                    // Capacity from the row count avoids regrowth; an empty result gives an empty
                    // list, never null, so RxRoom's empty-result error is never raised here.
                    ArrayList<FavoriteVod> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        FavoriteVod favoriteVod = new FavoriteVod();
                        // Android's SQLite cursor returns 0 from getLong and null from getString
                        // for NULL columns, so missing values arrive as those defaults.
                        favoriteVod.setVodId(query.getLong(columnIndexOrThrow));
                        favoriteVod.setVodPic(query.getString(columnIndexOrThrow2));
                        favoriteVod.setVodName(query.getString(columnIndexOrThrow3));
                        favoriteVod.setVodScore(query.getString(columnIndexOrThrow4));
                        favoriteVod.setCreateTime(query.getLong(columnIndexOrThrow5));
                        arrayList.add(favoriteVod);
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }
        });
    }

    @Override
    public Single<List<FavoriteVod>> findPage(int pageSize, int offset) {
        StringDecoder.decode("", "");
        // Two slots bound in order: for findPage(20, 40), slot 1 holds 20 and slot 2 holds 40, and
        // swapping the binds swaps their roles in the query.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(StringDecoder.decode("", ""), 2);
        acquire.bindLong(1, pageSize);
        acquire.bindLong(2, offset);
        return RxRoom.createSingle(new Callable<List<FavoriteVod>>() {
            @Override
            public void finalize() {
                acquire.release();
            }

            @Override
            public List<FavoriteVod> call() throws Exception {
                // Same row mapping as findByVodId; a change to the column set must be made in both
                // callables and in the insertion binder.
                Cursor query = DBUtil.query(FavoriteVodDao_Impl.this.db, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
                    ArrayList<FavoriteVod> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        FavoriteVod favoriteVod = new FavoriteVod();
                        favoriteVod.setVodId(query.getLong(columnIndexOrThrow));
                        favoriteVod.setVodPic(query.getString(columnIndexOrThrow2));
                        favoriteVod.setVodName(query.getString(columnIndexOrThrow3));
                        favoriteVod.setVodScore(query.getString(columnIndexOrThrow4));
                        favoriteVod.setCreateTime(query.getLong(columnIndexOrThrow5));
                        arrayList.add(favoriteVod);
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }
        });
    }

    @Override
    public Single<Integer> deleteByVodId(final long vodId) {
        // The delete is deferred until subscription; each subscriber runs it again and receives
        // the count of rows removed, for example 0 when no row matches the vodId.
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Hands out the shared compiled statement, or a fresh one if another call is
                // holding it.
                SupportSQLiteStatement acquire = FavoriteVodDao_Impl.this.deleteByIdStatement.acquire();
                acquire.bindLong(1, vodId);
                FavoriteVodDao_Impl.this.db.beginTransaction();
                try {
                    Integer valueOf = Integer.valueOf(acquire.executeUpdateDelete());
                    FavoriteVodDao_Impl.this.db.setTransactionSuccessful();
                    return valueOf;
                } finally {
                    // Ends the transaction first, then returns the statement in the same finally,
                    // so a throwing update still frees it for reuse.
                    FavoriteVodDao_Impl.this.db.endTransaction();
                    FavoriteVodDao_Impl.this.deleteByIdStatement.release(acquire);
                }
            }
        });
    }

    @Override
    public Single<Long> insertFavorite(final FavoriteVod favoriteVod) {
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                FavoriteVodDao_Impl.this.db.beginTransaction();
                try {
                    // insertAndReturnId yields the SQLite row id of the new row, or -1 when the
                    // statement inserts nothing.
                    Long valueOf = Long.valueOf(FavoriteVodDao_Impl.this.insertionAdapter.insertAndReturnId(favoriteVod));
                    FavoriteVodDao_Impl.this.db.setTransactionSuccessful();
                    return valueOf;
                } finally {
                    FavoriteVodDao_Impl.this.db.endTransaction();
                }
            }
        });
    }
}
