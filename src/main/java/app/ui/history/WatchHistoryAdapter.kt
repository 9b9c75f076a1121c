/*
 * Binds watch records to list rows and adds an edit mode in which each row shows whether it is
 * selected. The generic base keeps that selection inside each entity through a mutable property
 * reference, so it survives rebinding. editMode and setAllChecked write the flag and refresh rows,
 * and showCheck reads it back when a subclass binds a row.
 */
package app.ui.history

import ads.StringDecoder
import android.annotation.SuppressLint
import android.text.TextUtils
import chinese.movie.duck.db.entity.WatchVodRecord
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import gimy.skits.download.reel.R
import com.chad.library.adapter.base.BaseQuickAdapter
import image.ImageLoader
import kotlin.reflect.KMutableProperty1

/** Rows of layout ca that are checked while the list is in edit mode, by the entity's check flag. */
abstract class CheckRowAdapter<T>(val check: KMutableProperty1<T, Boolean>) :
    BaseQuickAdapter<T, BaseViewHolder>(R.layout.ca) {

    /**
     * Turning edit mode off clears every item's flag, so the next session starts with nothing
     * selected. Turning it on only redraws every row and keeps the existing flags.
     */
    var editMode: Boolean = false
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            if (value.not()) {
                data.forEachIndexed { index, vodInfo ->
                    check.set(vodInfo, false)
                    notifyItemChanged(index)
                }
            } else {
                notifyDataSetChanged()
            }
        }

    /**
     * Sets the same flag on every loaded item and refreshes each row by index. It also works
     * outside edit mode, but backgrounds reflect it only while editMode is true.
     */
    fun setAllChecked(check: Boolean) {
        data.forEachIndexed { index, vodInfo ->
            this.check.set(vodInfo, check)
            notifyItemChanged(index)
        }
    }

    // the row's background: checked or not in edit mode, plain otherwise
    protected fun showCheck(helper: BaseViewHolder, item: T) {
        // Outside edit mode the flag is ignored, so leftover flags never show.
        if (editMode) {
            if (check.get(item)) {
                helper.setBackgroundResource(R.id.ol, R.drawable.c3)
            } else {
                helper.setBackgroundResource(R.id.ol, R.drawable.c2)
            }
        } else {
            helper.setBackgroundResource(R.id.ol, R.drawable.c2)
        }
    }
}

/**
 * Uses the record's isCheck property as the selection flag.
 */
class WatchHistoryAdapter : CheckRowAdapter<WatchVodRecord>(WatchVodRecord::isCheck) {

    override fun convert(helper: BaseViewHolder, item: WatchVodRecord) {
        helper.setText(R.id.tl, item.vodName)
        // A score that is empty or equals the decoded value shows a fixed string resource instead.
        if (TextUtils.isEmpty(item.vodScore) || item.vodScore == StringDecoder.decode("", "")) {
            helper.setText(R.id.to, R.string.gh)
        } else {
            helper.setText(R.id.to, item.vodScore)
        }
        ImageLoader.load(helper.getView(R.id.j0), item.vodPic,6, R.drawable.fr)
        val format = StringUtils.getString(R.string.ha)
        // Each label fills a format resource's placeholder with one record field, here the line
        // name.
        val lineName = String.format(format, item.vodLineName)
        helper.setText(R.id.tg, lineName)

        val formatEpisode = StringUtils.getString(R.string.h9)
        val episodeName = String.format(formatEpisode, item.vodEpisodeName)
        helper.setText(R.id.te, episodeName)

        val formatTime = StringUtils.getString(R.string.he)
        // createTime is read as epoch milliseconds and shown relative to now, such as minutes ago.
        val timeName = String.format(formatTime, TimeUtils.getFriendlyTimeSpanByNow(item.createTime))
        helper.setText(R.id.tz, timeName)

        showCheck(helper, item)
    }
}
