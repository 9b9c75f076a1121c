package adapters

import chinese.movie.duck.bean.speed.SpeedDto
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import gimy.skits.download.reel.R

/** The speeds of the speed popups; the checked one in the accent colour. */
class SpeedAdapter(layoutResId: Int, data: List<SpeedDto>) :
    BaseQuickAdapter<SpeedDto, BaseViewHolder>(layoutResId, data.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: SpeedDto) {
        holder.setText(R.id.tl, item.name)
        holder.setTextColor(R.id.tl, ColorUtils.getColor(if (item.check) R.color.qc else R.color.qa))
    }
}
