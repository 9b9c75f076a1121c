package chinese.movie.duck.screen.main.home

import android.net.ConnectivityManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.net.convert.RecordingService
import app.ui.home.HomePagerAdapter
import chinese.movie.duck.bean.console.BaseBean
import chinese.movie.duck.bean.movie.HomeCategoryBean
import chinese.movie.duck.bean.movie.HomeCategoryDetailBean
import chinese.movie.duck.screen.main.home.category.HomeCategoryFragment
import chinese.movie.duck.screen.main.home.category.HomeCategoryViewModel
import chinese.movie.duck.screen.main.mine.MineFragment
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun homeAndMineTabsAndTheHomePagerPagesStopAtTheHiddenRootTag() {
        for ((fragment, tag) in listOf<Pair<Fragment, String>>(HomeFragment() to "bn", MineFragment() to "br")) {
            val stop = assertThrows(IllegalArgumentException::class.java) {
                Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
                    .supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            }
            assertEquals("layout/${tag}_0", stop.message)
        }

        // as HomeFragment fills it from MovieApp's categories
        val pagerAdapter = HomePagerAdapter(activity.supportFragmentManager, 1)
        val categories = listOf(HomeCategoryBean().apply { type_id = 1; type_name = "Films" }, HomeCategoryBean().apply { type_id = 4; type_name = "Anime" })
        categories.forEach { pagerAdapter.addCategory(HomeCategoryFragment.newInstance(it.type_id), it.type_name) }
        assertEquals(listOf(1L, 4L), (0 until pagerAdapter.count).map { pagerAdapter.getItem(it).categoryId })
        assertEquals(listOf("Films", "Anime"), (0 until pagerAdapter.count).map { pagerAdapter.getPageTitle(it) })

        val pager = ViewPager(activity).apply { id = android.R.id.list }
        activity.setContentView(pager)
        val stop = assertThrows(IllegalArgumentException::class.java) {
            pager.adapter = pagerAdapter
            pager.measure(0, 0)
            pager.layout(0, 0, 100, 100)
        }
        assertEquals("layout/bo_0", stop.message)
    }

    @Test
    fun categoryFeedIsPostedWhenTheNetworkIsUpAndNothingWhenItIsDown() {
        val model = HomeCategoryViewModel()
        // the feed's host is a hidden string: Retrofit refuses the empty base URL
        assertThrows(IllegalArgumentException::class.java) { model.loadCategories(4) }

        val feed = HomeCategoryDetailBean()
        RecordingService { Observable.just(BaseBean<HomeCategoryDetailBean>().apply { data = feed }) }.use { service ->
            model.loadCategories(4)
            assertSame(feed, model.categoryLiveData.value)

            shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
            model.loadCategories(4)
            assertNull(model.categoryLiveData.value)
            assertEquals(listOf(listOf<Any>("getCategoryDetail", 4L), listOf<Any>("getCategoryDetail", 4L)), service.calls)
        }
    }
}
