/*
 * Binds LibraryFragment by hand to its layout inside a plain activity and drives its refresh
 * layout. The first page loads, a load-more appends the next page, and a filter tap reloads page
 * one. After that, pages come back empty. The last argument of each recorded call is the page
 * asked for.
 */
package chinese.movie.duck.screen.main.library

import android.os.Looper.getMainLooper
import androidx.appcompat.app.AppCompatActivity
import app.databinding.SmartRefreshBinding
import app.net.convert.RecordingService
import chinese.movie.duck.MovieApp
import chinese.movie.duck.bean.console.BaseBean
import chinese.movie.duck.bean.movie.FilmLibraryBean
import chinese.movie.duck.bean.movie.HomeCategoryBean
import chinese.movie.duck.bean.movie.VodMatchBean
import gimy.skits.download.reel.R
import io.reactivex.Observable
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LibraryTabTest {

    @Test
    fun aPulledPageIsAddedLaterLoadsAreStillAskedAndAnEmptyPageEndsTheList() {
        // films is a var, and the answer lambda reads it on each call, so the answers switch to an
        // empty list later.
        var films = mutableListOf(VodMatchBean.ListBean().apply { vod_id = 21 })
        // The app holds one category, type id 2, before the tab is built.
        MovieApp.getInstance().setCategories(listOf(HomeCategoryBean().apply { type_id = 2 }))
        RecordingService { Observable.just(BaseBean<Any>().apply { data = FilmLibraryBean().apply { list = films } }) }.use { service ->
            // the tab on its layout, bound past the hidden root tag
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val tab = LibraryFragment().apply { mBinding = SmartRefreshBinding(null, activity.layoutInflater.inflate(R.layout.bq, null)) }
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
            // idleFor runs the main looper for two seconds of its clock, so posted and delayed
            // work has finished before each check.
            val idle = { shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2)) }
            idle()
            tab.mBinding.refreshLayout.autoLoadMore()
            idle()
            // One film from page 1 and one from page 2 make two rows.
            assertEquals(2, tab.mBinding.fifthList.adapter!!.itemCount)
            // a filter tap reloads the first page
            tab.mBinding.secondList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            idle()
            // From here every answer carries an empty list.
            films = mutableListOf()
            repeat(2) {
                tab.mBinding.refreshLayout.autoLoadMore()
                idle()
            }
            // Four calls: page 1 at start, page 2 from the load-more, and page 1 after the filter
            // tap. The first of the two later load-mores asks page 2, which comes back empty. The
            // second asks nothing, since the empty page ended the list.
            assertEquals(listOf(1, 2, 1, 2), service.calls.map { it.last() })
        }
    }
}
