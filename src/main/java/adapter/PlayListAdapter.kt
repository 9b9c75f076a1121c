package adapter

import chinese.movie.duck.bean.VideoBean
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import gimy.skits.download.reel.R

/** The videos of the play-list popups; when selectable, the selected one in the accent colour. */
class PlayListAdapter : BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.c0) {

    var selectable = false
    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: VideoBean) {
        holder.setText(R.id.tl, item.name)
        val selected = selectable && holder.absoluteAdapterPosition == selectedPosition
        holder.setTextColor(R.id.tl, ColorUtils.getColor(if (selected) R.color.qc else R.color.qa))
    }
}
