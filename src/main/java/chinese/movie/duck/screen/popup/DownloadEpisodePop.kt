/*
 * A centered XPopup dialog offers a cancel action and a download action, and reports each tap to
 * an optional EpisodeActionListener set by the caller. onCreate finds the two views in the
 * inflated layout and gives each one its own throttled click listener. Cancel notifies the
 * listener and then closes the popup, while download only notifies it and leaves the popup open.
 */
package chinese.movie.duck.screen.popup

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView

import gimy.skits.download.reel.R

class DownloadEpisodePop(context: Context) : CenterPopupView(context) {

    private var cancelView: TextView? = null
    private var downloadLayout: RelativeLayout? = null
    /**
     * Optional callback; when it is null, download taps do nothing and cancel taps still dismiss
     * the popup.
     */
    var onDownloadEpisodeClick: EpisodeActionListener? = null

    interface EpisodeActionListener {
        fun onCancel()
        fun onDownload()
    }

    override fun onCreate() {
        super.onCreate()

        // 初始化视图
        cancelView = findViewById(R.id.t2)
        downloadLayout = findViewById(R.id.ty)

        // 设置点击事件
        cancelView?.setOnClickListener(CancelClickListener())
        downloadLayout?.setOnClickListener(DownloadClickListener())
    }

    override fun getImplLayoutId(): Int = R.layout.ej

    private inner class CancelClickListener : View.OnClickListener {
        private var lastClickTime: Long = 0
        private val intervalMillis = 500

        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            // Taps that come within 500 ms of the last accepted tap are dropped. For example, taps
            // at 1000, 1300 and 1600 ms fire at 1000 and 1600 only, because the 1300 tap is never
            // recorded. The first tap always passes because lastClickTime starts at 0.
            if (currentTime - lastClickTime > intervalMillis) {
                onDownloadEpisodeClick?.onCancel()
                dismiss()
                lastClickTime = currentTime
            }
        }
    }

    private inner class DownloadClickListener : View.OnClickListener {
        private var lastClickTime: Long = 0
        private val intervalMillis = 500

        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime > intervalMillis) {
                // There is no dismiss here, so the caller decides when the popup closes after a
                // download starts.
                onDownloadEpisodeClick?.onDownload()
                lastClickTime = currentTime
            }
        }
    }
}
