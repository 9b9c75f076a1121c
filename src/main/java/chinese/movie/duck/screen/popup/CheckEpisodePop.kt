/*
 * A bottom popup that shows episode ranges three to a row. setEpisodes builds the ranges and marks
 * one as checked. A tap passes the range's position and title to the listener given to
 * setOnCheckEpisodeClick.
 */
package chinese.movie.duck.screen.popup

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chinese.movie.duck.bean.EpisodeCheckBean
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.BottomPopupView
import gimy.skits.download.reel.R

/** The player's episode pages ("1-100", "101-200" …): a tap reports the page and its title. */
class CheckEpisodePop(context: Context) : BottomPopupView(context) {

    private val adapter = PageAdapter()
    private var listener: EpisodeCheckListener? = null

    interface EpisodeCheckListener {
        fun onEpisodeSelected(index: Int, title: String)
    }

    override fun getImplLayoutId(): Int = R.layout.en

    override fun onCreate() {
        super.onCreate()
        val recyclerView = findViewById<RecyclerView>(R.id.o8)
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.adapter = adapter
        // The listener is read at tap time, so one set after creation still gets taps; with none
        // set, a tap only closes the popup.
        adapter.setOnItemClickListener { _, _, position ->
            listener?.onEpisodeSelected(position, adapter.getItem(position).name)
            dismiss()
        }
    }

    fun setOnCheckEpisodeClick(listener: EpisodeCheckListener) {
        this.listener = listener
    }

    /** [count] episodes in pages of 100; the page of episode [selected] (0-based) is checked. */
    fun setEpisodes(count: Int, selected: Int) {
        // The page count rounds up. For count 250, (250+99)/100 = 3 pages, named 1-100, 101-200
        // and 201-250, the last capped by minOf. For selected 150, page 150/100 = 1 is checked. A
        // count of 0 gives no pages.
        adapter.setList((0 until (count + 99) / 100).map { page ->
            EpisodeCheckBean().apply {
                name = "${page * 100 + 1}-${minOf(count, page * 100 + 100)}"
                check = page == selected / 100
            }
        })
    }

    private class PageAdapter : BaseQuickAdapter<EpisodeCheckBean, BaseViewHolder>(R.layout.c9) {
        override fun convert(holder: BaseViewHolder, item: EpisodeCheckBean) {
            holder.setText(R.id.tl, item.name)
            // The checked page is coloured qc and every other page qa.
            holder.setTextColor(R.id.tl, ColorUtils.getColor(if (item.check) R.color.qc else R.color.qa))
        }
    }
}
