package chinese.movie.duck.screen.popup

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import gimy.skits.download.reel.R

/** A question with cancel and confirm; confirm reports to the listener, either closes the popup. */
class ConfirmPop(context: Context) : CenterPopupView(context) {

    private var listener: ConfirmListener? = null

    interface ConfirmListener {
        fun onConfirm()
    }

    override fun getImplLayoutId(): Int = R.layout.confirm_pop

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.t2).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.ty).setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
    }

    /** Call once the popup is created (PopupListener.onCreated). */
    fun setDes(des: String) {
        findViewById<TextView>(R.id.tk).text = des
    }

    fun setListener(listener: ConfirmListener) {
        this.listener = listener
    }
}
