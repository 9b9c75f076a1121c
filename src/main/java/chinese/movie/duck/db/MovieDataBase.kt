/*
 * Defines the Room database that holds the recent search, favorite and watch record tables, and
 * hands out a single lazily built instance tied to the application context. Callers take a DAO for
 * each table from that instance.
 */
package chinese.movie.duck.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import ads.StringDecoder
import app.db.dao.FavoriteDao
import app.db.dao.RecentSearchDao
import app.db.dao.WatchRecordDao
import chinese.movie.duck.MovieApp
import chinese.movie.duck.db.entity.FavoriteVod
import chinese.movie.duck.db.entity.RecentSearch
import chinese.movie.duck.db.entity.WatchVodRecord

@Database(entities = [RecentSearch::class, FavoriteVod::class, WatchVodRecord::class], version = 1, exportSchema = false)
abstract class MovieDataBase : RoomDatabase() {

    abstract fun getFavoriteVodDao(): FavoriteDao
    abstract fun getRecentSearchDao(): RecentSearchDao
    abstract fun getWatchVodRecordDao(): WatchRecordDao

    companion object Companion {
        private var instance: MovieDataBase? = null

        fun getInstance(): MovieDataBase {
            // The database is built only on the first call, and later calls return the cached
            // instance. Queries may run on the main thread, and a schema version change without a
            // migration drops and recreates the tables.
            if (instance == null) {
                // database file name is stored encoded
                instance = Room.databaseBuilder(
                    MovieApp.getInstance(),
                    MovieDataBase::class.java,
                    StringDecoder.decode("", "")
                ).allowMainThreadQueries().fallbackToDestructiveMigration().build()
            }
            return instance!!
        }
    }
}
