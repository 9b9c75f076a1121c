package chinese.movie.duck.screen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.net.convert.MovieService
import chinese.movie.duck.MovieApp
import chinese.movie.duck.bean.console.AdConfig
import chinese.movie.duck.bean.console.BaseBean
import chinese.movie.duck.bean.console.UpdateBean
import com.blankj.utilcode.util.AppUtils
import com.movie.base.base.BaseViewModel
import io.reactivex.Observable
import observer.ResultObserver

class MainViewModel : BaseViewModel() {
    // the ad config as it arrives; null when none arrives (the screen then uses the stored one)
    private val adConfigData = MutableLiveData<AdConfig?>()

    // a newer version, or null when there is none
    private val updateData = MutableLiveData<UpdateBean?>()

    fun getAdConfigData(): LiveData<AdConfig?> = adConfigData

    fun getUpdateData(): LiveData<UpdateBean?> = updateData

    fun loadAdConfig() {
        request(MovieService.getAdConfig()) { adConfigData.value = it }
    }

    fun loadAppConfig(done: () -> Unit = {}) {
        request(MovieService.getInit(AppUtils.getAppVersionName(), "android", AppUtils.getAppPackageName())) {
            MovieApp.getInstance().setAppConfig(it)
            done()
        }
    }

    fun requestUpdate() {
        request(MovieService.getAppUpgrade(AppUtils.getAppVersionCode())) { updateData.value = it }
    }

    // the home tab's categories; done is told once they arrive or fail, as with the app config
    fun loadStartupData(done: () -> Unit = {}) {
        request(MovieService.getCategories()) {
            MovieApp.getInstance().setCategories(it)
            done()
        }
    }

    // hands on the data, or null when the request fails
    private fun <T> request(call: Observable<BaseBean<T>>, result: (T?) -> Unit) {
        call.subscribe(object : ResultObserver<BaseBean<T>>() {
            override fun onNext(t: BaseBean<T>?) {
                result(t?.data)
            }

            override fun onError(e: Throwable?) {
                e?.let { exception.value = it }
                result(null)
            }

            override fun onComplete() {
            }
        })
    }
}
