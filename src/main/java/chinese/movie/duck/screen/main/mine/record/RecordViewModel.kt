/*
 * Backs the watch-record list: PageViewModel reads its pages through findPage and removes the
 * checked records through delete, one DAO call each.
 */
package chinese.movie.duck.screen.main.mine.record

import chinese.movie.duck.db.MovieDataBase
import chinese.movie.duck.db.entity.WatchVodRecord
import chinese.movie.duck.screen.main.mine.PageViewModel

class RecordViewModel : PageViewModel<WatchVodRecord>() {
    /**
     * The DAO is fetched on first use.
     */
    private val dao by lazy { MovieDataBase.getInstance().getWatchVodRecordDao() }

    override fun findPage(offset: Int) = dao.findPage(PAGE_SIZE, offset)

    override fun delete(items: List<WatchVodRecord>) = items.forEach { dao.deleteRecord(it) }
}
