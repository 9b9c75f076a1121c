/*
 * Keeps template records in the template_diff_new table of the database held by ServiceRegistry,
 * with an in-memory LRU cache in front of it. A read by id tries the cache first and falls back to
 * a query that refills the cache. Listing all rows and saving a row also refill the cache, and
 * deleting removes the cache entry before the row. Every method returns early, with null or no
 * effect, when the registry has no database. Cache access is guarded by cacheLock, while knownIds
 * gathers each id that is read or saved.
 */
package app.template;

import service.ServiceRegistry;

import resource.ExtendedContentBuilder;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.LruCache;

import com.bytedance.sdk.component.utils.m;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TemplateDbHelper {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    public static volatile TemplateDbHelper instance;
    public final Object cacheLock = new Object();
    /**
     * Read only when an instance is built, because the templateCache initializer captures it at
     * that moment.
     */
    public static int cacheSize = 20; // 缓存大小
    /**
     * Synchronized set because ids are added from outside cacheLock, possibly from several
     * threads.
     */
    public Set<String> knownIds = Collections.synchronizedSet(new HashSet<>());
    /**
     * Since sizeOf is 1 for every entry, the limit counts templates: with 20, the 21st put evicts
     * the least recently used entry.
     */
    public LruCache<String, ExtendedContentBuilder> templateCache = new LruCache<String, ExtendedContentBuilder>(cacheSize) {
        @Override
        public int sizeOf(String key, ExtendedContentBuilder value) {
            return 1;
        }
    };

    /**
     * Affects only instances built afterwards; the cache of an existing singleton keeps the limit
     * it was created with.
     */
    public static void setCacheSize(int size) {
        cacheSize = size;
    }

    // 数据库表名
    private static final String DIFF_TABLE_NAME = "template_diff_new";

    // 数据库字段
    private static final String COLUMN_RIT = "rit";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_MD5 = "md5";
    private static final String COLUMN_URL = "url";
    private static final String COLUMN_DATA = "data";
    private static final String COLUMN_VERSION = "version";
    private static final String COLUMN_UPDATE_TIME = "update_time";

    // 数据库表
    public static String createTableSql() {
        // The id column is UNIQUE, so inserting a second row with the same id is rejected;
        // saveTemplate therefore checks for an existing row and updates it instead.
        return "CREATE TABLE IF NOT EXISTS " + DIFF_TABLE_NAME + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                COLUMN_RIT + " TEXT ," +
                COLUMN_ID + " TEXT UNIQUE," +
                COLUMN_MD5 + " TEXT ," +
                COLUMN_URL + " TEXT , " +
                COLUMN_DATA + " TEXT , " +
                COLUMN_VERSION + " TEXT , " +
                COLUMN_UPDATE_TIME + " TEXT)";
    }

    /**
     * Lock is taken only while instance is still null, and the second check stops two threads that
     * both saw null from each building one.
     */
    public static TemplateDbHelper getInstance() {
        if (instance == null) {
            synchronized (TemplateDbHelper.class) {
                if (instance == null) {
                    instance = new TemplateDbHelper();
                }
            }
        }
        return instance;
    }

    public final void removeFromCache(String tplId) {
        if (TextUtils.isEmpty(tplId)) {
            return;
        }
        // An empty cache is skipped without taking the lock; the size check itself is read outside
        // the lock.
        if (templateCache != null && templateCache.size() > 0) {
            synchronized (cacheLock) {
                templateCache.remove(tplId);
            }
        }
    }

    // 获取模板信息
    public ExtendedContentBuilder getTemplate(String templateId) {

        // 检查参数和数据库是否为空
        if (TextUtils.isEmpty(templateId) || ServiceRegistry.getInstance().getDatabase() == null) {
            return null;
        }
        // A cache hit returns the cached builder object itself, so every caller and later reader
        // share that instance.
        ExtendedContentBuilder cachedTpl;
        synchronized (cacheLock) {
            cachedTpl = templateCache.get(templateId);
        }
        if (cachedTpl != null) {
            return cachedTpl;
        }

        // 查询数据库
        Cursor cursor = ServiceRegistry.getInstance().getDatabase().query(DIFF_TABLE_NAME, null, COLUMN_ID + "=?", new String[]{templateId}, null, null, null);
        // A null cursor is treated like a miss.
        if (cursor == null) {
            return null;
        }
        // 解析数据库查询结果
        try {
            // When no row matches, null is returned and nothing is cached.
            if (!cursor.moveToFirst()) {
                return null;
            }
            ExtendedContentBuilder item;
            // Because id is UNIQUE, this normally runs once; if more rows came back, each would be
            // cached and the last one read is returned.
            do {
                // Each column maps onto the builder field of the same name, and update_time onto
                // timestamp. saveTemplate writes them back with the same mapping.
                String rit = cursor.getString(cursor.getColumnIndex(COLUMN_RIT));
                String id = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
                String md5 = cursor.getString(cursor.getColumnIndex(COLUMN_MD5));
                String url = cursor.getString(cursor.getColumnIndex(COLUMN_URL));
                String data = cursor.getString(cursor.getColumnIndex(COLUMN_DATA));
                String version = cursor.getString(cursor.getColumnIndex(COLUMN_VERSION));
                Long timestamp = cursor.getLong(cursor.getColumnIndex(COLUMN_UPDATE_TIME));
                item = new ExtendedContentBuilder().setRit(rit).setId(id).setMd5(md5).setUrl(url).setData(data).setVersion(version).setTimestamp(timestamp);
                synchronized (cacheLock) {
                    templateCache.put(id, item);
                }
                knownIds.add(id);
            } while (cursor.moveToNext());
            return item;
        } catch (Throwable e) {
            m.b("TmplDbHelper", "getTemplate error", e);
            return null;
        } finally {
            // Runs on every path, including the early returns inside the try.
            cursor.close();
        }
    }

    /**
     * Returns null only when there is no database; a null cursor gives an empty list, and an error
     * mid-scan keeps the rows read so far. Every row is also put in the cache, so with the default
     * limit of 20 a table of 100 rows leaves only the last 20 read cached.
     */
    public List<ExtendedContentBuilder> getAllTemplates() {
        if (ServiceRegistry.getInstance().getDatabase() == null) {
            return null;
        }
        List<ExtendedContentBuilder> templateList = new ArrayList<>();
        Cursor cursor = ServiceRegistry.getInstance().getDatabase().query(DIFF_TABLE_NAME, null, null, null, null, null, null);
        if (cursor == null) {
            return templateList;
        }
        // 解析数据库查询结果
        try {
            // The cursor starts before the first row, so moveToNext reaches row one first and an
            // empty table leaves the list empty.
            while(cursor.moveToNext()) {
                String rit = cursor.getString(cursor.getColumnIndex(COLUMN_RIT));
                String id = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
                String md5 = cursor.getString(cursor.getColumnIndex(COLUMN_MD5));
                String url = cursor.getString(cursor.getColumnIndex(COLUMN_URL));
                String data = cursor.getString(cursor.getColumnIndex(COLUMN_DATA));
                String version = cursor.getString(cursor.getColumnIndex(COLUMN_VERSION));
                Long timestamp = cursor.getLong(cursor.getColumnIndex(COLUMN_UPDATE_TIME));
                templateList.add(new ExtendedContentBuilder().setRit(rit).setId(id).setMd5(md5).setUrl(url).setData(data).setVersion(version).setTimestamp(timestamp));
                synchronized (cacheLock) {
                    templateCache.put(id, templateList.get(templateList.size() - 1));
                }
                knownIds.add(id);
            }
        } catch (Throwable e) {
            m.b("TmplDbHelper", "getTemplate error", e);
        } finally {
            cursor.close();
        }
        return templateList;
    }

    // 保存模板到数据库
    public void saveTemplate(ExtendedContentBuilder item) {
        // A null item, no database or an empty id writes nothing and leaves the cache untouched.
        if (item == null || ServiceRegistry.getInstance().getDatabase() == null) {
            return;
        } else if (TextUtils.isEmpty(item.getId())) {
            return;
        }
        // 查询模板是否已存在
        Cursor cursor = ServiceRegistry.getInstance().getDatabase().query(DIFF_TABLE_NAME, null, COLUMN_ID + "=?", new String[]{item.getId()}, null, null, null);
        // Decides between update and insert, since inserting an id that already exists would
        // violate the UNIQUE column.
        boolean isExist = false;
        if (cursor != null && cursor.getCount() > 0) {
            isExist = true;
        }
        if (cursor != null) {
            try {
                // A failure while closing is ignored so that the write below still happens.
                cursor.close();
            } catch (Throwable e) {
            }
        }

        // 插入或更新模板
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_RIT, item.getRit());
        cv.put(COLUMN_ID, item.getId());
        cv.put(COLUMN_MD5, item.getMd5());
        cv.put(COLUMN_URL, item.getUrl());
        cv.put(COLUMN_DATA, item.getData());
        cv.put(COLUMN_VERSION, item.getVersion());
        // Stored in update_time, which getTemplate and getAllTemplates read back with getLong as
        // the timestamp.
        cv.put(COLUMN_UPDATE_TIME, item.getTimestamp());
        if (isExist) {
            ServiceRegistry.getInstance().getDatabase().update(DIFF_TABLE_NAME, cv, COLUMN_ID + "=?",
                    new String[]{item.getId()});
        } else {
            ServiceRegistry.getInstance().getDatabase().insert(DIFF_TABLE_NAME, cv);
        }
        // The caller's object itself is cached, so later changes to it show through getTemplate.
        synchronized (cacheLock) {
            templateCache.put(item.getId(), item);
        }
        knownIds.add(item.getId());

    }

    public void deleteTemplates(Set<String> ids) {
        if (ids == null || ids.isEmpty() || ServiceRegistry.getInstance().getDatabase() == null) {
            return;
        }
        // For each id the cache entry is removed first, then the row; an id with no row just
        // deletes nothing.
        String[] idArray = ids.toArray(new String[ids.size()]);
        if (idArray.length > 0) {
            for (int i = 0; i < idArray.length; i++) {
                removeFromCache(idArray[i]);
                ServiceRegistry.getInstance().getDatabase().delete(DIFF_TABLE_NAME, COLUMN_ID + "=?", new String[]{idArray[i]});
            }
        }
    }

    /**
     * Returns null for an empty rit, no database, a null cursor, no matching rows or any
     * exception, so callers get null rather than an empty set when nothing matches; this lookup
     * neither reads nor fills the cache.
     */
    public Set<String> getTemplateIdsByRit(String rit) {
        if (TextUtils.isEmpty(rit) || ServiceRegistry.getInstance().getDatabase() == null) {
            return null;
        }

        // 查询数据库
        Set<String> ids = new HashSet<>();
        Cursor cursor = ServiceRegistry.getInstance().getDatabase().query(DIFF_TABLE_NAME, null, COLUMN_RIT + "=?", new String[]{rit}, null, null, null);
        if (cursor == null) {
            return null;
        }
        // 解析数据库查询结果
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            do {
                ids.add(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
            } while (cursor.moveToNext());
            return ids;
        } catch (Exception e) {
            return null;
        } finally {
            cursor.close();
        }
    }
}
