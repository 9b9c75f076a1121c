/*
 * Room data access for watch records, which are stored, paged newest first by createTime, and
 * deleted one entity at a time.
 */
package app.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import chinese.movie.duck.db.entity.WatchVodRecord
import io.reactivex.Single

@Dao
interface WatchRecordDao {

    /**
     * REPLACE overwrites a record whose primary key already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRecord(record: WatchVodRecord): Single<Long>


    //分页查询
    @Query("select * from watch_record order by createTime desc limit :pageSize offset :offset")
    fun findPage(pageSize: Int, offset: Int): Single<MutableList<WatchVodRecord>>

    @Delete
    fun deleteRecord(record: WatchVodRecord)
}
