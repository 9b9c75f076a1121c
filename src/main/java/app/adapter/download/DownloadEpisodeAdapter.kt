/*
 * Lists PlayUrl episodes by name and colors each row by its downloaded flag, so downloaded
 * episodes share the R.color.qc color that the other adapters use for selection.
 */
package app.adapter.download

import chinese.movie.duck.bean.PlayUrl

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import gimy.skits.download.reel.R

import base.ItemClickAdapter

class DownloadEpisodeAdapter : ItemClickAdapter<PlayUrl, BaseViewHolder>(R.layout.by) {
    override fun convert(holder: BaseViewHolder, item: PlayUrl) {
        holder.setText(R.id.te, item.name)
        if (item.downloaded) {
            holder.setTextColor(R.id.te, ColorUtils.getColor(R.color.qc))
        } else {
            holder.setTextColor(R.id.te, ColorUtils.getColor(R.color.q_))
        }
    }
}
