/*
 * Stores and queries RecentSearch rows through Room, with an insertion adapter, a delete-by-entity
 * adapter and a shared statement built once in the constructor against one RoomDatabase. Every
 * public method returns a Single, so no SQL runs until a subscriber arrives, and each subscription
 * repeats the work. Writes are wrapped in a transaction that commits only once
 * setTransactionSuccessful is reached; reads turn each cursor row into a new RecentSearch from
 * three columns looked up by name.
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

import chinese.movie.duck.db.entity.RecentSearch;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ads.StringDecoder;

import io.reactivex.Single;

public final class RecentSearchDao_Impl implements RecentSearchDao {
    public final SharedSQLiteStatement clearStatement;
    public final RoomDatabase db;
    public final EntityDeletionOrUpdateAdapter<RecentSearch> deletionAdapter;
    public final EntityInsertionAdapter<RecentSearch> insertionAdapter;

    public RecentSearchDao_Impl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<RecentSearch>(roomDatabase) {
            @Override
            public String createQuery() {
                return StringDecoder.decode("", "");
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, RecentSearch recentSearch) {
                // id goes into slot 1 as a plain long, word into slot 2 as text or NULL, and
                // createTime into slot 3; the order must match the insert text.
                supportSQLiteStatement.bindLong(1, recentSearch.getId());
                if (recentSearch.getWord() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, recentSearch.getWord());
                }
                supportSQLiteStatement.bindLong(3, recentSearch.getCreateTime());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<RecentSearch>(roomDatabase) {
            @Override
            public String createQuery() {
                return StringDecoder.decode("", "");
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, RecentSearch recentSearch) {
                // Deletion is keyed only on id, so two RecentSearch objects with the same id
                // delete the same row.
                supportSQLiteStatement.bindLong(1, recentSearch.getId());
            }
        };
        // Compiled once and shared by deleteAllSearches, which binds no arguments to it.
        this.clearStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                StringDecoder.decode("", "");
                return StringDecoder.decode("", "");
            }
        };
        // Created but never kept or used.
        new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                StringDecoder.decode("", "");
                return StringDecoder.decode("", "");
            }
        };
    }

    @Override
    public Single<List<RecentSearch>> findByWord(String word) {
        StringDecoder.decode("", "");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(StringDecoder.decode("", ""), 1);
        // A null word is bound as NULL instead of being passed to bindString, which rejects null.
        if (word == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, word);
        }
        // Subscribing runs the query; the pooled query keeps word bound until finalize releases
        // it, so a resubscription searches for the same word again.
        return RxRoom.createSingle(new Callable<List<RecentSearch>>() {
            @Override
            public void finalize() {
                acquire.release();
            }

            @Override
            public List<RecentSearch> call() throws Exception {
                Cursor query = DBUtil.query(RecentSearchDao_Impl.this.db, acquire, false, null);
                try {
                    // Columns are resolved by name once, before the loop; a missing column throws
                    // and fails the Single instead of yielding partial rows.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
                    // Presized from the row count; no matching rows gives an empty list rather
                    // than null.
                    ArrayList<RecentSearch> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        RecentSearch recentSearch = new RecentSearch();
                        recentSearch.setId(query.getLong(columnIndexOrThrow));
                        recentSearch.setWord(query.getString(columnIndexOrThrow2));
                        recentSearch.setCreateTime(query.getLong(columnIndexOrThrow3));
                        arrayList.add(recentSearch);
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }
        });
    }

    @Override
    public Single<Long> insertSearch(final RecentSearch recentSearch) {
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                RecentSearchDao_Impl.this.db.beginTransaction();
                try {
                    // Returns the row id SQLite assigned, or -1 when nothing was inserted; an
                    // exception rolls the transaction back and reaches the subscriber as an error.
                    Long valueOf = Long.valueOf(RecentSearchDao_Impl.this.insertionAdapter.insertAndReturnId(recentSearch));
                    RecentSearchDao_Impl.this.db.setTransactionSuccessful();
                    return valueOf;
                } finally {
                    RecentSearchDao_Impl.this.db.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<Integer> deleteAllSearches() {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Nothing is bound before executing; the returned count is the number of rows
                // affected, 0 when the table is already empty.
                SupportSQLiteStatement acquire = RecentSearchDao_Impl.this.clearStatement.acquire();
                RecentSearchDao_Impl.this.db.beginTransaction();
                try {
                    Integer valueOf = Integer.valueOf(acquire.executeUpdateDelete());
                    RecentSearchDao_Impl.this.db.setTransactionSuccessful();
                    return valueOf;
                } finally {
                    RecentSearchDao_Impl.this.db.endTransaction();
                    // Returns the shared statement even when the update throws; otherwise later
                    // calls could not reuse it.
                    RecentSearchDao_Impl.this.clearStatement.release(acquire);
                }
            }
        });
    }

    @Override
    public Single<List<RecentSearch>> findAllSearches() {
        StringDecoder.decode("", "");
        // Zero argument slots, so nothing is bound, yet the query is still pooled and released
        // only in finalize.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(StringDecoder.decode("", ""), 0);
        return RxRoom.createSingle(new Callable<List<RecentSearch>>() {
            @Override
            public void finalize() {
                acquire.release();
            }

            @Override
            public List<RecentSearch> call() throws Exception {
                Cursor query = DBUtil.query(RecentSearchDao_Impl.this.db, acquire, false, null);
                try {
                    // Same three-column mapping as findByWord; both callables and the insertion
                    // binder must change together if the columns change.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
                    ArrayList<RecentSearch> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        RecentSearch recentSearch = new RecentSearch();
                        recentSearch.setId(query.getLong(columnIndexOrThrow));
                        recentSearch.setWord(query.getString(columnIndexOrThrow2));
                        recentSearch.setCreateTime(query.getLong(columnIndexOrThrow3));
                        arrayList.add(recentSearch);
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }
        });
    }

    @Override
    public Single<Integer> deleteSearch(final RecentSearch recentSearch) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                RecentSearchDao_Impl.this.db.beginTransaction();
                try {
                    // handle returns the number of rows deleted, for example 0 when no row matches
                    // the bound id.
                    Integer valueOf = Integer.valueOf(RecentSearchDao_Impl.this.deletionAdapter.handle(recentSearch));
                    RecentSearchDao_Impl.this.db.setTransactionSuccessful();
                    return valueOf;
                } finally {
                    RecentSearchDao_Impl.this.db.endTransaction();
                }
            }
        });
    }
}
