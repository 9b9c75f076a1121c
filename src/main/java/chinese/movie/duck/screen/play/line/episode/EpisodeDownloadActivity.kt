/*
 * Shows the episodes of one playback line in a four-column grid and turns a tap on an episode into
 * a background download task. A tapped episode that is not yet marked downloaded has its URL
 * checked, then the downloader and the app's list of running tasks are checked for a duplicate,
 * and only then is a task started and the item marked. The line picker swaps in another line's
 * episodes and recomputes their downloaded flags from the downloader. When ads are enabled, an
 * intro popup comes first; its download action shows a loading popup, schedules an interstitial
 * attempt and a forced dismissal, and loads a rewarded ad. The adShowing flag is shared by every
 * ad callback and keeps a newly loaded ad from being shown while another is marked as showing.
 */
package chinese.movie.duck.screen.play.line.episode

import app.adapter.download.DownloadEpisodeAdapter
import ads.StringDecoder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import listener.PopupListener
import chinese.movie.duck.MovieApp
import chinese.movie.duck.bean.PlayUrl
import chinese.movie.duck.bean.VodPlayInfo
import chinese.movie.duck.screen.main.mine.download.DownloadActivity
import chinese.movie.duck.screen.popup.DownloadEpisodePop
import chinese.movie.duck.screen.popup.LoadingPop
import chinese.movie.duck.screen.popup.VodLinesPop
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SDCardUtils
import com.blankj.utilcode.util.SizeUtils
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener
import com.jeffmony.downloader.model.VideoTaskItem
import com.lxj.xpopup.core.BasePopupView
import com.movie.base.base.BaseVMBActivity
import app.databinding.RecyclerListBinding
import downloader.VideoDownloader
import gimy.skits.download.reel.R
import app.popup.PopupConfig
import app.util2.AnimatorUtils
import app.util2.SizeFormatter
import app.util2.SpacingItemDecoration
import app.util2.ToastHelper
import java.io.Serializable

/**
 * Expects the name, cover, line list and start index extras that start() puts into the intent,
 * under the same keys.
 */
