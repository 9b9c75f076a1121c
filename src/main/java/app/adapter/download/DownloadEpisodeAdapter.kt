package app.adapter.download

import android.view.View
import chinese.movie.duck.bean.PlayUrl

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import gimy.skits.download.reel.R

import com.chad.library.adapter.base.BaseQuickAdapter

class DownloadEpisodeAdapter : BaseQuickAdapter<PlayUrl, BaseViewHolder>(R.layout.by) {
    private var clickInterval = 0L
    private var lastClickTime = 0L

    // item clicks closer than this to the last one are dropped
    fun setClickInterval(interval: Long) {
        clickInterval = interval
    }

    override fun setOnItemClick(v: View, position: Int) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime > clickInterval) {
            lastClickTime = now
            super.setOnItemClick(v, position)
        }
    }

    override fun convert(holder: BaseViewHolder, url: PlayUrl) {
        holder.setText(R.id.te, url.name)
        if (url.downloaded) {
            holder.setTextColor(R.id.te, ColorUtils.getColor(R.color.qc))
        } else {
            holder.setTextColor(R.id.te, ColorUtils.getColor(R.color.q_))
        }
    }
}
