/*
 * Covers the rank tab in three parts. First, setup of each main tab stops at its layout's root
 * tag. Second, RankCategoryViewModel pages through a ranking for each order and keeps its page
 * when a load fails. Third, RankFragment, bound by hand, shows the rows of its first page.
 * RecordingService records each getRank call with the category id, the order and the page asked.
 */
package chinese.movie.duck.screen.main.rank

import android.os.Looper.getMainLooper
import app.databinding.ListHeaderBinding
import app.databinding.ViewPagerIndicatorBinding
import gimy.skits.download.reel.R
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.adapter.rankpager.RankPagerAdapter
import app.net.convert.RecordingService
import chinese.movie.duck.MovieApp
import chinese.movie.duck.screen.main.home.HomeFragment
import chinese.movie.duck.screen.main.mine.MineFragment
import chinese.movie.duck.bean.console.BaseBean
import chinese.movie.duck.bean.movie.HomeCategoryBean
import chinese.movie.duck.bean.movie.RankItemBean
import chinese.movie.duck.screen.main.library.LibraryFragment
import chinese.movie.duck.screen.main.rank.category.RankCategoryViewModel
import io.reactivex.Observable
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RankTabTest {

    /**
     * A fresh, set-up activity on each call, so each tab is added to its own host.
     */
    private fun activity() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun mainTabsStopAtTheHiddenRootTagOfTheirLayouts() {
        // Each tab is paired with the layout name its setup fails on.
        val tabs = listOf<Pair<Fragment, String>>(HomeFragment() to "bn", RankFragment() to "bs", LibraryFragment() to "bq", MineFragment() to "br")
        for ((fragment, tag) in tabs) {
            val stop = assertThrows(IllegalArgumentException::class.java) {
                // commitNow creates the fragment's view at once, so the layout check throws inside
                // assertThrows.
                activity().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            }
            assertEquals("layout/${tag}_0", stop.message)
        }
    }

    @Test
    fun rankPagesLoadInTheChosenOrderPageAfterPage() {
        val rows = RankItemBean().apply { list = mutableListOf(RankItemBean.ListBean().apply { vod_id = 11 }) }
        var fail = false
        RecordingService { name ->
            when {
                fail -> Observable.error<Any>(IOException("down"))
                else -> Observable.just(BaseBean<RankItemBean>().apply { data = rows })
            }
        }.use { service ->
            val page = RankCategoryViewModel()
            // A first load for ORDERS[0] asks page 1 and the next load asks page 2. A first load
            // with ORDERS[1] starts again at page 1.
            page.loadRank(3, RankCategoryViewModel.ORDERS[0], true)
            page.loadRank(3, RankCategoryViewModel.ORDERS[0], false)
            page.loadRank(3, RankCategoryViewModel.ORDERS[1], true)
            assertEquals(11L, page.rankLiveData.value!!.list!![0].vod_id)
            // page holds the last page loaded, which is 1 after the restart with the second order.
            assertEquals(1, page.page)

            // a failed next page posts nothing to show and keeps the page, so it is asked again
            page.loadRank(3, RankCategoryViewModel.ORDERS[1], false)
            fail = true
            // This load asks page 3 and fails.
            page.loadRank(3, RankCategoryViewModel.ORDERS[1], false)
            // On failure, rankLiveData receives null and exception receives the IOException.
            assertNull(page.rankLiveData.value)
            assertEquals("down", page.exception.value!!.message)
            // page stays at 2, so the next load asks page 3 again.
            assertEquals(2, page.page)
            // Five calls in all, each with category id 3 as a Long: hits pages 1 and 2, then score
            // pages 1, 2 and 3.
            assertEquals(
                listOf(
                    listOf("getRank", 3L, "hits", 1), listOf("getRank", 3L, "hits", 2),
                    listOf("getRank", 3L, "score", 1), listOf("getRank", 3L, "score", 2), listOf("getRank", 3L, "score", 3)
                ),
                service.calls
            )
        }
    }

    @Test
    fun rankPagerTakesTheTabUnderItsBarAndShowsItsRows() {
        val rows = RankItemBean().apply { list = mutableListOf(RankItemBean.ListBean().apply { vod_id = 11 }) }
        // The app's single category has type id 3.
        MovieApp.getInstance().setCategories(listOf(HomeCategoryBean().apply { type_id = 3 }))
        RecordingService { Observable.just(BaseBean<Any>().apply { data = rows }) }.use {
            // the tab and its page on their layouts, bound past the hidden root tag
            val activity = activity()
            val tab = RankFragment().apply { mBinding = ViewPagerIndicatorBinding(null, activity.layoutInflater.inflate(R.layout.bs, null)) }
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
            // getItem(0) is the first page's fragment. It gets its own binding on layout bt before
            // the looper runs its load.
            val page = (tab.mBinding.viewPager.adapter as RankPagerAdapter).getItem(0)
            page.mBinding = ListHeaderBinding(null, activity.layoutInflater.inflate(R.layout.bt, null))
            // Two seconds of main looper time let the page load and lay out.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))
            // The pager fills more than half the window's height, taking the space under the tab
            // bar.
            assertTrue(tab.mBinding.viewPager.height > activity.window.decorView.height / 2)
            // The single ranking row becomes one child of the list.
            assertEquals(1, page.mBinding.listView.childCount)
        }
    }
}
