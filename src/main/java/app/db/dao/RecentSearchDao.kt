/*
 * Room data access for the search history, with each query, insert and delete wrapped in an RxJava
 * Single that callers subscribe to.
 */
package app.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import chinese.movie.duck.db.entity.RecentSearch
import io.reactivex.Single

@Dao
interface RecentSearchDao {
    /**
     * A search with an existing primary key replaces the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSearch(search: RecentSearch): Single<Long>

    @Query("select * from recent_search order by id desc")
    fun findAllSearches(): Single<MutableList<RecentSearch>>

    /**
     * Emits an empty list when no stored row has that word.
     */
    @Query("select * from recent_search where word =:word")
    fun findByWord(word: String): Single<MutableList<RecentSearch>>

    @Delete
    fun deleteSearch(search: RecentSearch): Single<Int>

    /**
     * Clears the whole table and emits how many rows were deleted.
     */
    @Query("delete from recent_search")
    fun deleteAllSearches(): Single<Int>
}
