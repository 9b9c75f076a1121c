package base

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A list adapter that drops an item tap closer than the click interval to the last one. */
abstract class ItemClickAdapter<T, VH : BaseViewHolder>(layoutResId: Int) : BaseQuickAdapter<T, VH>(layoutResId) {
    private var clickInterval = 0L
    private var lastClickTime = 0L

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
}
