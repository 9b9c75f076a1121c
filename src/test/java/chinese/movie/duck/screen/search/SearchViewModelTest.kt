/*
 * SearchViewModel is tested against a RecordingService that answers getSearchRecords with a
 * hot-search bean and any other call with a film list. loadHotSearches and searchFilms post their
 * results to LiveData, which are read straight after the calls. The recorded calls show the
 * keyword, and that true is sent as 1. saveSearch writes to the database and fails with an
 * empty-name IllegalArgumentException.
 */
package chinese.movie.duck.screen.search

import app.net.convert.RecordingService
import chinese.movie.duck.bean.console.BaseBean
import chinese.movie.duck.bean.movie.FilmSearchBean
import chinese.movie.duck.bean.movie.HotSearchBean
import chinese.movie.duck.bean.movie.VodMatchBean
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {

    @Test
    fun hotSearchesAndResultsComeFromTheServiceAndKeepingAWordStopsAtTheHiddenDatabaseName() {
        val hot = HotSearchBean().apply { this.hot = listOf(HotSearchBean.HotBean().apply { name = "Films"; titles = listOf("Alpha") }) }
        val films = FilmSearchBean().apply { list = mutableListOf(VodMatchBean.ListBean().apply { vod_id = 8 }) }
        // use closes the service when the block ends, so the save below runs after it is closed.
        RecordingService { Observable.just(BaseBean<Any>().apply { data = if (it == "getSearchRecords") hot else films }) }.use { service ->
            val search = SearchViewModel()
            search.loadHotSearches()
            search.searchFilms("Alpha", true)
            // assertSame checks that the LiveData holds the service's own bean object.
            assertSame(hot, search.hotLiveData.value)
            assertEquals(8L, search.filmLiveData.value!!.list!![0].vod_id)
            // The boolean true given to searchFilms shows up as 1 in the recorded arguments.
            assertEquals(listOf(listOf("getSearchRecords"), listOf("searchFilms", "Alpha", 1)), service.calls)
        }
        // the recent searches are kept in MovieDataBase, whose name is hidden
        val keep = assertThrows(IllegalArgumentException::class.java) { SearchViewModel().saveSearch("Alpha") }
        assertTrue(keep.message!!.contains("empty name"))
    }
}
