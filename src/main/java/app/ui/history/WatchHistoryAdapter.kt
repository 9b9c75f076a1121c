package app.ui.history

import ads.StringDecoder
import android.annotation.SuppressLint
import android.text.TextUtils
import chinese.movie.duck.db.entity.WatchVodRecord
import com.blankj.utilcode.util.o000000O_2
import com.blankj.utilcode.util.o0O0O00_2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import gimy.skits.download.reel.R
import adapter.ItemClickAdapter
import image.ImageLoader

class WatchHistoryAdapter : ItemClickAdapter<WatchVodRecord, BaseViewHolder>(R.layout.ca) {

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
        ImageLoader.loadRoundImage(helper.getView(R.id.j0), item.vodPic,6, R.drawable.fr)
        val format = o0O0O00_2.OooO0O0(R.string.ha)
        val lineName = String.format(format, item.vodLineName)
        helper.setText(R.id.tg, lineName)

        val formatEpisode = o0O0O00_2.OooO0O0(R.string.h9)
        val episodeName = String.format(formatEpisode, item.vodEpisodeName)
        helper.setText(R.id.te, episodeName)

        val formatTime = o0O0O00_2.OooO0O0(R.string.he)
        val timeName = String.format(formatTime, o000000O_2.OooO00o(item.createTime))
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
