/*
 * Supplies the profile screen with the size of the app's caches and the answer to an upgrade
 * check. loadInfo fills infoText at once and fills updateInfo when the request answers; a failed
 * request goes to exception and leaves updateInfo as it was. clearCache empties both cache
 * directories and then measures them again, so infoText shows whatever could not be deleted.
 */
package chinese.movie.duck.screen.main.mine

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.net.convert.MovieService
import app.util2.SizeFormatter
import chinese.movie.duck.MovieApp
import chinese.movie.duck.bean.console.BaseBean
import chinese.movie.duck.bean.console.UpdateBean
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.movie.base.base.BaseViewModel
import observer.ResultObserver

class MineViewModel : BaseViewModel() {
    // the size of the app's caches
    val infoText = MutableLiveData<String?>()

    // a newer version, or null when there is none
    val updateInfo = MutableLiveData<UpdateBean?>()

    // shows the cache size, then asks whether a newer version is out
    fun loadInfo(context: Context) {
        infoText.value = cacheSize(context)
        MovieService.getAppUpgrade(AppUtils.getAppVersionCode())
            .subscribe(object : ResultObserver<BaseBean<UpdateBean>>() {
                override fun onNext(t: BaseBean<UpdateBean>?) {
                    // A reply with no data sets null, which is the no-update state.
                    updateInfo.value = t?.data
                }

                override fun onError(e: Throwable?) {
                    e?.let { exception.value = it }
                }

                override fun onComplete() {
                }
            })
    }

    fun clearCache() {
        val app = MovieApp.getInstance()
        cacheDirs(app).forEach { FileUtils.deleteAllInDir(it) }
        infoText.value = cacheSize(app)
    }

    /**
     * listOfNotNull drops externalCacheDir when the system gives none, so sizing and clearing then
     * cover the internal cache only.
     */
    private fun cacheDirs(context: Context) = listOfNotNull(context.cacheDir, context.externalCacheDir)

    private fun cacheSize(context: Context) = SizeFormatter.formatSize(cacheDirs(context).sumOf { FileUtils.getLength(it) })
}
