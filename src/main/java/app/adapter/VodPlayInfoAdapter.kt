/*
 * Lists VodPlayInfo entries with their name and the number of entries in their playUrlList,
 * coloring the one at the selected index. There is no enable flag here, so the row at the stored
 * index is always highlighted.
 */
package app.adapter

import android.annotation.SuppressLint

import chinese.movie.duck.bean.VodPlayInfo

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import gimy.skits.download.reel.R

import com.chad.library.adapter.base.BaseQuickAdapter

class VodPlayInfoAdapter :
    BaseQuickAdapter<VodPlayInfo, BaseViewHolder>(R.layout.c5) {
    private var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, info: VodPlayInfo) {
        holder.setText(R.id.tl, info.name)
        // The count is converted to a string because an Int passed to setText is treated as a
        // string resource id; for example, 12 URLs displays "12".
        holder.setText(R.id.t3, info.playUrlList.size.toString())
        if (selectedPosition == holder.absoluteAdapterPosition) {
            holder.setTextColor(R.id.tl, ColorUtils.getColor(R.color.qc))
        } else {
            holder.setTextColor(R.id.tl, ColorUtils.getColor(R.color.qa))
        }
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }
}
