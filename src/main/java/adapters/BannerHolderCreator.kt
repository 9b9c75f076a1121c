/*
 * Gives every banner page the same layout and binds each VodsBean's vod_name to view tl and its
 * vod_pic to view j0.
 */
package adapters

import android.view.View
import android.widget.TextView
import chinese.movie.duck.bean.movie.HomeCategoryDetailBean.ClassesBean.VodsBean
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import gimy.skits.download.reel.R
import image.ImageLoader

/** The home banner's pages: a video's cover and name. */
class BannerHolderCreator : BaseBannerAdapter<VodsBean, BannerHolderCreator.BannerViewHolder>() {

    /**
     * viewType is ignored, so every page inflates banner_item.
     */
    override fun getLayoutId(viewType: Int): Int = R.layout.banner_item

    override fun createHolder(itemView: View, viewType: Int) = BannerViewHolder(itemView)

    class BannerViewHolder(itemView: View) : BaseViewHolder<VodsBean>(itemView) {
        override fun bindData(data: VodsBean, position: Int, pageSize: Int) {
            itemView.findViewById<TextView>(R.id.tl).text = data.vod_name
            // Passes 0 and drawable fs as the remaining arguments to ImageLoader.load; the grid
            // items in HomeCategoryAdapter pass 6 and fr instead.
            ImageLoader.load(itemView.findViewById(R.id.j0), data.vod_pic, 0, R.drawable.fs)
        }
    }
}
