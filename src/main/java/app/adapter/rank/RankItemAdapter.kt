/*
 * Fills ranking rows from RankItemBean.ListBean with a title, a score and a poster, plus four
 * labels. Each label is built by formatting a string resource with one field of the bean.
 */
package app.adapter.rank

import android.text.TextUtils
import android.widget.ImageView

import chinese.movie.duck.bean.movie.RankItemBean

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import gimy.skits.download.reel.R

import ads.StringDecoder

import com.chad.library.adapter.base.BaseQuickAdapter

import image.ImageLoader

class RankItemAdapter : BaseQuickAdapter<RankItemBean.ListBean, BaseViewHolder>(R.layout.c8) {
    override fun convert(holder: BaseViewHolder, bean: RankItemBean.ListBean) {
        holder.setText(R.id.tl, bean.vod_name)
        // This is the same check as in VodMatchAdapter: an empty score, or one equal to the
        // decoded value, falls back to R.string.gh.
        if (TextUtils.isEmpty(bean.vod_douban_score) || bean.vod_douban_score == StringDecoder.decode("", "")) {
            holder.setText(R.id.to, R.string.gh)
        } else {
            holder.setText(R.id.to, bean.vod_douban_score)
        }
        val poster = holder.getView<ImageView>(R.id.j0)
        ImageLoader.load(poster, bean.vod_pic, 6, R.drawable.fr)
        // The label wording stays in the resource template and only the value is passed in.
        // String.format ignores any arguments beyond the template's placeholders.
        holder.setText(
            R.id.sw,
            String.format(
                StringUtils.getString(R.string.h5), bean.vod_actor
            )
        )
        holder.setText(
            R.id.sx,
            String.format(
                StringUtils.getString(R.string.h6), bean.vod_area
            )
        )
        holder.setText(
            R.id.u8,
            String.format(
                StringUtils.getString(R.string.hf), bean.vod_year
            )
        )
        holder.setText(
            R.id.tn,
            String.format(
                StringUtils.getString(R.string.hc), bean.vod_remarks
            )
        )
    }
}
