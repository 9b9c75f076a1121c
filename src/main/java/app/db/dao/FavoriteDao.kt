/*
 * Room data access for favorite videos, where every call except deleteFavorite returns an RxJava
 * Single. findPage pages by offset: with pageSize 20, page index 2 gives offset 40 and returns
 * rows 41 to 60, newest first.
 */
package app.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import chinese.movie.duck.db.entity.FavoriteVod
import io.reactivex.Single

@Dao
interface FavoriteDao {
    /**
     * REPLACE makes an insert with an existing primary key overwrite that row, and the Single
     * emits its row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFavorite(favorite: FavoriteVod): Single<Long>

    /**
     * Emits an empty list rather than null when the video is not a favorite.
     */
    @Query("select * from favorite where vodId =:vodId")
    fun findByVodId(vodId: Long): Single<MutableList<FavoriteVod>>

    //分页查询
    @Query("select * from favorite order by createTime desc limit :pageSize offset :offset")
    fun findPage(pageSize: Int, offset: Int): Single<MutableList<FavoriteVod>>

    @Delete
    fun deleteFavorite(favorite: FavoriteVod)

    /**
     * Emits the number of rows removed, which is zero when nothing matched.
     */
    @Query("delete from favorite where vodId =:vodId")
    fun deleteByVodId(vodId: Long): Single<Int>
}
