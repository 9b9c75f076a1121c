package chinese.movie.duck.screen.main.mine.favorite

import chinese.movie.duck.db.entity.FavoriteVod
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import gimy.skits.download.reel.R
import image.ImageLoader

/** Favourite rows on the watch-record item: name, score, poster, and the checked background while editing. */
class FavoriteAdapter : BaseQuickAdapter<FavoriteVod, BaseViewHolder>(R.layout.ca) {

    override fun convert(holder: BaseViewHolder, item: FavoriteVod) {
        holder.setText(R.id.tl, item.vodName)
        holder.setText(R.id.to, item.vodScore)
        ImageLoader.load(holder.getView(R.id.j0), item.vodPic, 6, R.drawable.fr)
        holder.setBackgroundResource(R.id.ol, if (item.isCheck) R.drawable.c3 else R.drawable.c2)
    }
}
