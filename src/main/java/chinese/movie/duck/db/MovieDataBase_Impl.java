/*
 * Implements the Room database: createOpenHelper wires a version-1 RoomOpenHelper whose delegate
 * creates, drops and validates the schema of three tables, then hands it to the configured SQLite
 * open-helper factory. Room calls the delegate's hooks while opening or migrating, and onOpen
 * stores the live database and starts invalidation tracking. The DAO getters lazily build and
 * cache one instance each. clearAllTables empties the tables off the main thread.
 */
package chinese.movie.duck.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import ads.StringDecoder;

import app.db.dao.FavoriteDao;
import app.db.dao.FavoriteVodDao_Impl;
import app.db.dao.RecentSearchDao;
import app.db.dao.RecentSearchDao_Impl;
import app.db.dao.WatchRecordDao;
import app.db.dao.WatchVodRecordDaoImpl;

public final class MovieDataBase_Impl extends MovieDataBase {
  /**
   * Volatile so that a DAO assigned inside its getter's synchronized block is seen fully built by
   * threads that read it on the unlocked fast path.
   */
  public volatile FavoriteDao favoriteDao;

  /**
   * Cached by getRecentSearchDao with the same double-checked pattern as favoriteDao.
   */
  public volatile RecentSearchDao searchDao;

  /**
   * Cached by getWatchVodRecordDao with the same double-checked pattern as favoriteDao.
   */
  public volatile WatchRecordDao historyDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built for schema version 1. The two strings after it are the identity and
    // legacy hashes that RoomOpenHelper compares with the ones stored in the database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The statements run in sequence on a fresh database, and RoomOpenHelper calls onCreate
        // only after they finish.
        _db.execSQL(StringDecoder.decode("", ""));
        _db.execSQL(StringDecoder.decode("", ""));
        _db.execSQL(StringDecoder.decode("", ""));
        _db.execSQL(StringDecoder.decode("", ""));
        _db.execSQL(StringDecoder.decode("", ""));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(StringDecoder.decode("", ""));
        _db.execSQL(StringDecoder.decode("", ""));
        _db.execSQL(StringDecoder.decode("", ""));
        // Callbacks hear of the destructive migration only after the tables are dropped.
        // mCallbacks is null when none were registered, hence the guard, which recurs in onCreate
        // and onOpen.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is initialised and before callbacks run, so
        // both reach the opened database through the base class.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers through Room's helper before any migration step
        // runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected TableInfo for each of the three tables, reads the actual one with
        // TableInfo.read and compares them. The first mismatch returns an invalid result whose
        // message joins the expected and found descriptions, so later tables go unchecked. Map
        // capacities equal the column counts: 3, 5 and 7.
        final HashMap<String, TableInfo.Column> _columnsTbVod = new HashMap<String, TableInfo.Column>(3);
        // In each Column the boolean is notNull and the integer is the primary-key position. 1
        // marks this first column as the single key, and 0 marks every other column in all three
        // tables.
        _columnsTbVod.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVod.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVod.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the expected table declares no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbVod = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbVod = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbVod = new TableInfo(StringDecoder.decode("", ""), _columnsTbVod, _foreignKeysTbVod, _indicesTbVod);
        final TableInfo _existingTbVod = TableInfo.read(_db, StringDecoder.decode("", ""));
        if (! _infoTbVod.equals(_existingTbVod)) {
          return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("", "") + _infoTbVod + StringDecoder.decode("", "") + _existingTbVod);
        }
        final HashMap<String, TableInfo.Column> _columnsTbHistoryVod = new HashMap<String, TableInfo.Column>(5);
        _columnsTbHistoryVod.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistoryVod.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistoryVod.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistoryVod.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistoryVod.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbHistoryVod = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbHistoryVod = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbHistoryVod = new TableInfo(StringDecoder.decode("", ""), _columnsTbHistoryVod, _foreignKeysTbHistoryVod, _indicesTbHistoryVod);
        final TableInfo _existingTbHistoryVod = TableInfo.read(_db, StringDecoder.decode("", ""));
        if (! _infoTbHistoryVod.equals(_existingTbHistoryVod)) {
          return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("", "") + _infoTbHistoryVod + StringDecoder.decode("", "") + _existingTbHistoryVod);
        }
        final HashMap<String, TableInfo.Column> _columnsTbWatchRecordVod = new HashMap<String, TableInfo.Column>(7);
        _columnsTbWatchRecordVod.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbWatchRecordVod.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbWatchRecordVod.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbWatchRecordVod.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbWatchRecordVod.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbWatchRecordVod.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbWatchRecordVod.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbWatchRecordVod = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbWatchRecordVod = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbWatchRecordVod = new TableInfo(StringDecoder.decode("", ""), _columnsTbWatchRecordVod, _foreignKeysTbWatchRecordVod, _indicesTbWatchRecordVod);
        final TableInfo _existingTbWatchRecordVod = TableInfo.read(_db, StringDecoder.decode("", ""));
        if (! _infoTbWatchRecordVod.equals(_existingTbWatchRecordVod)) {
          return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("", "") + _infoTbWatchRecordVod + StringDecoder.decode("", "") + _existingTbWatchRecordVod);
        }
        // Reached only when all three tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    // The helper configuration reuses the database name from Room's configuration and installs the
    // callback built above. The factory from that same configuration creates the actual open
    // helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no shadow tables and no views are declared, so the tracker
    // watches only the three table names passed after them.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""));
  }

  @Override
  public void clearAllTables() {
    // Clearing must run off the main thread, and the base class checks this before the writable
    // database is opened.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three statements share one transaction. setTransactionSuccessful is reached only after
      // the last one, so a failure leaves every table as it was.
      super.beginTransaction();
      _db.execSQL(StringDecoder.decode("", ""));
      _db.execSQL(StringDecoder.decode("", ""));
      _db.execSQL(StringDecoder.decode("", ""));
      super.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction even when a statement throws. The query after it is
      // closed at once and its result is never read. The last statement runs only when no
      // enclosing transaction is still open on this connection.
      super.endTransaction();
      _db.query(StringDecoder.decode("", "")).close();
      if (!_db.inTransaction()) {
        _db.execSQL(StringDecoder.decode("", ""));
      }
    }
  }

  @Override
  public FavoriteDao getFavoriteVodDao() {
    // Double-checked locking: the unlocked read serves the common case. The second check inside
    // the lock stops two threads that both saw null from each building an instance.
    if (favoriteDao != null) {
      return favoriteDao;
    } else {
      synchronized(this) {
        if(favoriteDao == null) {
          favoriteDao = new FavoriteVodDao_Impl(this);
        }
        return favoriteDao;
      }
    }
  }

  @Override
  public RecentSearchDao getRecentSearchDao() {
    // Same double-checked pattern as getFavoriteVodDao, caching into searchDao.
    if (searchDao != null) {
      return searchDao;
    } else {
      synchronized(this) {
        if(searchDao == null) {
          searchDao = new RecentSearchDao_Impl(this);
        }
        return searchDao;
      }
    }
  }

  @Override
  public WatchRecordDao getWatchVodRecordDao() {
    // Same double-checked pattern as getFavoriteVodDao, caching into historyDao.
    if (historyDao != null) {
      return historyDao;
    } else {
      synchronized(this) {
        if(historyDao == null) {
          historyDao = new WatchVodRecordDaoImpl(this);
        }
        return historyDao;
      }
    }
  }
}
