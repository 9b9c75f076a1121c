/*
 * Plays one vod's episodes. It loads the detail through the view model, lists its play lines,
 * shows the selected line's episodes in pages of 100, and plays the chosen episode. A line whose
 * key is in parseMap plays through a WebView: the sniffer posts a ParseTask, and its stream URL
 * then replaces the page in the VideoView; any other line plays its URL directly. selectLine,
 * selectPage and playEpisode share lineIndex, selectedKey, pageIndex, playingPage and playUrl.
 * Player states and RxBus events report each source to loadCallback, and the nested listener
 * classes drive the activity through its public members.
 */
package chinese.movie.duck.screen.play.line

import android.app.AppOpsManager
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.Rational
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.VideoPlayerLayoutBinding
import app.event.EmptyHolder
import app.event.ParseTask
import app.playback.ActionListener
import app.playback.PlaybackController
import app.util2.RxBus
import cast.MediaCast
import web.BaseWebViewClient
import app.popup.PopupConfig
import listener.PopupListener
import image.ImageLoader
import ads.StringDecoder
import chinese.movie.duck.MovieApp
import chinese.movie.duck.bean.CastVideo
import chinese.movie.duck.bean.movie.VodBean
import chinese.movie.duck.screen.popup.CheckEpisodePop
import chinese.movie.duck.screen.popup.ConfirmPop
import chinese.movie.duck.screen.popup.SpeedLandscapePop
import chinese.movie.duck.screen.popup.SpeedPortraitPop
import chinese.movie.duck.screen.play.line.episode.EpisodeDownloadActivity
import chinese.movie.duck.screen.popup.TaskListPop
import chinese.movie.duck.sniffer.OnSnifferListener
import chinese.movie.duck.sniffer.VideoSniffer
import chinese.movie.duck.sniffer.VideoType
import chinese.movie.duck.sniffer.WaitParseBean
import chinese.movie.duck.sniffer.WebViewUtil
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.ironsource.mediationsdk.IronSource
import com.just.agentweb.AgentWebUtils
import com.lxj.xpopup.core.BasePopupView
import com.movie.base.base.BaseVMBActivity
import gimy.skits.download.reel.R
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.jvm.internal.Ref
import org.fourthline.cling.controlpoint.ControlPoint
import org.fourthline.cling.model.meta.Device
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

/**
 * The popups, ad timers, cast helper and WebView are created lazily or at construction and reused.
 * Each line selection or episode play overwrites the shared playback fields.
 */
class LinePlayActivity : BaseVMBActivity<LinePlayViewModel, VideoPlayerLayoutBinding>(R.layout.ao) {
    val tag: String = LinePlayActivity::class.java.simpleName
    /**
     * Read lazily because the Intent is only available once the activity is attached. A missing
     * extra gives 0.
     */
    private val vodId by lazy { intent.getLongExtra(EXTRA_VOD_ID, 0L) }

    // the play line shown, by index and by key
    var lineIndex = 0
    /**
     * Empty when the adapter has no item at lineIndex. playEpisode checks this key against
     * parseMap to choose the web path or the direct path.
     */
    var selectedKey = ""

    // the page of (100) episodes shown, and the page of the episode playing
    var pageIndex = 0
    /**
     * Set from pageIndex when an episode starts. selectPage enables the selection highlight only
     * on this page, so flipping to another page shows no selected episode.
     */
    private var playingPage = 0

    // what the player plays (the VideoView keeps its URL to itself)
    var playUrl = ""
    /**
     * Kept so the landscape speed popup can check the option that matches the current rate when it
     * opens.
     */
    private var speed = 1f
    val playbackSpeed: Float
        get() = speed

    val lineAdapter by lazy(LineAdapterFactory)
    val episodeAdapter by lazy(EpisodeAdapterFactory)

