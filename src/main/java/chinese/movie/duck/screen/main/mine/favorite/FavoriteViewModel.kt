/*
 * Backs the favourites list: PageViewModel reads its pages through findPage and removes the
 * checked rows through delete, one DAO call per row.
 */
package chinese.movie.duck.screen.main.mine.favorite

import chinese.movie.duck.db.MovieDataBase
import chinese.movie.duck.db.entity.FavoriteVod
import chinese.movie.duck.screen.main.mine.PageViewModel

class FavoriteViewModel : PageViewModel<FavoriteVod>() {
    /**
     * The DAO is fetched on first use.
     */
    private val dao by lazy { MovieDataBase.getInstance().getFavoriteVodDao() }

    override fun findPage(offset: Int) = dao.findPage(PAGE_SIZE, offset)

    override fun delete(items: List<FavoriteVod>) = items.forEach { dao.deleteFavorite(it) }
}
