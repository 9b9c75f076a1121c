/*
 * Renders each class as a row holding a nested three-column grid of its vods. The inner adapter is
 * created once per row view and reused whenever that view is rebound to another class. On each
 * bind it takes the outer adapter's click interval and a listener that opens the tapped video's
 * vod_id in LinePlayActivity.
 */
package adapters

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.ItemClickAdapter
import chinese.movie.duck.bean.movie.HomeCategoryDetailBean.ClassesBean
import chinese.movie.duck.bean.movie.HomeCategoryDetailBean.ClassesBean.VodsBean
import chinese.movie.duck.screen.play.line.LinePlayActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import gimy.skits.download.reel.R
import image.ImageLoader

/** A home feed: one grid of videos per class; a tap opens the video, at most one per click interval. */
class HomeCategoryAdapter : BaseQuickAdapter<ClassesBean, BaseViewHolder>(R.layout.home_class_item) {

    /**
     * This value is copied into the inner adapter on each bind, so a change reaches only rows
     * bound after it.
     */
    private var clickInterval = 0L

    fun setClickInterval(interval: Long) {
        clickInterval = interval
    }

    override fun convert(holder: BaseViewHolder, item: ClassesBean) {
        val list = holder.getView<RecyclerView>(R.id.o8)
        // A recycled row already carries a VodAdapter, so the grid layout manager and the adapter
        // are set only the first time the row view is bound.
        val vods = list.adapter as? VodAdapter ?: VodAdapter().also {
            list.layoutManager = GridLayoutManager(context, 3)
            list.adapter = it
        }
        vods.setClickInterval(clickInterval)
        vods.setList(item.vods)
        // The listener is replaced on every bind, so position indexes the vods of the class now
        // bound and not those of a class the row showed before.
        vods.setOnItemClickListener { _, _, position -> LinePlayActivity.start(context, item.vods[position].vod_id) }
    }

    private class VodAdapter : ItemClickAdapter<VodsBean, BaseViewHolder>(R.layout.home_vod_item) {
        override fun convert(holder: BaseViewHolder, item: VodsBean) {
            holder.setText(R.id.tl, item.vod_name)
            ImageLoader.load(holder.getView(R.id.j0), item.vod_pic, 6, R.drawable.fr)
        }
    }
}
