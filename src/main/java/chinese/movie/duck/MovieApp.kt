package chinese.movie.duck

import android.text.TextUtils
import ads.AdsManager
import listener.DownloadCallback
import chinese.movie.duck.bean.console.AdConfig
import chinese.movie.duck.bean.movie.HomeCategoryBean
import chinese.movie.duck.bean.movie.InitBean
import com.blankj.utilcode.util.ActivityUtils
import com.jeffmony.downloader.model.VideoTaskItem
import com.movie.base.BaseApp
import download.DownloadTask

/**
 * The Application: state the screens and services share, the app-open ad manager, and the start
 * of IronSource once an ad config names its key.
 */
class MovieApp : BaseApp() {

    companion object {
        private lateinit var instance: MovieApp

        @JvmStatic
        fun getInstance(): MovieApp = instance
    }

    private lateinit var appOpenManager: AppOpenManager
    private var adConfig: AdConfig? = null
    private var appConfig: InitBean? = null
    private var adsInitialized = false
    private var downloadListener: DownloadCallback? = null
    private var reviewMode = false
    private var safe = false
    private var vip = false
    private var autoUrl = ""
    private var clientId = ""
    private var clientTag = ""
    private val downloadingTasks = ArrayList<VideoTaskItem>()
    private var downloadTasks: MutableList<DownloadTask<*, *, *>>? = null
    // the home tab's categories, as the start-up data brings them
    private var categories: List<HomeCategoryBean>? = null

    // 嗅探时不大于此值的文件被跳过
    var movieSize = 0L

    override fun onCreate() {
        super.onCreate()
        instance = this
        appOpenManager = AppOpenManager(this)
    }

    fun getAdConfig(): AdConfig? = adConfig

    fun setAdConfig(config: AdConfig?) {
        adConfig = config
        // IronSource starts with the config's app key; its init takes the screen on top
        val key = config?.ad?.identity?.app_key_ir
        val activity = ActivityUtils.getTopActivity()
        if (!adsInitialized && !TextUtils.isEmpty(key) && activity != null) {
            AdsManager.getInstance().initSdk(activity, key!!)
        }
    }

    fun getAppConfig(): InitBean? = appConfig

    fun setAppConfig(config: InitBean?) {
        appConfig = config
    }

    fun setAdsInitialized(initialized: Boolean) {
        adsInitialized = initialized
    }

    fun isAdEnabled(): Boolean = (adConfig?.ad?.enable ?: 0) != 0

    fun isReviewMode(): Boolean = reviewMode

    fun isSafe(): Boolean = safe

    fun isVip(): Boolean = vip

    fun isPipEnabled(): Boolean = true

    fun isCoverEnabled(): Boolean = true

    fun isMediaScanEnabled(): Boolean = true

    // told of the download events after the main screen's handling, by the screen that shows them
    fun getDownloadListener(): DownloadCallback? = downloadListener

    fun setDownloadListener(listener: DownloadCallback?) {
        downloadListener = listener
    }

    fun getAutoUrl(): String = autoUrl

    fun getClientId(): String = clientId

    fun getClientTag(): String = clientTag

    fun getDownloadingTasks(): MutableList<VideoTaskItem> = downloadingTasks

    // the task list the player's list popups show
    fun getDownloadTasks(): MutableList<DownloadTask<*, *, *>>? = downloadTasks

    fun setDownloadTasks(tasks: MutableList<DownloadTask<*, *, *>>) {
        downloadTasks = tasks
    }

    fun getCategories(): List<HomeCategoryBean>? = categories

    fun setCategories(categories: List<HomeCategoryBean>?) {
        this.categories = categories
    }

    fun isCategoriesLoaded(): Boolean = !categories.isNullOrEmpty()
}
