/*
 * Lists play lines by name, colouring the row at selectedPosition with qc and every other row with
 * qa.
 */
package adapters

import chinese.movie.duck.bean.VodPlayInfo
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import gimy.skits.download.reel.R

/** The play lines of a video (VodLinesPop); the selected one in the accent colour. */
class VodLineAdapter : BaseQuickAdapter<VodPlayInfo, BaseViewHolder>(R.layout.c0) {

    /**
     * A new value redraws all rows, since both the old and the new selected row must change
     * colour. Position 0 is selected until a caller sets another.
     */
    var selectedPosition = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: VodPlayInfo) {
        holder.setText(R.id.tl, item.name)
        // The comparison uses the holder's absolute adapter position, so the colour follows the
        // row's place in the list rather than the item.
        val selected = holder.absoluteAdapterPosition == selectedPosition
        holder.setTextColor(R.id.tl, ColorUtils.getColor(if (selected) R.color.qc else R.color.qa))
    }
}
