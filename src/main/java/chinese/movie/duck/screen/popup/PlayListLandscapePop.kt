/*
 * A bottom popup lists episodes in a vertical RecyclerView and highlights the current one.
 * onCreate sets the layout manager. showPlaylist attaches the adapter to recyclerView, so calling
 * it before onCreate leaves the list unattached. setCurPosition later moves the highlight and the
 * scroll without rebuilding the list.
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

class PlayListLandscapePop(context: Context) : BottomPopupView(context) {

    var recyclerView: RecyclerView? = null
    var adapter: PlayListAdapter? = null

    interface EpisodeSelectListener {
        fun onEpisodeSelected(episode: VideoBean, position: Int)
    }

    override fun onCreate() {
        super.onCreate()
        recyclerView = findViewById(R.id.o8)
        recyclerView?.layoutManager = LinearLayoutManager(context)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showPlaylist(
        episodeList: List<VideoBean>?,
        currentIndex: Int,
        selectListener: EpisodeSelectListener
    ) {
        // A fresh adapter is built on each call, which replaces the previous selection and click
        // handler.
        adapter = PlayListAdapter()
        adapter?.selectable = true
        recyclerView?.adapter = adapter
        adapter?.selectedPosition = currentIndex
        adapter?.setList(episodeList)

        recyclerView?.scrollToPosition(currentIndex)

        // Handle episode selection
        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.selectedPosition = position
            // The selection is stored first and passed with the adapter's data at that position,
            // then the list is redrawn and the popup closes.
            selectListener.onEpisodeSelected(adapter!!.data[position], position)
            adapter?.notifyDataSetChanged()
            dismiss()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCurPosition(position: Int) {
        recyclerView?.scrollToPosition(position)
        adapter?.selectedPosition = position
        adapter?.notifyDataSetChanged()
    }

    override fun getImplLayoutId(): Int = R.layout.en
}
