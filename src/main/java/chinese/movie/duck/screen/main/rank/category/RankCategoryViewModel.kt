/*
 * Loads one category's ranking page by page through the parent's paging helper and publishes each
 * page to rankLiveData.
 */
package chinese.movie.duck.screen.main.rank.category

import androidx.lifecycle.MutableLiveData
import app.net.convert.MovieService
import chinese.movie.duck.bean.movie.RankItemBean
import chinese.movie.duck.screen.main.rank.RankViewModel

class RankCategoryViewModel : RankViewModel() {
    val rankLiveData = MutableLiveData<RankItemBean?>()

    companion object {
        // the rank orders of RankTypePop: most watched, top rated, newest
        val ORDERS = arrayOf("hits", "score", "time")
    }

    fun loadRank(typeId: Long, order: String, refresh: Boolean) {
        // loadPage supplies the page as it; typeId and order go to MovieService unchanged.
        loadPage(refresh, rankLiveData) { MovieService.getRank(typeId, order, it) }
    }
}
