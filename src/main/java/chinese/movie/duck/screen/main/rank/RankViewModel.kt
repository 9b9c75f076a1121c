package chinese.movie.duck.screen.main.rank

import androidx.lifecycle.MutableLiveData
import chinese.movie.duck.MovieApp
import chinese.movie.duck.bean.console.BaseBean
import chinese.movie.duck.bean.movie.HomeCategoryBean
import com.movie.base.base.BaseViewModel
import io.reactivex.Observable
import observer.ResultObserver

// The rank tab's categories (also the library's first filter row) and its requests of lists page by page
open class RankViewModel : BaseViewModel() {
    val categoryLiveData = MutableLiveData<List<HomeCategoryBean>?>()

    // the last page that arrived
    var page = 1

    // the categories, as the start screen loaded them into MovieApp
    fun loadCategories() {
        categoryLiveData.value = MovieApp.getInstance().getCategories()
    }

    // the first page on refresh, else the one after the last that arrived
    protected fun <T> loadPage(refresh: Boolean, liveData: MutableLiveData<T?>, request: (Int) -> Observable<BaseBean<T>>) {
        val next = if (refresh) 1 else page + 1
        load(request(next), liveData) { page = next }
    }

    protected fun <T> load(request: Observable<BaseBean<T>>, liveData: MutableLiveData<T?>, arrived: () -> Unit) {
        request.subscribe(object : ResultObserver<BaseBean<T>>() {
            override fun onNext(t: BaseBean<T>?) {
                arrived()
                liveData.value = t?.data
            }

            override fun onError(e: Throwable?) {
                e?.let { exception.value = it }
                liveData.value = null
            }

            override fun onComplete() {
            }
        })
    }
}
