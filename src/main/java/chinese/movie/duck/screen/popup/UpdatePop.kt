/*
 * Shows a centered popup with update text, a download button and a close button that is hidden
 * when the update is enforced. onCreate looks up the three views, and setData must run after it,
 * since the null-safe calls otherwise skip every view. setData fills the text, shows or hides the
 * close button and installs both click handlers, each of which ignores repeat taps within 500 ms.
 * The download handler builds an intent for the download URL and opens it through a chooser when
 * an activity can handle it.
 */
package chinese.movie.duck.screen.popup

import ads.StringDecoder
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import chinese.movie.duck.bean.console.UpdateBean
import com.blankj.utilcode.util.StringUtils
import com.lxj.xpopup.core.CenterPopupView
import image.ImageLoader
import gimy.skits.download.reel.R

class UpdatePop(context: Context) : CenterPopupView(context) {

    private var contentView: TextView? = null
    private var downloadButton: TextView? = null
    private var closeButton: ImageView? = null

    override fun onCreate() {
        super.onCreate()
        contentView = findViewById(R.id.tk)
        downloadButton = findViewById(R.id.u3)
        closeButton = findViewById(R.id.ig)
    }

    fun setData(bean: UpdateBean) {
        // bean.info must be non-null, because it is read with !! here and again in the enforce
        // check below.
        contentView?.text = bean.info!!.content
        // An enforced update offers no way to close the popup
        if (bean.info!!.enforce == 1) {
            closeButton?.let { ImageLoader.hide(it) }
        } else {
            closeButton?.let { ImageLoader.show(it) }
        }
        downloadButton?.setOnClickListener(object : OnClickListener {

            // Each listener object keeps its own timestamp, starting at 0, so the first tap always
            // passes.
            private var lastClickTime = 0L
            private val interval = 500L

            override fun onClick(v: View?) {
                val curTime = System.currentTimeMillis()
                // Example: taps at 1000 and 1300 ms differ by 300, which is not above 500, so the
                // second tap is ignored. A tap exactly 500 ms later is also ignored because the
                // check is strict.
                if (curTime - lastClickTime > interval) {
                    try {
                        val uri = Uri.parse(bean.info!!.downloadurl)
                        val intent = Intent(StringDecoder.decode("", ""), uri)

                        // A chooser titled with the app name is used only when some activity
                        // resolves the intent. Otherwise the intent is started directly, and any
                        // exception from either path is caught and printed.
                        if (intent.resolveActivity(context.packageManager) != null) {
                            val title = StringUtils.getString(R.string.app_name)
                            val chooseIntent = Intent.createChooser(intent, title)
                            context.startActivity(chooseIntent)
                        } else {
                            context.startActivity(intent)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The timestamp is updated even when the launch failed, so a retry also has to
                    // wait out the interval.
                    lastClickTime = curTime
                }
            }
        })
        closeButton?.setOnClickListener(object : OnClickListener {

            private var lastClickTime = 0L
            private val interval = 500L

            override fun onClick(v: View?) {
                val curTime = System.currentTimeMillis()
                if (curTime - lastClickTime > interval) {
                    dismiss()
                    lastClickTime = curTime
                }
            }
        })

    }

    /**
     * Supplies the layout for the popup's content, and the ids looked up in onCreate come from it.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.eu
    }
}
