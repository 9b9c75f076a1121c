/*
 * Builds the Room database in memory and checks three things: each DAO getter returns its own
 * implementation, a getter hands back one DAO across calls, and the first write fails while the
 * database creates its tables. The failure comes through the RxJava test observer as an error, not
 * as a thrown exception.
 */
package chinese.movie.duck.db

import android.database.sqlite.SQLiteException
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.db.dao.FavoriteVodDao_Impl
import app.db.dao.RecentSearchDao_Impl
import app.db.dao.WatchVodRecordDaoImpl
import chinese.movie.duck.db.entity.RecentSearch
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MovieDataBaseTest {

    // MovieDataBase.getInstance() stops at the hidden database name (SearchViewModelTest, LinePlayTest):
    // Room's in-memory builder makes the same MovieDataBase_Impl
    @Test
    fun eachGetterHandsOutItsOwnDaoAndTheHiddenSqlStopsTheFirstCall() {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), MovieDataBase::class.java)
            .allowMainThreadQueries().build()
        assertTrue(db.getFavoriteVodDao() is FavoriteVodDao_Impl)
        assertTrue(db.getRecentSearchDao() is RecentSearchDao_Impl)
        assertTrue(db.getWatchVodRecordDao() is WatchVodRecordDaoImpl)
        // Repeat calls to a getter must return the very same DAO instance.
        assertSame(db.getRecentSearchDao(), db.getRecentSearchDao())

        // keeping a recent search opens the database, whose CREATE TABLE statements are hidden ("")
        val error = db.getRecentSearchDao().insertSearch(RecentSearch().apply { word = "a" }).test().errors().single()
        assertTrue(error is SQLiteException)
        // The trace must pass through createAllTables, which ties the SQL error to opening the
        // database and not to the insert itself.
        assertTrue(error.stackTrace.any { it.methodName == "createAllTables" })
        db.close()
    }
}
