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

class WatchHistoryAdapter : BaseQuickAdapter<WatchVodRecord, BaseViewHolder>(R.layout.ca) {

    var editMode: Boolean = false
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            if (value.not()) {
                data.forEachIndexed { index, vodInfo ->
                    vodInfo.isCheck = false
                    notifyItemChanged(index)
                }
            } else {
                notifyDataSetChanged()
            }
        }

    fun setAllChecked(check: Boolean) {
        data.forEachIndexed { index, vodInfo ->
            vodInfo.isCheck = check
            notifyItemChanged(index)
        }
    }

    override fun convert(helper: BaseViewHolder, item: WatchVodRecord) {
        helper.setText(R.id.tl, item.vodName)
        if (TextUtils.isEmpty(item.vodScore) || item.vodScore == StringDecoder.decode("", "")) {
            helper.setText(R.id.to, R.string.gh)
        } else {
            helper.setText(R.id.to, item.vodScore)
        }
        ImageLoader.load(helper.getView(R.id.j0), item.vodPic,6, R.drawable.fr)
        val format = StringUtils.getString(R.string.ha)
        val lineName = String.format(format, item.vodLineName)
        helper.setText(R.id.tg, lineName)

        val formatEpisode = StringUtils.getString(R.string.h9)
        val episodeName = String.format(formatEpisode, item.vodEpisodeName)
        helper.setText(R.id.te, episodeName)

        val formatTime = StringUtils.getString(R.string.he)
        val timeName = String.format(formatTime, TimeUtils.getFriendlyTimeSpanByNow(item.createTime))
        helper.setText(R.id.tz, timeName)

        if (editMode) {
            if (item.isCheck) {
                helper.setBackgroundResource(R.id.ol, R.drawable.c3)
            } else {
                helper.setBackgroundResource(R.id.ol, R.drawable.c2)
            }
        } else {
            helper.setBackgroundResource(R.id.ol, R.drawable.c2)
        }
    }
}
