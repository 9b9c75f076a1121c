package service;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 数据库读写.
 */
public interface DatabaseAccess {

  /**
   * 插入新数据.
   */
  void insert(String tableName, ContentValues cv);

  /**
   * 查询数据库.
   */
  Cursor query(String tableName, String[] selectableKeys,
               String keyPreciseMatch, String[] subValuePreciseMatch,
               String groupBy, String having, String orderBy);

  /**
   * 更新数据.
   */
  int update(String tableName, ContentValues cv, String keyPreciseMatch, String[] subValuePreciseMatch);

  /**
   * 删除数据.
   */
  int delete(String tableName, String keyPreciseMatch, String[] subValuePreciseMatch);
}
