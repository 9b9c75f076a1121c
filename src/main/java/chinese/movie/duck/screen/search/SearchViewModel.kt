package chinese.movie.duck.screen.search

import androidx.lifecycle.MutableLiveData
import app.net.convert.MovieService
import chinese.movie.duck.bean.console.BaseBean
import chinese.movie.duck.bean.movie.FilmSearchBean
import chinese.movie.duck.bean.movie.HotSearchBean
import chinese.movie.duck.db.MovieDataBase
import chinese.movie.duck.db.entity.RecentSearch
import com.movie.base.base.BaseViewModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import observer.ResultObserver

class SearchViewModel : BaseViewModel() {
    val hotLiveData = MutableLiveData<HotSearchBean?>()
    val filmLiveData = MutableLiveData<FilmSearchBean?>()
    val searchLiveData = MutableLiveData<MutableList<RecentSearch>>()
    private val dao by lazy { MovieDataBase.getInstance().getRecentSearchDao() }

    fun loadHotSearches() {
        MovieService.getSearchRecords().subscribe(DataObserver(hotLiveData))
    }

    fun searchFilms(word: String, page: Int) {
        MovieService.searchFilms(word, page).subscribe(DataObserver(filmLiveData))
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

    fun clearSearches() = showSearches(dao.deleteAllSearches().flatMap { dao.findAllSearches() })

    private fun showSearches(searches: Single<MutableList<RecentSearch>>) {
        searches.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ searchLiveData.value = it }, { exception.value = it })
    }

    // Hands on a response's data, or null when the request fails
    private class DataObserver<T>(val liveData: MutableLiveData<T?>) : ResultObserver<BaseBean<T>>() {
        override fun onNext(t: BaseBean<T>?) {
            liveData.value = t?.data
        }

        override fun onError(e: Throwable?) {
            e?.printStackTrace()
            liveData.value = null
        }

        override fun onComplete() {
        }
    }
}