class EpisodeDownloadActivity : BaseVMBActivity<EpisodeDownloadViewModel, RecyclerListBinding>(R.layout.al) {
    /**
     * Main-looper handler; any message it receives tries to load an interstitial unless the user
     * is VIP or an ad is marked showing. It is set to null in onDestroy, which turns the later
     * safe calls into no-ops.
     */
    private var interstitialHandler: Handler? = null
    /**
     * Main-looper handler used as a fallback timer; its message dismisses the loading and intro
     * popups whether or not an ad ever appeared.
     */
    private var popupHandler: Handler? = null
    private var interstitialAd: MaxInterstitialAd? = null
    private var rewardedAd: MaxRewardedAd? = null
    /**
     * Set to true when a MAX or IronSource ad is displayed or opened, and back to false when it is
     * hidden, closed or fails to show; every show path checks it first.
     */
    private var adShowing = false
    /**
     * Index into playInfoList of the line being listed. It is read from the intent, updated by the
     * line picker, and used to preselect that line when the picker opens again.
     */
    private var currentIndex = 0
    /**
     * Show name, used as the first part of each download task's name.
     */
    private val name by lazy { intent.getStringExtra(StringDecoder.decode("", "")) }
    private val coverUrl by lazy { intent.getStringExtra(StringDecoder.decode("", "")) }
    /**
     * Unchecked cast of the serialized extra. If the extra is missing, the cast throws on first
     * access; that first access happens inside the try block in populateEpisodes.
     */
    private val playInfoList by lazy {
        intent.getSerializableExtra(StringDecoder.decode("", "")) as MutableList<VodPlayInfo>
    }
    private val episodeAdapter by lazy { DownloadEpisodeAdapter() }
    private val loadingPop by lazy { LoadingPop(this, false) }
    private val downloadEpisodePop by lazy { DownloadEpisodePop(this) }
    private val vodLinesPop by lazy { VodLinesPop(this) }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.itemList.run {
            // Four columns, matching the span count of 4 given to the spacing decoration on the
            // next line.
            layoutManager = GridLayoutManager(this@EpisodeDownloadActivity, 4)
            addItemDecoration(SpacingItemDecoration(SizeUtils.dp2px(4.0f), 4, false))
            AnimatorUtils.disableItemAnimations(mBinding.itemList)
            adapter = episodeAdapter
        }
        // Taps on grid items closer together than 500 ms are dropped by the adapter, so one quick
        // double tap cannot start two tasks.
        episodeAdapter.setClickInterval(500L)
        episodeAdapter.setOnItemClickListener { _, _, position ->
            // 点击的剧集
            val episode = episodeAdapter.getItem(position)
            // 正在下载，或者已经下载都不触发事件
            if (!episode.downloaded) {
                // URLs containing the decoded marker are refused with the same message as URLs
                // that fail the regex check below.
                if (episode.url.contains(StringDecoder.decode("", ""))) {
                    ToastHelper.showToast(getString(R.string.gj))
                } else {
                    val task = VideoTaskItem(episode.url).apply {
                        mName = "${this@EpisodeDownloadActivity.name}-${mBinding.subtitleText.text}-${episode.name}"
                        this.coverUrl = this@EpisodeDownloadActivity.coverUrl
                    }
                    if (!RegexUtils.isURL(episode.url)) {
                        ToastHelper.showToast(getString(R.string.gj))
                    } else {
                        // 判断是否正在下载
                        val exists = VideoDownloader.getInstance().containsTask(task)
                        // A task counts as downloading if either the downloader or the app's own
                        // list holds it. A null app list gives null, and null == true is false, so
                        // a missing list is treated as not downloading.
                        val isDownloading = exists || MovieApp.getInstance().getDownloadingTasks()?.contains(task) == true
                        if (isDownloading) {
                            ToastHelper.showToast(getString(R.string.at))
                        } else {
                            // 开启下载
                            doDownloadTask(task, episode)
                            // Marking the item before it is redrawn makes later taps on it skip
                            // all checks, because the outer branch only runs for items that are
                            // not downloaded.
                            episode.downloaded = true
                            episodeAdapter.notifyItemChanged(position)
                        }
                    }
                }
            }
        }
        // Both handlers must exist before the intro popup is shown, because its download action
        // posts delayed messages to them.
        createInterstitialHandler()
        createPopupHandler()
        // With ads disabled the intro popup is never shown and the episode grid is usable at once.
        if (MovieApp.getInstance().isAdEnabled()) {
            PopupConfig.Builder(this@EpisodeDownloadActivity).setPopupCallback(object : PopupListener {
                override fun onClickOutside(popupView: BasePopupView?) {}

                override fun onBackPressed(popupView: BasePopupView?): Boolean {
                    return false
                }

                override fun beforeShow(popupView: BasePopupView?) {}

                override fun onDrag(popupView: BasePopupView?, value: Int, percent: Float, upOrLeft: Boolean) {}

                override fun onDismiss(popupView: BasePopupView?) {}

                override fun onShow(popupView: BasePopupView?) {}

                override fun onKeyboardStateChanged(popupView: BasePopupView?, height: Int) {}

                override fun beforeDismiss(popupView: BasePopupView?) {}

                // The action listener is attached when the popup is created, so it is in place
                // before the user can press either button.
                override fun onCreated(popupView: BasePopupView?) {
                    downloadEpisodePop.onDownloadEpisodeClick = object : DownloadEpisodePop.EpisodeActionListener {
                        override fun onDownload() {
                            PopupConfig.Builder(this@EpisodeDownloadActivity).setAutoDismiss(false)
                                .setHasShadowBg(false).build(loadingPop).show()
                            // Interstitial attempt after 4 s, forced dismissal of both popups
                            // after 12 s, and a rewarded ad load right away; whichever ad displays
                            // first dismisses the popups itself.
                            interstitialHandler?.sendEmptyMessageDelayed(0, 4000)
                            popupHandler?.sendEmptyMessageDelayed(0, 12000)
                            loadRewardedAd()
                        }

                        override fun onCancel() {
                            // Declining the intro popup closes the whole screen.
                            finish()
                        }
                    }
                }
            }).build(downloadEpisodePop).show()
        }
        // The list is filled after the ad popup setup, so the grid content does not depend on
        // whether ads are enabled.
        populateEpisodes()
        bindClickListeners()
    }

    /**
     * Pending delayed messages are removed so that neither handler fires into a destroyed
     * activity. IronSource listeners are set through static calls, so they are removed here to
     * stop callbacks from reaching this instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        interstitialHandler?.removeCallbacksAndMessages(null)
        interstitialHandler = null
        popupHandler?.removeCallbacksAndMessages(null)
        popupHandler = null
        IronSource.removeInterstitialListener()
        IronSource.removeRewardedVideoListener()
    }

    /**
     * Stamps the creation time, adds request headers only for URLs that start with a given prefix,
     * and hands the task to VideoDownloader. Otherwise the header map stays empty.
     */
    private fun doDownloadTask(task: VideoTaskItem, episode: PlayUrl) {
        // 生成下载任务时添加时间
        task.downloadCreateTime = System.currentTimeMillis()
        val headers = HashMap<String, String>()
        if (episode.url.startsWith(StringDecoder.decode("", ""))) {
            headers[StringDecoder.decode("", "")] = StringDecoder.decode("", "")
            headers[StringDecoder.decode("", "")] = StringDecoder.decode("", "")
        }
        StringDecoder.decode("", "")
        StringBuilder().apply {
            append(StringDecoder.decode("", ""))
            append(episode.url)
        }
        VideoDownloader.getInstance().startDownload(task, headers)
    }

    /**
     * Wires the header icon (close), the title (open the downloads screen) and the subtitle (open
     * the line picker). Each has its own last-click timestamp captured by its closure.
     */
    private fun bindClickListeners() {
        // 500ms 内的重复点击不处理
        var lastBackClick = 0L
        mBinding.headerIcon.setOnClickListener {
            val now = System.currentTimeMillis()
            // lastBackClick starts at 0, so the first tap always passes. With taps at t=1000 and
            // t=1300, the second is dropped because 300 is not more than 500; a tap at t=1600 is
            // accepted because 600 > 500.
            if (now - lastBackClick > 500L) {
                finish()
                lastBackClick = now
            }
        }
        // 下载
        var lastDownloadClick = 0L
        mBinding.titleText.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastDownloadClick > 500L) {
                // Opens the downloads screen; this screen stays open underneath it.
                DownloadActivity.startOpenFirst(this@EpisodeDownloadActivity)
                lastDownloadClick = now
            }
        }
        // 源列表
        var lastLinesClick = 0L
        // The subtitle shows the current line's name and opens the line picker.
        mBinding.subtitleText.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastLinesClick > 500L) {
                PopupConfig.Builder(this@EpisodeDownloadActivity).setPopupCallback(object : PopupListener {
                    override fun onClickOutside(popupView: BasePopupView?) {

                    }

                    override fun onBackPressed(popupView: BasePopupView?): Boolean {
                        return false
                    }

                    override fun beforeShow(popupView: BasePopupView?) {

                    }

                    override fun onDrag(popupView: BasePopupView?, value: Int, percent: Float, upOrLeft: Boolean) {

                    }

                    override fun onDismiss(popupView: BasePopupView?) {

                    }

                    override fun onShow(popupView: BasePopupView?) {

                    }

                    override fun onKeyboardStateChanged(popupView: BasePopupView?, height: Int) {

                    }

                    override fun beforeDismiss(popupView: BasePopupView?) {

                    }

                    // The click listener and data are set each time the picker popup is built, so
                    // the picker always receives the current playInfoList and selection.
                    override fun onCreated(popupView: BasePopupView?) {
                        vodLinesPop.run {
                            onVodLinesPopClick = object : VodLinesPop.VodLinesPopClickListener {
                                override fun onSelected(item: VodPlayInfo, position: Int) {
                                    // Storing the position keeps the picker's highlight in step
                                    // with the list on the next open.
                                    currentIndex = position
                                    mBinding.subtitleText.text = item.name
                                    // 检查是否需要更新下载状态
                                    item.playUrlList.forEach {
                                        VideoDownloader.getInstance().run {
                                            it.downloaded = containsTask(VideoTaskItem(it.url))
                                        }
                                    }
                                    episodeAdapter.setList(item.playUrlList)
                                }
                            }
                            setData(playInfoList)
                            // Highlights the line currently listed, which is the intent index or
                            // the last picked one.
                            mAdapter?.selectedPosition = currentIndex
                        }
                    }

                }).build(vodLinesPop).show()
                lastLinesClick = now
            }
        }
    }

    /**
     * Reads the start index (default 0) and fills the subtitle and grid from that line. An
     * out-of-range index throws inside the try, leaving the grid empty and the subtitle unchanged.
     * The storage footer is outside the try, so it is filled either way.
     */
    private fun populateEpisodes() {
        currentIndex = intent.getIntExtra(StringDecoder.decode("", ""), 0)
        try {
            mBinding.subtitleText.text = playInfoList[currentIndex].name
            // 检查是否需要更新下载状态
            playInfoList[currentIndex].playUrlList.forEach {
                VideoDownloader.getInstance().run {
                    it.downloaded = containsTask(VideoTaskItem(it.url))
                }
            }
            episodeAdapter.setList(playInfoList[currentIndex].playUrlList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Formats the free and total external storage sizes into the footer string resource.
        mBinding.footerText.text =
            String.format(getString(R.string.hm), SizeFormatter.formatSize(SDCardUtils.getExternalAvailableSize()),
                SizeFormatter.formatSize(SDCardUtils.getExternalTotalSize()))
    }

    /**
     * The handler looks only at whether a message arrived; it ignores what the message contains.
     */
    private fun createInterstitialHandler() {
        interstitialHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                StringDecoder.decode("", "")
                // 不是会员、没有正在展示全屏广告，就开始加载全屏广告
                if (!MovieApp.getInstance().isVip() && !adShowing) {
                    loadInterstitialAd()
                }
            }
        }
    }

    /**
     * Dismisses both popups unconditionally. This is the last resort that frees the screen when no
     * ad displays within 12 s.
     */
    private fun createPopupHandler() {
        popupHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                StringDecoder.decode("", "")
                loadingPop.dismiss()
                downloadEpisodePop.dismiss()
            }
        }
    }

    /**
     * Returns early when the config or identity is null, the interstitial id is empty, or enable
     * is 0. Otherwise ad_mode picks the MAX or IronSource path, and any other value loads nothing.
     * Exceptions are printed and swallowed.
     */
    private fun loadInterstitialAd() {
        try {
            val adConfig = MovieApp.getInstance().getAdConfig()
            if (adConfig?.ad?.identity == null ||
                TextUtils.isEmpty(adConfig.ad?.identity?.download_id_interstitial) ||
                adConfig.ad?.enable == 0
            ) {
                return
            }
            if (adConfig.ad?.identity?.ad_mode == StringDecoder.decode("", "")) {
                // Each call creates a new interstitial object and replaces the previous reference.
                interstitialAd =
                    MaxInterstitialAd(adConfig.ad?.identity?.download_id_interstitial, this)
                interstitialAd!!.setListener(object : MaxAdListener {
                    override fun onAdLoaded(ad: MaxAd?) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        // A loaded ad is shown only if no ad is marked showing, the app is in the
                        // foreground and the user is not VIP. If any of these fails, the ad stays
                        // loaded but unshown.
                        if (!adShowing && AppUtils.isAppForeground()) {
                            if (!MovieApp.getInstance().isVip()) {
                                interstitialAd?.showAd()
                            }
                        }
                    }

                    override fun onAdDisplayed(ad: MaxAd?) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        // Once the ad covers the screen, the loading and intro popups are no
                        // longer needed.
                        adShowing = true
                        loadingPop.dismiss()
                        downloadEpisodePop.dismiss()
                    }

                    override fun onAdHidden(ad: MaxAd?) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        // Clearing the flag lets later ads be shown.
                        adShowing = false
                    }

                    override fun onAdClicked(ad: MaxAd?) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                    }

                    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                    }

                    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                    }
                })
                interstitialAd?.loadAd()
            } else if (adConfig.ad?.identity?.ad_mode == StringDecoder.decode("", "")) {
                // The static IronSource interstitial listener is replaced on every call, so only
                // the latest listener receives events.
                IronSource.setLevelPlayInterstitialListener(object : LevelPlayInterstitialListener {
                    override fun onAdReady(adInfo: AdInfo) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        if (!adShowing && AppUtils.isAppForeground()) {
                            if (!MovieApp.getInstance().isVip()) {
                                IronSource.showInterstitial(adConfig.ad?.identity?.download_id_interstitial)
                            }
                        }
                    }

                    override fun onAdOpened(adInfo: AdInfo) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                    }

                    override fun onAdShowSucceeded(adInfo: AdInfo) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        adShowing = true
                        loadingPop.dismiss()
                        downloadEpisodePop.dismiss()
                    }

                    override fun onAdShowFailed(ironSourceError: IronSourceError, adInfo: AdInfo) {
                        StringDecoder.decode("", "")
                        val msg = StringDecoder.decode("", "") + ironSourceError.errorCode + StringDecoder.decode("", "") + ironSourceError.errorMessage
                    }

                    override fun onAdClicked(adInfo: AdInfo) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                    }

                    override fun onAdClosed(adInfo: AdInfo) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        adShowing = false
                    }

                    override fun onAdLoadFailed(ironSourceError: IronSourceError) {
                        StringDecoder.decode("", "")
                        val msg = StringDecoder.decode("", "") + ironSourceError.errorCode + StringDecoder.decode("", "") + ironSourceError.errorMessage
                    }
                })
                // If an interstitial is already ready it is shown at once, skipping the adShowing
                // and VIP checks; otherwise onAdReady shows it after loading.
                if (!IronSource.isInterstitialReady()) {
                    IronSource.loadInterstitial()
                } else {
                    IronSource.showInterstitial(adConfig.ad?.identity?.download_id_interstitial)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same guard as the interstitial path, but keyed on download_id. The !! uses rely on identity
     * having been checked for null just above. This is called from the intro popup's download
     * action.
     */
    private fun loadRewardedAd() {
        try {
            val adConfig = MovieApp.getInstance().getAdConfig()
            if (adConfig?.ad?.identity == null ||
                TextUtils.isEmpty(adConfig.ad!!.identity!!.download_id) ||
                adConfig.ad?.enable == 0
            ) {
                return
            }
            if (adConfig.ad!!.identity!!.ad_mode == StringDecoder.decode("", "")) {
                // The MAX rewarded instance is obtained per ad unit id, then given this screen's
                // listener.
                rewardedAd = MaxRewardedAd.getInstance(adConfig.ad!!.identity!!.download_id, this)
                rewardedAd?.setListener(object : MaxRewardedAdListener {
                    override fun onRewardedVideoStarted(ad: MaxAd?) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                    }

                    override fun onRewardedVideoCompleted(ad: MaxAd?) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                    }

                    override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                    }

                    override fun onAdLoaded(ad: MaxAd?) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        if (!adShowing && AppUtils.isAppForeground()) {
                            if (!MovieApp.getInstance().isVip()) {
                                rewardedAd?.showAd()
                            }
                        }
                    }

                    override fun onAdDisplayed(ad: MaxAd?) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        adShowing = true
                        loadingPop.dismiss()
                        downloadEpisodePop.dismiss()
                    }

                    override fun onAdHidden(ad: MaxAd?) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        adShowing = false
                    }

                    override fun onAdClicked(ad: MaxAd?) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                    }

                    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                    }

                    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        // A display failure clears adShowing so a later interstitial is not
                        // blocked.
                        adShowing = false
                    }
                })
                rewardedAd?.loadAd()
            } else if (adConfig.ad!!.identity!!.ad_mode == StringDecoder.decode("", "")) {
                IronSource.setLevelPlayRewardedVideoListener(object : LevelPlayRewardedVideoListener {
                    override fun onAdOpened(adInfo: AdInfo) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        adShowing = true
                        loadingPop.dismiss()
                        downloadEpisodePop.dismiss()
                    }

                    override fun onAdClosed(adInfo: AdInfo) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        adShowing = false
                    }

                    override fun onAdAvailable(adInfo: AdInfo) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        if (!adShowing && AppUtils.isAppForeground()) {
                            if (!MovieApp.getInstance().isVip()) {
                                IronSource.showRewardedVideo(adConfig.ad!!.identity!!.download_id)
                            }
                        }
                    }

                    override fun onAdUnavailable() {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                    }

                    override fun onAdShowFailed(ironSourceError: IronSourceError, adInfo: AdInfo) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        adShowing = false
                    }

                    override fun onAdRewarded(placement: Placement?, adInfo: AdInfo?) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                    }

                    override fun onAdClicked(placement: Placement?, adInfo: AdInfo?) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                    }
                })
                // An available rewarded video is shown directly; otherwise it is loaded and
                // onAdAvailable shows it once the guards pass.
                if (IronSource.isRewardedVideoAvailable()) {
                    IronSource.showRewardedVideo(adConfig.ad!!.identity!!.download_id)
                } else {
                    IronSource.loadRewardedVideo()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Entry point; the four keys must match the ones read by the lazy properties. The list is
         * passed as Serializable, so its runtime type must implement Serializable or the cast
         * throws.
         */
        fun start(
            context: Context,
            name: String,
            coverUrl: String,
            playInfoList: MutableList<VodPlayInfo>,
            currentIndex: Int
        ) {
            Intent(context, EpisodeDownloadActivity::class.java).run {
                putExtra(StringDecoder.decode("", ""), name)
                putExtra(StringDecoder.decode("", ""), coverUrl)
                putExtra(StringDecoder.decode("", ""), playInfoList as Serializable)
                putExtra(StringDecoder.decode("", ""), currentIndex)
                context.startActivity(this)
            }
        }
    }
}
