package app.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import chinese.movie.duck.db.entity.WatchVodRecord
import reactive.RxSingle

@Dao
interface WatchRecordDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRecord(record: WatchVodRecord): RxSingle<Long>


    //分页查询
    @Query("select * from watch_record order by createTime desc limit :pageSize offset :offset")
    fun findPage(pageSize: Int, offset: Int): RxSingle<MutableList<WatchVodRecord>>

    @Delete
    fun deleteRecord(record: WatchVodRecord)
}
