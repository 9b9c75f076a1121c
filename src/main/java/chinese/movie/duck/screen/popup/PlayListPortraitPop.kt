/*
 * Bottom sheet that lists VideoBean items, highlights one and reports a tapped item to a
 * VideoSelectListener before closing. onCreate gives the RecyclerView a vertical layout,
 * setPlayList fills it, and setCurPosition moves the highlight later.
 */
package chinese.movie.duck.screen.popup

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chinese.movie.duck.bean.VideoBean
import com.lxj.xpopup.core.BottomPopupView
import gimy.skits.download.reel.R
import adapter.PlayListAdapter

class PlayListPortraitPop(context: Context) : BottomPopupView(context) {
    var recyclerView: RecyclerView? = null
    var adapter: PlayListAdapter? = null
    override fun getImplLayoutId() = R.layout.eo
    override fun onCreate() {
        super.onCreate()
        recyclerView = findViewById(R.id.o8)
        recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setPlayList(list: List<VideoBean>?, index: Int, listener: VideoSelectListener) {
        // A fresh adapter is built on every call, dropping the earlier selection and click
        // listener; if called before onCreate, recyclerView is still null and the adapter is never
        // attached.
        adapter = PlayListAdapter().apply { selectable = true }
        recyclerView?.adapter = adapter
        adapter?.selectedPosition = index
        adapter?.setList(list)
        recyclerView?.scrollToPosition(index)
        // The selection is stored before notifyDataSetChanged so the redraw shows it.
        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.selectedPosition = position
            listener.onVideoSelected(adapter!!.data[position], position)
            adapter?.notifyDataSetChanged()
            dismiss()
        }
    }

    interface VideoSelectListener {
        fun onVideoSelected(video: VideoBean, position: Int)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCurPosition(position: Int) {
        recyclerView?.scrollToPosition(position)
        adapter?.selectedPosition = position
        adapter?.notifyDataSetChanged()
    }
}
