package adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import gimy.skits.download.reel.R

/** The titles of a hot-search tab; a tap within [delay] ms of the last one is dropped. */
class HotSearchAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.c0) {

    var delay = 0L
    private var lastClickTime = 0L

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tl, item)
    }

    override fun setOnItemClick(v: View, position: Int) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime > delay) {
            lastClickTime = now
            super.setOnItemClick(v, position)
        }
    }
}
