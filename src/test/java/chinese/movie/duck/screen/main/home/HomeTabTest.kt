/*
 * Checks HomeCategoryViewModel.loadCategories. With a network, the fetched feed is posted to
 * categoryLiveData. With no active network, null is posted, yet the service is still called.
 */
package chinese.movie.duck.screen.main.home

import android.net.ConnectivityManager
import androidx.appcompat.app.AppCompatActivity
import app.net.convert.RecordingService
import chinese.movie.duck.bean.console.BaseBean
import chinese.movie.duck.bean.movie.HomeCategoryDetailBean
import chinese.movie.duck.screen.main.home.category.HomeCategoryViewModel
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    /**
     * The activity supplies the ConnectivityManager whose shadow is used to take the network away.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun categoryFeedIsPostedWhenTheNetworkIsUpAndNothingWhenItIsDown() {
        val model = HomeCategoryViewModel()
        val feed = HomeCategoryDetailBean()
        RecordingService { Observable.just(BaseBean<HomeCategoryDetailBean>().apply { data = feed }) }.use { service ->
            model.loadCategories(4)
            assertSame(feed, model.categoryLiveData.value)

            // Setting the active network info to null makes the device count as offline.
            shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
            model.loadCategories(4)
            assertNull(model.categoryLiveData.value)
            // Both loads are recorded with category id 4 as a Long, so the offline load still
            // reached the service.
            assertEquals(listOf(listOf<Any>("getCategoryDetail", 4L), listOf<Any>("getCategoryDetail", 4L)), service.calls)
        }
    }
}
