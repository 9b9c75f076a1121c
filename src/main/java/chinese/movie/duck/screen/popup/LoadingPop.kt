/*
 * A centered loading popup shows or hides its message view according to showDes, which is read
 * once in onCreate.
 */
package chinese.movie.duck.screen.popup

import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView

import gimy.skits.download.reel.R

import image.ImageLoader

class LoadingPop(context: Context, showDes: Boolean = true) : CenterPopupView(context) {

    private var messageView: TextView? = null
    /**
     * This is read only in onCreate, so changing it after the popup has been created does not
     * affect the message already laid out.
     */
    var showDes = showDes

    override fun onCreate() {
        super.onCreate()
        messageView = findViewById(R.id.t7)
        // 根据 showDes 的值设置该文字的显示状态
        if (showDes) {
            messageView?.let { ImageLoader.show(it) }
        } else {
            messageView?.let { ImageLoader.hide(it) }
        }
    }

    override fun getImplLayoutId(): Int = R.layout.em
}
