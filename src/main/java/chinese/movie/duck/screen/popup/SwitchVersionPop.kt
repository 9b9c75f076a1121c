/*
 * Shows a centred dialog with a title, a text field and two tappable views, and hands the trimmed
 * field text to onSwitchClick when the confirm view is tapped. The views are looked up in
 * onCreate, so setContent has an effect only after that. Tapping the icon view calls dismiss, and
 * the dismiss override hides the soft keyboard before closing.
 */
package chinese.movie.duck.screen.popup

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.lxj.xpopup.core.CenterPopupView
import gimy.skits.download.reel.R

class SwitchVersionPop(context: Context) : CenterPopupView(context) {

    private var titleView: TextView? = null
    private var iconView: ImageView? = null
    private var versionInput: EditText? = null
    private var confirmButton: TextView? = null
    var onSwitchClick: SwitchListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.et
    }

    override fun onCreate() {
        super.onCreate()

        titleView = findViewById(R.id.u1)
        iconView = findViewById(R.id.ig)
        versionInput = findViewById(R.id.fn)
        confirmButton = findViewById(R.id.ty)

        // Clicks within 500 ms of the last handled one are ignored
        iconView?.setOnClickListener(object : View.OnClickListener {
            // This starts at 0, so the first click always passes the 500 ms test; it changes only
            // when a click is handled.
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                val currentClickTime: Long = System.currentTimeMillis()
                if (currentClickTime - lastClickTime > 500) {
                    dismiss()
                    lastClickTime = currentClickTime
                }
            }
        })

        // Confirming does not close the dialog; closing is left to the listener or the icon view.
        confirmButton?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                val currentClickTime: Long = System.currentTimeMillis()
                if (currentClickTime - lastClickTime > 500) {
                    // An empty field yields an empty string; null comes only if the field view was
                    // not found.
                    val version = versionInput?.text?.toString()?.trim()

                    context?.let {
                        onSwitchClick?.onSwitch(version)
                    }

                    lastClickTime = currentClickTime
                }
            }
        })
    }

    /**
     * Before onCreate both views are null, so an earlier call sets nothing.
     */
    fun setContent(title: String, content: String) {
        titleView?.text = title
        versionInput?.setText(content)
    }

    interface SwitchListener {
        fun onSwitch(version: String?)
    }

    override fun dismiss() {
        versionInput?.let { KeyboardUtils.hideSoftInput(it) }
        super.dismiss()
    }
}
