/*
 * Stores and reads watch-history records of type WatchVodRecord through Room. The constructor
 * builds an insertion adapter that binds seven fields and a deletion adapter that binds one, each
 * taking its statement text from StringDecoder.decode. deleteRecord runs at once on the calling
 * thread inside a transaction, while insertRecord and findPage return Single values whose database
 * work runs only on subscription. All three methods share the one RoomDatabase held in database.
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

import chinese.movie.duck.db.entity.WatchVodRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ads.StringDecoder;

import io.reactivex.Single;

public final class WatchVodRecordDaoImpl implements WatchRecordDao{
  public final RoomDatabase database;

  /**
   * Runs the insertion statement for a WatchVodRecord; used only by insertRecord here.
   */
  public final EntityInsertionAdapter<WatchVodRecord> insertAdapter;

  /**
   * Runs the deletion statement keyed on the bound vod id; used only by deleteRecord.
   */
  public final EntityDeletionOrUpdateAdapter<WatchVodRecord> deleteAdapter;

  public WatchVodRecordDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<WatchVodRecord>(database) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("",
            "");
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WatchVodRecord value) {
        // Positions 1 to 7 must match the placeholder order of the insertion statement text. vodId
        // and createTime go in as longs with no null check, while each String field is bound as
        // NULL when absent because bindString does not accept null.
        statement.bindLong(1, value.getVodId());
        if (value.getVodPic() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getVodPic());
        }
        if (value.getVodName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getVodName());
        }
        if (value.getVodScore() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getVodScore());
        }
        if (value.getVodLineName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getVodLineName());
        }
        if (value.getVodEpisodeName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getVodEpisodeName());
        }
        statement.bindLong(7, value.getCreateTime());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<WatchVodRecord>(database) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("",
            "");
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WatchVodRecord value) {
        // Only the vod id is bound, so it is the sole value from record that reaches the deletion
        // statement.
        statement.bindLong(1, value.getVodId());
      }
    };
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        StringDecoder.decode("", "");
        return StringDecoder.decode("", "");
      }
    };
  }

  /**
   * Static accessors hand the dao's database and insertion adapter to code that holds the
   * instance.
   */
  public static RoomDatabase getDatabase(WatchVodRecordDaoImpl dao) {
    return dao.database;
  }

  public static EntityInsertionAdapter getInsertAdapter(WatchVodRecordDaoImpl dao) {
    return dao.insertAdapter;
  }

  @Override
  public void deleteRecord(WatchVodRecord record) {
    // setTransactionSuccessful is reached only if handle returns, so an exception from the delete
    // makes endTransaction in finally roll it back instead of committing.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deleteAdapter.handle(record);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Single<Long> insertRecord(WatchVodRecord entity) {
    // Nothing touches the database until subscription; each subscription opens its own transaction
    // and emits the row id that insertAndReturnId reports.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          long _result = insertAdapter.insertAndReturnId(entity);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<WatchVodRecord>> findPage(int pageSize, int offset) {
    StringDecoder.decode("",
        "");
    final String _sql = StringDecoder.decode("",
        "");
    // The query is taken from Room's pool with two arguments and bound now, on the calling thread.
    // The first placeholder gets pageSize and the second gets offset, so swapping the parameters
    // swaps their meaning in the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    // RxRoom.createSingle runs the callable on subscription; because the bound statement is
    // captured here, every resubscription reruns the same page with the same two values.
    return RxRoom.createSingle(new Callable<List<WatchVodRecord>>() {
      @Override
      public List<WatchVodRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are looked up once before the loop. getColumnIndexOrThrow throws if the
          // result lacks a named column, so the mapping fails at once rather than reading the
          // wrong field.
          final int _cursorIndexOfVodId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
          final int _cursorIndexOfVodPic = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
          final int _cursorIndexOfVodName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
          final int _cursorIndexOfVodScore = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
          final int _cursorIndexOfVodLineName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
          final int _cursorIndexOfVodEpisodeName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
          // Capacity comes from the row count. With no rows the loop is skipped and an empty list,
          // never null, is emitted.
          final List<WatchVodRecord> _result = new ArrayList<WatchVodRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WatchVodRecord _item;
            _item = new WatchVodRecord();
            final long _tmpVodId;
            _tmpVodId = _cursor.getLong(_cursorIndexOfVodId);
            _item.setVodId(_tmpVodId);
            final String _tmpVodPic;
            _tmpVodPic = _cursor.getString(_cursorIndexOfVodPic);
            _item.setVodPic(_tmpVodPic);
            final String _tmpVodName;
            _tmpVodName = _cursor.getString(_cursorIndexOfVodName);
            _item.setVodName(_tmpVodName);
            final String _tmpVodScore;
            _tmpVodScore = _cursor.getString(_cursorIndexOfVodScore);
            _item.setVodScore(_tmpVodScore);
            final String _tmpVodLineName;
            _tmpVodLineName = _cursor.getString(_cursorIndexOfVodLineName);
            _item.setVodLineName(_tmpVodLineName);
            final String _tmpVodEpisodeName;
            _tmpVodEpisodeName = _cursor.getString(_cursorIndexOfVodEpisodeName);
            _item.setVodEpisodeName(_tmpVodEpisodeName);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.setCreateTime(_tmpCreateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when reading a row throws.
          _cursor.close();
        }
      }

      // The pooled statement goes back to the pool only when the callable is finalized, since the
      // Single may still be resubscribed and need it until then.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
