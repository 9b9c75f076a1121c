package app.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import chinese.movie.duck.db.entity.FavoriteVod
import reactive.RxSingle

@Dao
interface FavoriteDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFavorite(favorite: FavoriteVod): RxSingle<Long>

    @Query("select * from favorite where vodId =:vodId")
    fun findByVodId(vodId: Long): RxSingle<MutableList<FavoriteVod>>

    //分页查询
    @Query("select * from favorite order by createTime desc limit :pageSize offset :offset")
    fun findPage(pageSize: Int, offset: Int): RxSingle<MutableList<FavoriteVod>>

    @Delete
    fun deleteFavorite(favorite: FavoriteVod)

    @Query("delete from favorite where vodId =:vodId")
    fun deleteByVodId(vodId: Long): RxSingle<Int>
}
