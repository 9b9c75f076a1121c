/*
 * Lists play lines in a vertical RecyclerView and reports the chosen line through
 * onVodLinesPopClick before closing. onCreate sets up the list and the close and confirm buttons.
 * setData creates the VodLineAdapter once and then refills it on each call. A line is chosen in
 * one of two ways: tapping a row stores its position as selectedPosition and reports it at once,
 * while confirm reports whatever selectedPosition the adapter already holds. Close and confirm
 * ignore taps repeated within 500 ms, and each accepted tap ends in dismiss.
 */
package chinese.movie.duck.screen.popup

import adapters.VodLineAdapter
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chinese.movie.duck.bean.VodPlayInfo
import com.lxj.xpopup.core.CenterPopupView
import gimy.skits.download.reel.R

class VodLinesPop(context: Context) : CenterPopupView(context) {

    private var recyclerView: RecyclerView? = null
    private var closeButton: TextView? = null
    private var confirmButton: TextView? = null
    /**
     * Null until setData first runs.
     */
    var mAdapter: VodLineAdapter? = null
    /**
     * When this is null, choosing a line only updates selectedPosition and then closes the popup.
     */
    var onVodLinesPopClick: VodLinesPopClickListener? = null

    override fun onCreate() {
        super.onCreate()
        recyclerView = findViewById(R.id.o8)
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        closeButton = findViewById(R.id.t2)
        confirmButton = findViewById(R.id.ty)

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

        confirmButton?.setOnClickListener(object : OnClickListener {
            private var lastClickTime = 0L
            private val interval = 500L

            override fun onClick(v: View?) {
                val curTime = System.currentTimeMillis()
                if (curTime - lastClickTime > interval) {
                    // If setData was never called, mAdapter is null, so confirm just dismisses
                    // without reporting anything.
                    mAdapter?.let { linesAdapter ->
                        onVodLinesPopClick?.onSelected(linesAdapter.getItem(linesAdapter.selectedPosition), linesAdapter.selectedPosition)
                    }
                    dismiss()
                    lastClickTime = curTime
                }
            }
        })
    }

    fun setData(linesList: MutableList<VodPlayInfo>) {

        // The adapter is attached only when it is created, so the first setData call must come
        // after onCreate has found recyclerView, or the list never shows it.
        if (mAdapter == null) {
            mAdapter = VodLineAdapter()
            recyclerView?.adapter = mAdapter
        }

        mAdapter?.setList(linesList)
        // Unlike the buttons, row taps are not throttled, and each call to setData installs this
        // listener again.
        mAdapter?.setOnItemClickListener { _, _, position ->
            mAdapter?.let {
                it.selectedPosition = position
                onVodLinesPopClick?.onSelected(it.getItem(it.selectedPosition), it.selectedPosition)
            }
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.ev
    }

    /**
     * onSelected receives the chosen item together with its adapter position.
     */
    interface VodLinesPopClickListener {
        fun onSelected(item: VodPlayInfo, position: Int)
    }
}