    // parser pages per line key: a line found here is a web line, its episodes are pages
    private val parseMap by lazy(ParseMapFactory)
    /**
     * Holds the title that playEpisode sets and that CastClickListener reads when casting.
     */
    val mediaCast = MediaCast(ControlPoint())
    val speedLandscapePop by lazy { SpeedLandscapePop(this) }
    val speedPortraitPop by lazy { SpeedPortraitPop(this) }
    val fullScreenTaskListPop by lazy { TaskListPop(this) }
    val taskListPop by lazy { TaskListPop(this) }
    val checkEpisodePop by lazy { CheckEpisodePop(this) }
    private val confirmPop by lazy { ConfirmPop(this) }
    /**
     * Built on first use by a web-line episode. It adds itself to frameLayout1 then, so mBinding
     * must already be bound.
     */
    private val webView by lazy {
        WebView(this).also {
            it.webViewClient = LinePlayWebViewClient()
            mBinding.frameLayout1.addView(it)
        }
    }
    /**
     * Receives onSuccess or onFailed with playUrl from the player state listener and from the
     * EmptyHolder subscription.
     */
    private val loadCallback = SourceLoadCallback(this)
    /**
     * Set at STATE_PREPARED and cleared at the first STATE_PLAYING after it, so onSuccess runs at
     * most once per prepared source.
     */
    private var adBreakDue = false

    // the streams the sniffer finds behind a web line's page reach the main thread as ParseTasks
    private val snifferListener = object : OnSnifferListener {
        // The sniffer hands the stream off here. The ParseTask subscriber in initView observes on
        // the main thread, where the player is touched.
        override fun onSniffSuccess(bean: WaitParseBean, type: VideoType) = RxBus.post(ParseTask(bean, type))
    }

