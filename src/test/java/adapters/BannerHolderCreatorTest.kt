/*
 * Hosts a BannerViewPager on a bare activity, with BannerHolderCreator as its adapter, and checks
 * that a page shows the name of its video bean.
 */
package adapters

import android.os.Looper.getMainLooper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import chinese.movie.duck.bean.movie.HomeCategoryDetailBean.ClassesBean.VodsBean
import com.bumptech.glide.Glide
import com.zhpan.bannerview.BannerViewPager
import gimy.skits.download.reel.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BannerHolderCreatorTest {

    @After
    fun tearDown() = Glide.tearDown()

    @Test
    fun bannerPagesShowTheVideoName() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val banner = BannerViewPager<VodsBean, BannerHolderCreator.BannerViewHolder>(activity)
        activity.setContentView(banner, ViewGroup.LayoutParams(480, 270))
        banner.setAdapter(BannerHolderCreator())
        banner.create()
        // The second bean is empty; the assertion reads the first view with id tl, which is
        // expected to hold the named bean.
        banner.refreshData(listOf(VodsBean().apply { vod_name = "Harbour Lights"; vod_id = 7 }, VodsBean()))
        // The posted page layout runs only when the main looper is idled, so this must come before
        // the view lookup.
        shadowOf(getMainLooper()).idle()

        assertEquals("Harbour Lights", banner.findViewById<TextView>(R.id.tl).text)
    }
}
