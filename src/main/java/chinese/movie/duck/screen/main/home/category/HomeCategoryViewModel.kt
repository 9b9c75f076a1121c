/*
 * Fetches a category's detail on each call and posts the result to categoryLiveData, which the
 * fragment observes. Any failure is posted as null so the observer can still stop its refresh
 * spinner.
 */
package chinese.movie.duck.screen.main.home.category

import androidx.lifecycle.MutableLiveData
import app.net.convert.MovieService
import app.net.convert.RetryWithDelay
import app.util2.IpChecker
import chinese.movie.duck.bean.console.BaseBean
import chinese.movie.duck.bean.movie.HomeCategoryDetailBean
import com.movie.base.base.BaseViewModel
import observer.ResultObserver

class HomeCategoryViewModel : BaseViewModel() {
    val categoryLiveData = MutableLiveData<HomeCategoryDetailBean>()

    fun loadCategories(categoryId: Long) {
        MovieService.getCategoryDetail(categoryId)
            .retryWhen(RetryWithDelay(1, 3))
            .subscribe(object : ResultObserver<BaseBean<HomeCategoryDetailBean>>() {
                override fun onNext(t: BaseBean<HomeCategoryDetailBean>?) {
                    t?.also {
                        // A successful response is still posted as null when IpChecker reports the
                        // network is not ready.
                        if (IpChecker.isNetworkReady())
                            categoryLiveData.value = it.data
                        else
                            categoryLiveData.value = null
                    } ?: also {
                        categoryLiveData.value = null
                    }
                }

                // Reached once the retry policy gives up; the null makes the fragment stop
                // refreshing.
                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                    categoryLiveData.value = null
                }

                // Nothing to do here, since onNext has already posted the value.
                override fun onComplete() {
                }
            })
    }
}