    // the ad break after a source loads: the switch-episode interstitial, a countdown on the overlay
    // that then continues, and an IronSource interstitial when AppLovin's has none ready
    var interstitialAd: MaxInterstitialAd? = null
    /**
     * Counts from 5. Each tick writes the value into textView10 through the player_countdown
     * string, and the final step clicks textView9, whose listener is ThrottledPlayClick.
     */
    val countdown = Countdown(5, { mBinding.textView10.text = getString(R.string.player_countdown, it) }) {
        mBinding.textView9.performClick()
    }
    /**
     * Counts from 3 and shows nothing per tick. When it ends, it acts only if the AppLovin ad is
     * absent or not ready: a null interstitialAd makes isReady null, and null != true holds.
     * IronSource then shows a ready interstitial, or else starts loading one.
     */
    val backupInterstitial = Countdown(3, {}) {
        if (interstitialAd?.isReady != true) {
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial(MovieApp.getInstance().getAdConfig()?.ad?.identity?.switch_episode)
            } else {
                IronSource.loadInterstitial()
            }
        }
    }

    /**
     * Registers the video view with PlaybackController and builds the 3-column episode grid. It
     * then subscribes to player states and RxBus events, sets up ads and clicks, and requests the
     * detail last, once showDetail is observing.
     */
    override fun initView(savedInstanceState: Bundle?) {
        PlaybackController.getInstance().setVideoView(mBinding.videoView)
        mBinding.recyclerView3.layoutManager = GridLayoutManager(this, 3)
        mBinding.recyclerView3.adapter = episodeAdapter
        // The position is within the current page of episodeAdapter, not the whole line.
        episodeAdapter.setOnItemClickListener { _, _, position -> playEpisode(position) }
        lineAdapter.setOnItemClickListener { _, _, position ->
            selectLine(position)
            // Switches the list back to the episode tab. This goes through that tab's throttle, so
            // it is ignored within CLICK_INTERVAL of its last handled click.
            mBinding.textView13.performClick()
        }
        // The saved flag defaults to true, so constraintLayout6 shows until ConfirmListener stores
        // false under the same decoded key.
        if (!SPUtils.getInstance().getBoolean(StringDecoder.decode("", ""), true)) {
            ImageLoader.hide(mBinding.constraintLayout6)
        }
        mBinding.videoView.addOnStateChangeListener(object : BaseVideoView.SimpleOnStateChangeListener() {
            override fun onPlayStateChanged(playState: Int) {
                // the ad break comes once a prepared source plays: dkplayer starts it after STATE_PREPARED
                if (playState == VideoView.STATE_PREPARED) {
                    // With ads disabled, adBreakDue stays false and this listener never calls
                    // onSuccess; errors are still reported.
                    adBreakDue = MovieApp.getInstance().isAdEnabled()
                } else if (playState == VideoView.STATE_PLAYING && adBreakDue) {
                    adBreakDue = false
                    loadCallback.onSuccess(playUrl)
                } else if (playState == VideoView.STATE_ERROR) {
                    // For a web line before any stream is found, playUrl is still the page URL, so
                    // that is what gets reported.
                    loadCallback.onFailed(playUrl)
                }
            }
        })
        // the first stream found plays in place of the page; when no parser yields one, the source failed
        compositeDisposable.add(RxBus.observe(ParseTask::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // A ParseTask that arrives while WebViewUtil holds no WebView is dropped. The WebView
            // is destroyed right after, in line with the first-stream rule above.
            if (WebViewUtil.instance.mWebView == null) return@subscribe
            WebViewUtil.instance.destroy()
            ImageLoader.hide(mBinding.frameLayout1)
            playUrl = it.parseBean.url
            mBinding.videoView.release()
            // The sniffed request headers go to the player together with the stream URL.
            mBinding.videoView.setUrl(playUrl, it.parseBean.headMap)
            mBinding.videoView.start()
        })
        compositeDisposable.add(RxBus.observe(EmptyHolder::class.java).observeOn(AndroidSchedulers.mainThread())
            .subscribe { loadCallback.onFailed(playUrl) })
        createInterstitialAd()
        bindClickListeners()
        mViewModel.detailLiveData.observe(this) { showDetail(it) }
        mViewModel.loadDetail(vodId)
    }

    /**
     * Each throttled listener gets its own Ref.LongRef, so the 500 ms window applies per view and
     * not across buttons.
     */
    private fun bindClickListeners() {
        mBinding.textView1.setOnClickListener(PipClickListener(Ref.LongRef(), CLICK_INTERVAL, this))
        mBinding.textView2.setOnClickListener(CastClickListener(Ref.LongRef(), CLICK_INTERVAL, this))
        mBinding.textView3.setOnClickListener(TaskListClickListener(Ref.LongRef(), CLICK_INTERVAL, this))
        mBinding.textView4.setOnClickListener(SpeedClickListener(Ref.LongRef(), CLICK_INTERVAL, this))
        mBinding.videoView.setOnClickListener(ShowControlsClickListener(Ref.LongRef(), CLICK_INTERVAL, this))
        // The included view shown for an empty episode list acts as a retry that reloads the
        // detail.
        mBinding.includedBinding.root.setOnClickListener(RefreshClickListener(Ref.LongRef(), CLICK_INTERVAL, this))
        mBinding.textView13.setOnClickListener(EpisodeTabClickListener(Ref.LongRef(), CLICK_INTERVAL, this))
        mBinding.textView12.setOnClickListener(LineTabClickListener(Ref.LongRef(), CLICK_INTERVAL, this))
        mBinding.textView9.setOnClickListener(ThrottledPlayClick(Ref.LongRef(), CLICK_INTERVAL, this))
        mBinding.seekBar1.setOnSeekBarChangeListener(SeekBarListener())
        mBinding.textView8.setOnClickListener {
            PopupConfig.Builder(this).setPopupCallback(EpisodePopupListener(this)).build(checkEpisodePop).show()
        }
        mBinding.textView5.setOnClickListener {
            // Does nothing until a detail has loaded.
            val vod = mViewModel.detailLiveData.value ?: return@setOnClickListener
            EpisodeDownloadActivity.start(this, vod.vod_name, vod.vod_pic, vod.vod_play_list, lineIndex)
        }
        // showDetail calls favorite with false and this click calls it with true. The answer comes
        // back on favoriteLiveData and sets textView15's selected state.
        mBinding.textView15.setOnClickListener { mViewModel.favorite(vodId, true) }
        mViewModel.favoriteLiveData.observe(this) { mBinding.textView15.isSelected = it }
        // Opens the confirm popup. Confirming it hides constraintLayout6 and stores the flag that
        // initView reads.
        mBinding.constraintLayout6.setOnClickListener {
            PopupConfig.Builder(this).setPopupCallback(ConfirmPopupListener(confirmPop, this)).build(confirmPop).show()
        }
    }

    private fun createInterstitialAd() {
        val unitId = MovieApp.getInstance().getAdConfig()?.ad?.identity?.switch_episode
        // Without ads or without a switch_episode unit id, interstitialAd stays null and
        // backupInterstitial falls through to IronSource.
        if (!MovieApp.getInstance().isAdEnabled() || unitId.isNullOrEmpty()) return
        interstitialAd = MaxInterstitialAd(unitId, this).apply {
            setListener(object : MaxAdListener {
                // loaded while the ad break is on: shown
                override fun onAdLoaded(ad: MaxAd?) {
                    // Shown at once only if constraintLayout1 is visible when loading completes;
                    // otherwise the loaded ad is left unshown.
                    if (mBinding.constraintLayout1.visibility == View.VISIBLE) showAd()
                }

                override fun onAdDisplayed(ad: MaxAd?) {}

                override fun onAdHidden(ad: MaxAd?) {}

                override fun onAdClicked(ad: MaxAd?) {}

                override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {}

                override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {}
            })
        }
    }

    /**
     * A null vod gives an empty line list. selectLine(0) then sets selectedKey to empty, and
     * playEpisode(0) returns at once because episodeAdapter has no item.
     */
    private fun showDetail(vod: VodBean?) {
        mBinding.textView14.text = vod?.vod_name
        mViewModel.favorite(vodId, false)
        lineAdapter.setList(vod?.vod_play_list)
        selectLine(0)
        // Goes through the episode tab's throttle, like the line click in initView.
        mBinding.textView13.performClick()
        playEpisode(0)
    }

    /**
     * Resets to page 0 without touching playingPage, so the selection highlight shows only if the
     * playing episode was on page 0.
     */
    private fun selectLine(index: Int) {
        lineIndex = index
        selectedKey = lineAdapter.getItemOrNull(index)?.key ?: ""
        lineAdapter.setSelectedPosition(index)
        val count = mViewModel.getEpisodes(index).size
        // The label covers only the first page. 250 episodes give "1-100", 37 give "1-37", and
        // none give an empty label.
        mBinding.textView8.text = if (count > 0) "1-${minOf(count, 100)}" else ""
        pageIndex = 0
        selectPage(0)
    }

    // shows episodes page * 100 to page * 100 + 99 of the line
    fun selectPage(page: Int) {
        val episodes = mViewModel.getEpisodes(lineIndex)
        // Both bounds are clamped to the size. With 250 episodes, page 2 shows items 200 to 249
        // (50 items), and page 3 gives subList(250, 250), which is empty.
        episodeAdapter.setList(episodes.subList(minOf(page * 100, episodes.size), minOf(page * 100 + 100, episodes.size)))
        episodeAdapter.setSelectionEnabled(page == playingPage)
    }

    fun refreshEpisodePage() {
        // Only redraws the current page; the list and the selection are unchanged.
        episodeAdapter.notifyDataSetChanged()
    }

    /**
     * Takes the episode from the current page's adapter. Out-of-range positions return without
     * changing anything.
     */
    private fun playEpisode(position: Int) {
        val episode = episodeAdapter.getItemOrNull(position) ?: return
        playingPage = pageIndex
        episodeAdapter.select(position)
        playUrl = episode.url
        // trim drops the leading space when the detail has no name yet.
        mediaCast.setTitle("${mViewModel.detailLiveData.value?.vod_name ?: ""} ${episode.name}".trim())
        mViewModel.record(vodId, lineAdapter.getItemOrNull(lineIndex)?.name ?: "", episode.name)
        // Ends any earlier parse before either branch, so a page from the previous episode can no
        // longer feed the player.
        WebViewUtil.instance.destroy()
        // Web line: the player is released and the WebView frame shown, then the page loads while
        // the sniffer and the parser run. playUrl stays the page URL until a ParseTask replaces
        // it.
        if (parseMap.containsKey(selectedKey)) {
            mBinding.videoView.release()
            ImageLoader.show(mBinding.frameLayout1)
            webView.loadUrl(playUrl)
            VideoSniffer.instance.startSniffer(snifferListener)
            WebViewUtil.instance.startParse(this, playUrl, selectedKey, parseMap)
        } else {
            ImageLoader.hide(mBinding.frameLayout1)
            mBinding.videoView.release()
            // Direct line: the URL goes to the player with no headers, and the web frame stays
            // hidden.
            mBinding.videoView.setUrl(playUrl)
            mBinding.videoView.start()
        }
    }

    /**
     * Stores the rate only. SpeedSelectListener applies it to the player separately.
     */
    fun setPlaybackSpeed(speed: Float) {
        this.speed = speed
    }

    // the player's controls: hidden in picture-in-picture
    fun showControls(show: Boolean) {
        if (show) ImageLoader.show(mBinding.linearLayout) else ImageLoader.hide(mBinding.linearLayout)
    }

    // loads the detail again; its lines and episodes are shown once it comes
    fun reloadDetail() {
        mViewModel.loadDetail(vodId)
    }

    /**
     * Needs API 24+ and the picture-in-picture feature. On API 26+ the app-op must also be
     * MODE_ALLOWED; on API 24–25 that check is skipped.
     */
    fun canEnterPip(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
        packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) &&
        (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || getSystemService(AppOpsManager::class.java)?.checkOpNoThrow(
            AppOpsManager.OPSTR_PICTURE_IN_PICTURE, applicationInfo.uid, packageName) == AppOpsManager.MODE_ALLOWED)

    // casts the video to the first renderer found; the player here pauses once it plays there
    fun playVideo(id: String, url: String?, name: String, duration: Long) {
        // A null or empty URL returns without casting.
        if (url.isNullOrEmpty()) return
        mediaCast.cast(CastVideo(url, id, name).apply { this.duration = duration }, object : ActionListener {
            override fun onStart(device: Device<*, *, *>?) {}

            override fun onSuccess(device: Device<*, *, *>?) {
                // Only a successful cast pauses local playback; start and error leave the player
                // running.
                mBinding.videoView.pause()
            }

            override fun onError(device: Device<*, *, *>?) {}
        })
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Controls are hidden while in picture-in-picture and shown again on leaving it.
        showControls(!isInPictureInPictureMode)
    }

    override fun onPause() {
        super.onPause()
        // Below API 24 the player always pauses. From API 24 it keeps playing while the activity
        // is paused in picture-in-picture.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !isInPictureInPictureMode) mBinding.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        mBinding.videoView.resume()
    }

    override fun onBackPressed() {
        // The video view gets the back press first. Only when it returns false does the activity
        // handle it.
        if (!mBinding.videoView.onBackPressed()) super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timers are cancelled so their final steps cannot click textView9 or show an ad after
        // the activity is gone.
        countdown.cancel()
        backupInterstitial.cancel()
        interstitialAd?.destroy()
        // Clears the controller's reference so it no longer points at this activity's video view.
        PlaybackController.getInstance().setVideoView(null)
        WebViewUtil.instance.destroy()
        mBinding.videoView.release()
    }

    companion object {
        const val EXTRA_VOD_ID = "vod_id"
        /**
         * Milliseconds. Throttled listeners ignore clicks that come this soon or sooner after
         * their last handled one.
         */
        private const val CLICK_INTERVAL = 500L

        fun start(context: Context, vodId: Long) {
            context.startActivity(Intent(context, LinePlayActivity::class.java).putExtra(EXTRA_VOD_ID, vodId))
        }
    }

    /**
     * Picture-in-picture button. lastClickTime starts at 0, so the first click always passes. With
     * a last click at 1000, a click at 1400 (400 ≤ 500) is ignored and one at 1501 is handled.
     */
    class PipClickListener(
        private val lastClickTime: Ref.LongRef,
        private val intervalMillis: Long,
        private val activity: LinePlayActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            // Ignore clicks that arrive within intervalMillis of the last handled one
            if (currentTime - lastClickTime.element <= intervalMillis) return

            if (MovieApp.getInstance().isPipEnabled() && activity.canEnterPip()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val sourceRect = Rect()
                        // The hint is the video view's visible area on screen, so the window
                        // animates from where the video is. The aspect ratio is fixed at 16:9.
                        activity.mBinding.videoView.getGlobalVisibleRect(sourceRect)
                        val params = PictureInPictureParams.Builder()
                            .setSourceRectHint(sourceRect)
                        val aspectRatio = Rational(16, 9)
                        params.setAspectRatio(aspectRatio)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            // From API 31, automatic entry and seamless resizing are turned off.
                            params.setAutoEnterEnabled(false).setSeamlessResizeEnabled(false)
                        }
                        activity.setPictureInPictureParams(params.build())
                        activity.enterPictureInPictureMode(params.build())
                    } else {
                        // API 24–25 takes no parameters and enters with the defaults.
                        activity.enterPictureInPictureMode()
                    }
                }
            }
            // The time is recorded even when picture-in-picture was unavailable, so the throttle
            // still applies.
            lastClickTime.element = currentTime
        }
    }

    class CastClickListener(
        private val lastClickTime: Ref.LongRef,
        private val intervalMillis: Long,
        private val activity: LinePlayActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime.element <= intervalMillis) return

            // Casts whatever playUrl holds at the click. For a web line, that is the page URL
            // until a ParseTask replaces it. The duration passed is a fixed 100.
            val id = activity.selectedKey
            val videoUrl = activity.playUrl
            val videoTitle = activity.mediaCast.getTitle()
            activity.playVideo(id, videoUrl, videoTitle, 100L)
            lastClickTime.element = currentTime
        }
    }

    class TaskListClickListener(
        private val lastClickTime: Ref.LongRef,
        private val intervalMillis: Long,
        private val activity: LinePlayActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime.element <= intervalMillis) return

            // In fullscreen, the task list opens non-fullscreen and unanimated. Its height is
            // capped at half the screen minus 180 dp, for example 2000 px at density 3 gives 1000
            // − 540 = 460 px.
            if (activity.mBinding.videoView.isFullScreen()) {
                PopupConfig.Builder(activity)
                    .setPopupCallback(FullScreenTaskListPopupListener(activity))
                    .setFullScreen(false)
                    .setAnimated(false)
                    .setMaxHeight(ScreenUtils.getScreenHeight() / 2 - SizeUtils.dp2px(180f))
                    .build(activity.fullScreenTaskListPop)
                    .show()
            } else {
                PopupConfig.Builder(activity)
                    .setPopupCallback(TaskListPopupListener(activity))
                    .build(activity.taskListPop)
                    .show()
            }
            lastClickTime.element = currentTime
        }
    }

    class SpeedClickListener(
        private val lastClickTime: Ref.LongRef,
        private val intervalMillis: Long,
        private val activity: LinePlayActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime.element <= intervalMillis) return

            // In fullscreen, the landscape speed popup is capped at half the screen height minus
            // 120 dp. Otherwise the portrait popup opens with its defaults.
            if (activity.mBinding.videoView.isFullScreen()) {
                PopupConfig.Builder(activity)
                    .setPopupCallback(SpeedPopupListener(activity))
                    .setFullScreen(false)
                    .setAnimated(false)
                    .setMaxHeight(ScreenUtils.getScreenHeight() / 2 - SizeUtils.dp2px(120f))
                    .build(activity.speedLandscapePop)
                    .show()
            } else {
                PopupConfig.Builder(activity)
                    .setPopupCallback(SpeedPortraitPopupListener(activity))
                    .build(activity.speedPortraitPop)
                    .show()
            }
            lastClickTime.element = currentTime
        }
    }

    class ShowControlsClickListener(
        private val lastClickTime: Ref.LongRef,
        private val intervalMillis: Long,
        private val activity: LinePlayActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime.element <= intervalMillis) return

            // Only shows the controls; they are hidden on entering picture-in-picture.
            activity.showControls(true)
            lastClickTime.element = currentTime
        }
    }

    class RefreshClickListener(
        private val lastClickTime: Ref.LongRef,
        private val intervalMillis: Long,
        private val activity: LinePlayActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime.element <= intervalMillis) return

            activity.reloadDetail()
            lastClickTime.element = currentTime
        }
    }

    class FullScreenTaskListPopupListener(
        private val activity: LinePlayActivity
    ) : PopupListener {

        /**
         * Clears the adapter's filter before setting the app's download tasks, so the popup lists
         * all of them.
         */
        override fun onCreated(popupView: BasePopupView?) {
            activity.fullScreenTaskListPop.mAdapter?.filter("")
            activity.fullScreenTaskListPop.setData(MovieApp.getInstance().getDownloadTasks())
        }

        override fun onShow(popupView: BasePopupView?) {

        }

        override fun onDismiss(popupView: BasePopupView?) {

        }

        override fun onBackPressed(popupView: BasePopupView?): Boolean {
            return false
        }

        override fun onDrag(popupView: BasePopupView?, value: Int, percent: Float, upOrLeft: Boolean) {

        }

        override fun beforeShow(popupView: BasePopupView?) {

        }

        override fun beforeDismiss(popupView: BasePopupView?) {

        }

        override fun onKeyboardStateChanged(popupView: BasePopupView?, height: Int) {

        }

        override fun onClickOutside(popupView: BasePopupView?) {

        }
    }

    class SpeedPopupListener(
        private val activity: LinePlayActivity
    ) : PopupListener {

        class SpeedSelectListener(
            private val activity: LinePlayActivity
        ): SpeedLandscapePop.SpeedListener {
            /**
             * Stores the rate for the next time the popup opens and applies it to the player right
             * away.
             */
            override fun onSpeedSelected(speed: Float, name: String) {
                activity.setPlaybackSpeed(speed)
                activity.mBinding.videoView.setSpeed(speed)
            }
        }

        override fun onCreated(popupView: BasePopupView?) {
            activity.speedLandscapePop.mSpeedListener = SpeedSelectListener(activity)

            // Speeds above 1x map to fixed option indexes; otherwise the saved index is used
            if (activity.playbackSpeed > 1f) {
                when (activity.playbackSpeed) {
                    4f -> {
                        activity.speedLandscapePop.setCheckedIndex(0)
                    }
                    3f  -> {
                        activity.speedLandscapePop.setCheckedIndex(1)
                    }
                    2f  -> {
                        activity.speedLandscapePop.setCheckedIndex(2)
                    }
                    1.5f  -> {
                        activity.speedLandscapePop.setCheckedIndex(3)
                    }
                    1.25f  -> {
                        activity.speedLandscapePop.setCheckedIndex(4)
                    }
                    else -> {
                        activity.speedLandscapePop.setCheckedIndex(5)
                    }
                }
            } else {
                activity.speedLandscapePop.setCheckedIndex(SPUtils.getInstance().getInt(StringDecoder.decode(
                    "",
                    ""
                ), 5))
            }
        }

        override fun onShow(popupView: BasePopupView?) {

        }

        override fun onDismiss(popupView: BasePopupView?) {

        }

        override fun onBackPressed(popupView: BasePopupView?): Boolean {
            return false
        }

        override fun onDrag(popupView: BasePopupView?, value: Int, percent: Float, upOrLeft: Boolean) {

        }

        override fun beforeShow(popupView: BasePopupView?) {

        }

        override fun beforeDismiss(popupView: BasePopupView?) {

        }

        override fun onKeyboardStateChanged(popupView: BasePopupView?, height: Int) {

        }

        override fun onClickOutside(popupView: BasePopupView?) {

        }
    }

    class TaskListPopupListener(
        private val activity: LinePlayActivity
    ) : PopupListener {

        /**
         * Same as the fullscreen listener, but fills the portrait task list popup.
         */
        override fun onCreated(popupView: BasePopupView?) {
            activity.taskListPop.mAdapter?.filter("")
            activity.taskListPop.setData(MovieApp.getInstance().getDownloadTasks())
        }

        override fun onShow(popupView: BasePopupView?) {

        }

        override fun onDismiss(popupView: BasePopupView?) {

        }

        override fun onBackPressed(popupView: BasePopupView?): Boolean {
            return false
        }

        override fun onDrag(popupView: BasePopupView?, value: Int, percent: Float, upOrLeft: Boolean) {

        }

        override fun beforeShow(popupView: BasePopupView?) {

        }

        override fun beforeDismiss(popupView: BasePopupView?) {

        }

        override fun onKeyboardStateChanged(popupView: BasePopupView?, height: Int) {

        }

        override fun onClickOutside(popupView: BasePopupView?) {

        }
    }

    class LinePlayWebViewClient : BaseWebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // A null request, an empty URL or a null view falls back to the base client.
            if (request != null) {
                val url = request.url.toString()
                if (url.isEmpty()) {
                    return super.shouldOverrideUrlLoading(view, request)
                }
                view?.let {
                    // Links that AgentWebUtils handles, and URLs with the decoded prefix (opened
                    // as intents), are kept out of the WebView by returning true.
                    if (AgentWebUtils.handleCommonLink(it.context, url)) {
                        return true
                    } else if (url.startsWith(
                            StringDecoder.decode(
                                "",
                                ""
                            ))) {
                        AgentWebUtils.openIntentUrl(it.context, url)
                        return true
                    }
                }
            }
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    class ConfirmPopupListener(
        private val pop: ConfirmPop,
        private val activity: LinePlayActivity
    ): PopupListener {

        class ConfirmListener(
            private val activity: LinePlayActivity
        ) : ConfirmPop.ConfirmListener {

            /**
             * Hides constraintLayout6 now and stores false under the key that initView checks, so
             * it stays hidden on later opens.
             */
            override fun onConfirm() {
                ImageLoader.hide(activity.mBinding.constraintLayout6)
                SPUtils.getInstance().put(StringDecoder.decode(
                    "",
                    ""
                ), false)
            }
        }

        override fun onCreated(popupView: BasePopupView?) {
            // Sets the popup text from R.string.hq and attaches the confirm action when the popup
            // is created.
            val des: String = activity.getString(R.string.hq)
            pop.setDes(des)
            pop.setListener(ConfirmListener(activity))
        }

        override fun onShow(popupView: BasePopupView?) {

        }

        override fun onDismiss(popupView: BasePopupView?) {

        }

        override fun onBackPressed(popupView: BasePopupView?): Boolean {
            return false
        }

        override fun onDrag(popupView: BasePopupView?, value: Int, percent: Float, upOrLeft: Boolean) {

        }

        override fun beforeShow(popupView: BasePopupView?) {

        }

        override fun beforeDismiss(popupView: BasePopupView?) {

        }

        override fun onKeyboardStateChanged(popupView: BasePopupView?, height: Int) {

        }

        override fun onClickOutside(popupView: BasePopupView?) {

        }
    }

    class EpisodeTabClickListener(
        private val lastClickTime: Ref.LongRef,
        private val intervalMillis: Long,
        private val activity: LinePlayActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime.element <= intervalMillis) return

            val binding = activity.mBinding
            // Re-attaches the 3-column grid and episodeAdapter to recyclerView3 on every click, so
            // the tab shows episodes whatever the list held before.
            binding.recyclerView3.layoutManager = GridLayoutManager(activity, 3)
            binding.recyclerView3.adapter = activity.episodeAdapter
            val include = binding.includedBinding.root
            val recyclerView3 = binding.recyclerView3
            // An empty page shows the included view, whose click reloads the detail, instead of
            // the grid.
            if (activity.episodeAdapter.itemCount == 0) {
                ImageLoader.show(include)
                ImageLoader.hide(recyclerView3)
            } else {
                ImageLoader.hide(include)
                ImageLoader.show(recyclerView3)
            }
            // textView13 gets color q_ and textView12 gets qa, marking which of the two tabs is
            // active.
            binding.textView13.setTextColor(ColorUtils.getColor(R.color.q_))
            binding.textView12.setTextColor(ColorUtils.getColor(R.color.qa))
            lastClickTime.element = currentTime
        }
    }
}
