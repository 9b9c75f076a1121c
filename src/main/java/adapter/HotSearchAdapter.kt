/*
 * Shows each title string as the text of view tl in layout c0; the click handling comes from
 * ItemClickAdapter.
 */
package adapter

import base.ItemClickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import gimy.skits.download.reel.R

/** The titles of a hot-search tab. */
class HotSearchAdapter : ItemClickAdapter<String, BaseViewHolder>(R.layout.c0) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tl, item)
    }
}
