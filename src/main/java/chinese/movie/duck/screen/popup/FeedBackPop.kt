/*
 * A centered feedback dialog holds a text input, a close button and a submit button. Submit trims
 * the input. Empty text shows the R.string.dr toast and keeps the popup open. Otherwise the text
 * goes to DeviceReporter.reportDevice, the R.string.hw toast is shown, and the popup closes. Both
 * buttons are throttled to 500 ms, and dismiss is overridden so that every close path hides the
 * keyboard first.
 */
package chinese.movie.duck.screen.popup

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.KeyboardUtils
import com.lxj.xpopup.core.CenterPopupView

import gimy.skits.download.reel.R

import app.util2.DeviceReporter
import app.util2.ToastHelper

class FeedBackPop(context: Context) : CenterPopupView(context) {

    private var closeButton: ImageView? = null
    private var submitButton: TextView? = null
    private var feedbackInput: EditText? = null

    /**
     * Every dismissal, whether from close, from submit or from the library, passes through here,
     * so the soft keyboard of the input is hidden before the popup goes away.
     */
    override fun dismiss() {
        feedbackInput?.let { KeyboardUtils.hideSoftInput(it) }
        super.dismiss()
    }

    override fun onCreate() {
        super.onCreate()

        // 初始化视图
        closeButton = findViewById(R.id.ig)
        feedbackInput = findViewById(R.id.fn)
        submitButton = findViewById(R.id.ty)

        // 设置点击事件
        closeButton?.setOnClickListener(CloseClickListener())
        submitButton?.setOnClickListener(SubmitClickListener())
    }

    override fun getImplLayoutId(): Int = R.layout.el

    private inner class CloseClickListener : View.OnClickListener {
        private var lastClickTime: Long = 0
        private val intervalMillis = 500

        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime > intervalMillis) {
                dismiss()
                lastClickTime = currentTime
            }
        }
    }

    private inner class SubmitClickListener : View.OnClickListener {
        private var lastClickTime: Long = 0
        private val intervalMillis = 500

        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime > intervalMillis) {
                // This is null when the input view is missing. TextUtils.isEmpty treats null and
                // whitespace-only text (after trim) as empty, so the non-null assertion below is
                // only reached with real text.
                val feedback = feedbackInput?.text?.toString()?.trim()
                // When context is null, nothing is shown or reported, but the timestamp below is
                // still updated.
                context?.let { ctx ->
                    if (TextUtils.isEmpty(feedback)) {
                        ToastHelper.showToast(ctx.getString(R.string.dr))
                    } else {
                        DeviceReporter.reportDevice(feedback!!)
                        ToastHelper.showToast(ctx.getString(R.string.hw))
                        dismiss()
                    }
                }
                // The timestamp is updated on both paths, so a rejected empty submit also starts a
                // new 500 ms window.
                lastClickTime = currentTime
            }
        }
    }
}
