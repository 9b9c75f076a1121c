/*
 * An attached XPopup menu offers primary, secondary and delete options for a VideoTaskItem, and
 * reports the chosen option to an optional MoreActionListener. onCreate binds the three views and
 * gives each one a throttled listener that notifies the listener and then dismisses. setData
 * chooses which options are shown from the item's itemViewType and its local file state. setData
 * relies on the views bound in onCreate; if it runs earlier, the fields are still null and the
 * options are left untouched.
 */
package chinese.movie.duck.screen.popup

import android.content.Context
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.FileUtils
import com.jeffmony.downloader.model.VideoTaskItem
import com.lxj.xpopup.core.AttachPopupView

import gimy.skits.download.reel.R

import image.ImageLoader

class DownloadMorePop(context: Context) : AttachPopupView(context) {

    private var primaryOption: TextView? = null
    private var secondaryOption: TextView? = null
    private var deleteOption: TextView? = null
    /**
     * Optional; when it is null, a tap still dismisses the popup but reports nothing.
     */
    var onMoreClick: MoreActionListener? = null

    interface MoreActionListener {
        fun onPrimaryAction()
        fun onSecondaryAction()
        fun onDelete()
    }

    override fun onCreate() {
        super.onCreate()

        // 初始化视图
        primaryOption = findViewById(R.id.tm)
        secondaryOption = findViewById(R.id.tr)
        deleteOption = findViewById(R.id.t6)

        // 设置点击事件
        primaryOption?.setOnClickListener(PrimaryClickListener())
        secondaryOption?.setOnClickListener(SecondaryClickListener())
        deleteOption?.setOnClickListener(DeleteClickListener())
    }

    /**
     * Type 0 passes both primary and secondary to ImageLoader.hide. Type 1 always shows secondary,
     * and shows primary unless a file exists at the item's path and the item is not HLS. For
     * example, an existing non-HLS file hides primary, while an HLS item shows it even when the
     * file exists. Any other type changes nothing, so the views keep their earlier state. Delete
     * is never changed here.
     */
    fun setData(item: VideoTaskItem) {
        when (item.itemViewType) {
            0 -> {
                secondaryOption?.let { ImageLoader.hide(it) }
                primaryOption?.let { ImageLoader.hide(it) }
            }
            1 -> {
                secondaryOption?.let { ImageLoader.show(it) }
                if (FileUtils.isFileExists(item.getFilePath()) && !item.isHlsType()) {
                    primaryOption?.let { ImageLoader.hide(it) }
                } else {
                    primaryOption?.let { ImageLoader.show(it) }
                }
            }
        }
    }

    override fun getImplLayoutId(): Int = R.layout.ek

    private inner class PrimaryClickListener : View.OnClickListener {
        private var lastClickTime: Long = 0
        private val intervalMillis = 500

        /**
         * Each option keeps its own timestamp, so taps within 500 ms of that option's last
         * accepted tap are ignored.
         */
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime > intervalMillis) {
                onMoreClick?.onPrimaryAction()
                dismiss()
                lastClickTime = currentTime
            }
        }
    }

    private inner class SecondaryClickListener : View.OnClickListener {
        private var lastClickTime: Long = 0
        private val intervalMillis = 500

        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime > intervalMillis) {
                onMoreClick?.onSecondaryAction()
                dismiss()
                lastClickTime = currentTime
            }
        }
    }

    private inner class DeleteClickListener : View.OnClickListener {
        private var lastClickTime: Long = 0
        private val intervalMillis = 500

        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime > intervalMillis) {
                onMoreClick?.onDelete()
                dismiss()
                lastClickTime = currentTime
            }
        }
    }
}
