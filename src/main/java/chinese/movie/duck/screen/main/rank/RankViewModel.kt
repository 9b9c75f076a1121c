package chinese.movie.duck.screen.main.rank

import androidx.lifecycle.MutableLiveData
import app.net.convert.MovieService
import chinese.movie.duck.bean.console.BaseBean
import chinese.movie.duck.bean.movie.HomeCategoryBean
import com.movie.base.base.BaseViewModel
import observer.ResultObserver

// The categories the rank tab pages through (and the library's first filter row)
open class RankViewModel : BaseViewModel() {
    val categoryLiveData = MutableLiveData<List<HomeCategoryBean>?>()

    fun loadCategories() {
        MovieService.getCategories()
            .subscribe(object : ResultObserver<BaseBean<List<HomeCategoryBean>>>() {
                override fun onNext(t: BaseBean<List<HomeCategoryBean>>?) {
                    categoryLiveData.value = t?.data
                }

                override fun onError(e: Throwable?) {
                    e?.let { exception.value = it }
                    categoryLiveData.value = null
                }

                override fun onComplete() {
                }
            })
    }
}
