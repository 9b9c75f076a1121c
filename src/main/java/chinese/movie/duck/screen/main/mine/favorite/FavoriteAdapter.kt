package chinese.movie.duck.screen.main.mine.favorite

import app.ui.history.CheckRowAdapter
import chinese.movie.duck.db.entity.FavoriteVod
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import gimy.skits.download.reel.R
import image.ImageLoader

/** Favourite rows on the watch-record item: name, score and poster, checked as the watch records are. */
class FavoriteAdapter : CheckRowAdapter<FavoriteVod>(FavoriteVod::isCheck) {

    override fun convert(holder: BaseViewHolder, item: FavoriteVod) {
        holder.setText(R.id.tl, item.vodName)
        holder.setText(R.id.to, item.vodScore)
        ImageLoader.load(holder.getView(R.id.j0), item.vodPic, 6, R.drawable.fr)
        showCheck(holder, item)
    }
}
