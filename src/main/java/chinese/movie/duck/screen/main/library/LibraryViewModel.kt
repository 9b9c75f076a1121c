package chinese.movie.duck.screen.main.library

import androidx.lifecycle.MutableLiveData
import app.net.convert.MovieService
import chinese.movie.duck.bean.console.BaseBean
import chinese.movie.duck.bean.movie.FilmLibraryBean
import chinese.movie.duck.screen.main.rank.RankViewModel
import chinese.movie.duck.screen.main.rank.category.RankCategoryViewModel
import observer.ResultObserver

class LibraryViewModel : RankViewModel() {
    val libraryLiveData = MutableLiveData<FilmLibraryBean?>()

    // the chosen filters; "" is "all"
    var typeId = 0L
    var filmClass = ""
    var area = ""
    var year = ""

    // the last page that arrived
    var page = 1

    fun loadLibrary(refresh: Boolean) {
        val next = if (refresh) 1 else page + 1
        MovieService.getFilmLibrary(typeId, area, filmClass, year, RankCategoryViewModel.ORDERS[2], next)
            .subscribe(object : ResultObserver<BaseBean<FilmLibraryBean>>() {
                override fun onNext(t: BaseBean<FilmLibraryBean>?) {
                    page = next
                    libraryLiveData.value = t?.data
                }

                override fun onError(e: Throwable?) {
                    e?.let { exception.value = it }
                    libraryLiveData.value = null
                }

                override fun onComplete() {
                }
            })
    }
}
