/*
 * Shows match results as rows with a title, a score and a poster loaded through ImageLoader,
 * filling one row per ListBean.
 */
package app.adapter

import android.text.TextUtils
import android.widget.ImageView

import chinese.movie.duck.bean.movie.VodMatchBean

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import gimy.skits.download.reel.R

import ads.StringDecoder

import com.chad.library.adapter.base.BaseQuickAdapter

import image.ImageLoader

class VodMatchAdapter : BaseQuickAdapter<VodMatchBean.ListBean, BaseViewHolder>(R.layout.c1) {
    override fun convert(holder: BaseViewHolder, bean: VodMatchBean.ListBean) {
        holder.setText(R.id.tl, bean.vod_name)
        // If the score is empty or equals the decoded value, the row shows the R.string.gh
        // resource instead of the raw score.
        if (TextUtils.isEmpty(bean.vod_douban_score) || bean.vod_douban_score == StringDecoder.decode("", "")) {
            holder.setText(R.id.to, R.string.gh)
        } else {
            holder.setText(R.id.to, bean.vod_douban_score)
        }
        val poster = holder.getView<ImageView>(R.id.j0)
        ImageLoader.load(poster, bean.vod_pic, 6, R.drawable.fr)
    }
}
