/*
 * Dropdown attached to an anchor that offers three rank options, forwards a tap to the matching
 * RankTypeListener method and then closes. onCreate looks up the three TextViews and gives each
 * its own debounced click handler. onRankTypeClick is read only when a tap is handled, so it may
 * be set before or after the popup is shown.
 */
package chinese.movie.duck.screen.popup

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.AttachPopupView
import gimy.skits.download.reel.R

class RankTypePop(context: Context) : AttachPopupView(context) {

    var firstTypeText: TextView? = null
    var secondTypeText: TextView? = null
    var thirdTypeText: TextView? = null
    /**
     * When null, taps still dismiss the popup but notify no one.
     */
    var onRankTypeClick: RankTypeListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.ep
    }

    override fun onCreate() {
        super.onCreate()

        // 初始化 View
        firstTypeText = findViewById(R.id.t5)
        secondTypeText = findViewById(R.id.u6)
        thirdTypeText = findViewById(R.id.ti)

        // Click listeners with debounce logic
        firstTypeText?.let { view ->
            var lastClickTime = 0L
            view.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime > 500L) {
                    onRankTypeClick?.onFirstOptionClick()
                    dismiss()
                    lastClickTime = currentTimeMillis
                }
            }
        }

        secondTypeText?.let { view ->
            var lastClickTime = 0L
            view.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime > 500L) {
                    onRankTypeClick?.onSecondOptionClick()
                    dismiss()
                    lastClickTime = currentTimeMillis
                }
            }
        }

        thirdTypeText?.let { view ->
            var lastClickTime = 0L
            view.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime > 500L) {
                    onRankTypeClick?.onThirdOptionClick()
                    dismiss()
                    lastClickTime = currentTimeMillis
                }
            }
        }
    }

    interface RankTypeListener {
        fun onFirstOptionClick()
        fun onSecondOptionClick()
        fun onThirdOptionClick()
    }
}
