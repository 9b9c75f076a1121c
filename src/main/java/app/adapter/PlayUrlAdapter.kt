/*
 * Binds a list of PlayUrl items to rows that show each item's name, and colors one row as
 * selected. The adapter keeps a selected index and an enable flag. convert compares each holder's
 * position against that index. select and setSelectionEnabled change this state and then redraw
 * every row.
 */
package app.adapter

import android.annotation.SuppressLint

import chinese.movie.duck.bean.PlayUrl

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import gimy.skits.download.reel.R

import com.chad.library.adapter.base.BaseQuickAdapter

class PlayUrlAdapter : BaseQuickAdapter<PlayUrl, BaseViewHolder>(R.layout.c0) {
    private var selectedPosition = 0
    private var selectionEnabled = true
    override fun convert(holder: BaseViewHolder, item: PlayUrl) {
        holder.setText(R.id.tl, item.name)
        // A row is highlighted only if its position matches and the flag is on, so turning the
        // flag off clears every highlight but keeps the stored index.
        if (selectedPosition == holder.absoluteAdapterPosition && selectionEnabled) {
            holder.setTextColor(R.id.tl, ColorUtils.getColor(R.color.qc))
        } else {
            holder.setTextColor(R.id.tl, ColorUtils.getColor(R.color.qa))
        }
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    @SuppressLint("NotifyDataSetChanged")
    fun select(position: Int, enabled: Boolean = true) {
        selectionEnabled = enabled
        selectedPosition = position
        // The whole list is refreshed because both the old and the new highlighted rows must be
        // rebound.
        notifyDataSetChanged()
    }

    fun setSelectionEnabled(enabled: Boolean) {
        selectionEnabled = enabled
        notifyDataSetChanged()
    }
}
