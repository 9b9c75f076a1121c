/*
 * Holds the library's chosen filters and fetches matching films page by page through
 * RankViewModel.loadPage, always sorted by the third entry of RankCategoryViewModel.ORDERS.
 */
package chinese.movie.duck.screen.main.library

import androidx.lifecycle.MutableLiveData
import app.net.convert.MovieService
import chinese.movie.duck.bean.movie.FilmLibraryBean
import chinese.movie.duck.screen.main.rank.RankViewModel
import chinese.movie.duck.screen.main.rank.category.RankCategoryViewModel

class LibraryViewModel : RankViewModel() {
    val libraryLiveData = MutableLiveData<FilmLibraryBean?>()

    // the chosen filters; "" is "all"
    var typeId = 0L
    var filmClass = ""
    var area = ""
    var year = ""

    // newest first
    fun loadLibrary(refresh: Boolean) {
        loadPage(refresh, libraryLiveData) {
            MovieService.getFilmLibrary(typeId, area, filmClass, year, RankCategoryViewModel.ORDERS[2], it)
        }
    }
}
