package chinese.movie.duck.screen.play.line

import android.app.PictureInPictureParams
import android.graphics.Rect
import android.os.Build
import android.util.Rational
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.VideoPlayerLayoutBinding
import web.BaseWebViewClient
import app.popup.PopupConfig
import listener.PopupListener
import image.ImageLoader
import ads.StringDecoder
import chinese.movie.duck.MovieApp
import chinese.movie.duck.screen.popup.ConfirmPop
import chinese.movie.duck.screen.popup.SpeedLandscapePop
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.just.agentweb.AgentWebUtils
import com.lxj.xpopup.core.BasePopupView
import gimy.skits.download.reel.R
import kotlin.jvm.internal.Ref

class LinePlayActivity {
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
                        (activity.mBinding as VideoPlayerLayoutBinding).videoView.getGlobalVisibleRect(sourceRect)
                        val params = PictureInPictureParams.Builder()
                            .setSourceRectHint(sourceRect)
                        val aspectRatio = Rational(16, 9)
                        params.setAspectRatio(aspectRatio)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            params.setAutoEnterEnabled(false).setSeamlessResizeEnabled(false)
                        }
                        activity.setPictureInPictureParams(params.build())
                        activity.enterPictureInPictureMode(params.build())
                    } else {
                        activity.enterPictureInPictureMode()
                    }
                }
            }
            lastClickTime.element = currentTime
        }
    }

    class ShareClickListener(
        private val lastClickTime: Ref.LongRef,
        private val intervalMillis: Long,
        private val activity: LinePlayActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime.element <= intervalMillis) return

            val url = activity.selectedKey
            val videoUrl = (activity.mBinding as VideoPlayerLayoutBinding).videoView.mUrl
            val videoTitle = activity.castAdapter.getTitle()
            activity.playVideo(url, videoUrl, videoTitle, 100L)
            lastClickTime.element = currentTime
        }
    }

    class FullScreenPopupClickListener(
        private val lastClickTime: Ref.LongRef,
        private val intervalMillis: Long,
        private val activity: LinePlayActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime.element <= intervalMillis) return

            if ((activity.mBinding as VideoPlayerLayoutBinding).videoView.isFullScreen()) {
                PopupConfig.Builder(activity)
                    .setPopupCallback(EpisodeListPopupListener(activity))
                    .setFullScreen(false)
                    .setAnimated(false)
                    .setDuration(ScreenUtils.getScreenHeight() / 2 - SizeUtils.dp2px(180f))
                    .build(activity.speedPortraitPop)
                    .show()
            } else {
                PopupConfig.Builder(activity)
                    .setPopupCallback(LandscapeEpisodePopupListener(activity))
                    .build(activity.episodePop)
                    .show()
            }
            lastClickTime.element = currentTime
        }
    }

    class FullScreenSpeedPopupClickListener(
        private val lastClickTime: Ref.LongRef,
        private val intervalMillis: Long,
        private val activity: LinePlayActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime.element <= intervalMillis) return

            if ((activity.mBinding as VideoPlayerLayoutBinding).videoView.isFullScreen()) {
                PopupConfig.Builder(activity)
                    .setPopupCallback(SpeedPopupListener(activity))
                    .setFullScreen(false)
                    .setAnimated(false)
                    .setDuration(ScreenUtils.getScreenHeight() / 2 - SizeUtils.dp2px(120f))
                    .build(activity.speedLandscapePop)
                    .show()
            } else {
                PopupConfig.Builder(activity)
                    .setPopupCallback(CastPopupListener(activity))
                    .build(activity.agentWeb)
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

            activity.showEpisodeList()
            lastClickTime.element = currentTime
        }
    }

    class EpisodeListPopupListener(
        private val activity: LinePlayActivity
    ) : PopupListener {

        override fun onCreated(popupView: BasePopupView?) {
            activity.speedPortraitPop.mAdapter?.filter("")
            activity.speedPortraitPop.setData(MovieApp.getInstance().history())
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
            override fun onSpeedSelected(speed: Float, label: String) {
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

    class LandscapeEpisodePopupListener(
        private val activity: LinePlayActivity
    ) : PopupListener {

        override fun onCreated(popupView: BasePopupView?) {
            activity.episodePop.mAdapter?.filter("")
            activity.episodePop.setData(MovieApp.getInstance().history())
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
            if (request != null) {
                val url = request.url.toString()
                if (url.isEmpty()) {
                    return super.shouldOverrideUrlLoading(view, request)
                }
                view?.let {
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

            override fun onConfirm() {
                val constraintLayout6: ConstraintLayout =
                    (activity.mBinding as VideoPlayerLayoutBinding).constraintLayout6
                ImageLoader.hide(constraintLayout6)
                SPUtils.getInstance().put(StringDecoder.decode(
                    "",
                    ""
                ), false)
            }
        }

        override fun onCreated(popupView: BasePopupView?) {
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

    class TabClickListener(
        private val lastClickTime: Ref.LongRef,
        private val intervalMillis: Long,
        private val activity: LinePlayActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime.element <= intervalMillis) return

            val binding = activity.mBinding as VideoPlayerLayoutBinding
            binding.recyclerView3.layoutManager = GridLayoutManager(activity, 3)
            binding.recyclerView3.adapter = activity.episodeAdapter
            val include = binding.includedBinding.root
            val recyclerView3 = binding.recyclerView3
            if (activity.episodeAdapter.itemCount == 0) {
                ImageLoader.show(include)
                ImageLoader.hide(recyclerView3)
            } else {
                ImageLoader.hide(include)
                ImageLoader.show(recyclerView3)
            }
            binding.textView13.setTextColor(ColorUtils.getColor(R.color.q_))
            binding.textView12.setTextColor(ColorUtils.getColor(R.color.qa))
            lastClickTime.element = currentTime
        }
    }
}
