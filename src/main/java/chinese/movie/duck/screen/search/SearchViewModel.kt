/*
 * Hot searches and paged results come from MovieService through the parent's load and loadPage
 * helpers into hotLiveData and filmLiveData. Each history operation ends by re-reading the whole
 * table, so searchLiveData always carries the full list rather than a change.
 */
package chinese.movie.duck.screen.search

import androidx.lifecycle.MutableLiveData
import app.net.convert.MovieService
import chinese.movie.duck.bean.movie.FilmSearchBean
import chinese.movie.duck.bean.movie.HotSearchBean
import chinese.movie.duck.db.MovieDataBase
import chinese.movie.duck.db.entity.RecentSearch
import chinese.movie.duck.screen.main.rank.RankViewModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// The search screen: hot searches, results page by page, and the recent searches kept in the local database
class SearchViewModel : RankViewModel() {
    val hotLiveData = MutableLiveData<HotSearchBean?>()
    val filmLiveData = MutableLiveData<FilmSearchBean?>()
    val searchLiveData = MutableLiveData<MutableList<RecentSearch>>()
    /**
     * Lazy, so the dao is fetched on the first history call, not when the view model is built.
     */
    private val dao by lazy { MovieDataBase.getInstance().getRecentSearchDao() }

    fun loadHotSearches() {
        load(MovieService.getSearchRecords(), hotLiveData) {}
    }

    fun searchFilms(word: String, refresh: Boolean) {
        loadPage(refresh, filmLiveData) { MovieService.searchFilms(word, it) }
    }

    fun loadSearches() = showSearches(dao.findAllSearches())

    // Keeps the word once, as the newest search
    fun saveSearch(word: String) = showSearches(
        dao.findByWord(word)
            .flatMapObservable { Observable.fromIterable(it) }
            .flatMapSingle { dao.deleteSearch(it) }
            .toList()
            .flatMap { dao.insertSearch(RecentSearch().apply { this.word = word; createTime = System.currentTimeMillis() }) }
            .flatMap { dao.findAllSearches() }
    )

    /**
     * Deletes every row, then re-reads the table, so the screen receives the now empty list.
     */
    fun clearSearches() = showSearches(dao.deleteAllSearches().flatMap { dao.findAllSearches() })

    /**
     * The dao work runs on the io scheduler, and the result comes back on the main thread, where
     * LiveData's value may be set. Errors go to exception and leave searchLiveData unchanged.
     */
    private fun showSearches(searches: Single<MutableList<RecentSearch>>) {
        searches.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ searchLiveData.value = it }, { exception.value = it })
    }
}
