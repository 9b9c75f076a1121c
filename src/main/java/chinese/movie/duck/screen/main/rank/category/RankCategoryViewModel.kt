package chinese.movie.duck.screen.main.rank.category

import androidx.lifecycle.MutableLiveData
import app.net.convert.MovieService
import chinese.movie.duck.bean.console.BaseBean
import chinese.movie.duck.bean.movie.RankItemBean
import com.movie.base.base.BaseViewModel
import observer.ResultObserver

class RankCategoryViewModel : BaseViewModel() {
    val rankLiveData = MutableLiveData<RankItemBean?>()

    // the last page that arrived
    var page = 1

    companion object {
        // the rank orders of RankTypePop: most watched, top rated, newest
        val ORDERS = arrayOf("hits", "score", "time")
    }

    fun loadRank(typeId: Long, order: String, refresh: Boolean) {
        val next = if (refresh) 1 else page + 1
        MovieService.getRank(typeId, order, next)
            .subscribe(object : ResultObserver<BaseBean<RankItemBean>>() {
                override fun onNext(t: BaseBean<RankItemBean>?) {
                    page = next
                    rankLiveData.value = t?.data
                }

                override fun onError(e: Throwable?) {
                    e?.let { exception.value = it }
                    rankLiveData.value = null
                }

                override fun onComplete() {
                }
            })
    }
}
