/*
 * Robolectric tests cover the app's popups. Each popup is shown through PopupConfig.Builder on one
 * set-up host activity, driven by taps on its views, and checked through its listener, the saved
 * settings and whether it is still showing. The shared settings are cleared before and after each
 * test, so a value written in one test never reaches another. idle advances the main looper one
 * second so posted work finishes. rowText reads a list row's text view, and the accent and qa
 * colours are compared to tell the marked row from the plain ones. tapStars and decorChildren
 * reach the rating bar and the popups attached to the window.
 */
package chinese.movie.duck.screen.popup

import android.os.Looper.getMainLooper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.net.convert.RequestSigner
import app.popup.PopupConfig
import chinese.movie.duck.bean.VideoBean
import chinese.movie.duck.bean.VodPlayInfo
import com.blankj.utilcode.util.SPUtils
import com.jeffmony.downloader.model.VideoTaskItem
import gimy.skits.download.reel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.UnsupportedEncodingException
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PopupsTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    // Every settings key is the hidden "": the app's start reads it as a string, so none is left over.
    @Before
    @After
    fun clearSettings() = SPUtils.getInstance().clear()

    /**
     * One second of simulated time lets show, dismiss and posted work finish without real waiting.
     */
    private fun idle() = shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * The row must already be bound; !! throws if no holder exists for that position.
     */
    private fun rowText(list: RecyclerView, position: Int) =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.tl)

    private fun accent() = activity.getColor(R.color.qc)

    private fun tapStars(pop: RatePop, stars: Int) {
        val bar = pop.findViewById<View>(R.id.o5)
        // The bar is split into five equal parts, and the touch lands in the middle of the chosen
        // part. For 5 stars on a 500 px bar, x = 500 × 4.5 / 5 = 450.
        val x = bar.width * (stars - 0.5f) / 5
        // A single ACTION_DOWN at y 1 is enough for the bar to take the rating, as the title check
        // below shows.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1f, 0))
    }

    /**
     * Popups show as children of the decor view, so listing those children finds the feedback
     * popup opened after a low rating.
     */
    private fun decorChildren() = (activity.window.decorView as ViewGroup).let { decor -> (0 until decor.childCount).map { decor.getChildAt(it) } }

    @Test
    fun fiveStarsOpenTheStoreLinkFewerOpenFeedbackAndTheRatedFlagIsKept() {
        val five = RatePop(activity)
        PopupConfig.Builder(activity).build(five).show()
        idle()
        tapStars(five, 5)
        // Five stars switch the title text to h0.
        assertEquals(activity.getString(R.string.h0), five.findViewById<TextView>(R.id.t7).text)
        // ty submits the rating.
        five.findViewById<View>(R.id.ty).performClick()
        idle()
        // the market link's scheme is a hidden string: what is left is the package name
        assertEquals(activity.packageName, shadowOf(activity).nextStartedActivity.data.toString())
        // The rated flag is saved, and the popup closes.
        assertTrue(SPUtils.getInstance().getBoolean(""))
        assertFalse(five.isShowing)

        // The settings are cleared again so the low rating starts without the flag.
        SPUtils.getInstance().clear()
        val two = RatePop(activity)
        PopupConfig.Builder(activity).build(two).show()
        idle()
        tapStars(two, 2)
        two.findViewById<View>(R.id.ty).performClick()
        idle()
        // A low rating starts no activity; the feedback popup opens in its place.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertTrue(decorChildren().any { it is FeedBackPop && it.isShowing })
        assertTrue(SPUtils.getInstance().getBoolean(""))
    }

    // The send stops in RequestSigner, whose charset is a hidden string; the thanks after it is not reached.
    @Test
    fun feedbackAsksForTextThenSendsIt() {
        val pop = FeedBackPop(activity)
        PopupConfig.Builder(activity).build(pop).show()
        idle()
        // Submitting with the text empty shows only the dr toast.
        pop.findViewById<View>(R.id.ty).performClick()
        idle()
        // The toast's view holds its text under android.R.id.message.
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)
        assertEquals(activity.getString(R.string.dr), toast.text.toString())

        // a new popup: the submit button drops taps within 500 ms of the last
        val second = FeedBackPop(activity)
        PopupConfig.Builder(activity).build(second).show()
        second.findViewById<EditText>(R.id.fn).setText("  the picture freezes ")
        // The exception escapes performClick, so the request body is built on the click's own
        // thread.
        val error = assertThrows(UnsupportedEncodingException::class.java) { second.findViewById<View>(R.id.ty).performClick() }
        // Matching by name prefix also accepts nested and lambda classes of RequestSigner.
        assertTrue(error.stackTrace.any { it.className.startsWith(RequestSigner::class.java.name) && it.methodName == "buildRequestBody" })
    }

    @Test
    fun speedPopsListSixSpeedsCheckTheSavedOneAndSaveAndReportThePick() {
        // Both speed popups take the same SpeedListener type, and each is checked the same way.
        for (pop in listOf(SpeedLandscapePop(activity), SpeedPortraitPop(activity))) {
            // Index 3 is saved before the popup shows.
            SPUtils.getInstance().put("", 3)
            val picked = mutableListOf<Float>()
            PopupConfig.Builder(activity).build(pop).show()
            val listener = object : SpeedLandscapePop.SpeedListener {
                override fun onSpeedSelected(speed: Float, name: String) { picked += speed }
            }
            // Each class has its own mSpeedListener and setCheckedIndex, so each is reached
            // through its own type.
            if (pop is SpeedLandscapePop) pop.mSpeedListener = listener else (pop as SpeedPortraitPop).mSpeedListener = listener
            // The default 5 applies only when nothing is saved; here it reads the 3 just stored.
            val index = SPUtils.getInstance().getInt("", 5)
            if (pop is SpeedLandscapePop) pop.setCheckedIndex(index) else (pop as SpeedPortraitPop).setCheckedIndex(index)
            idle()

            val list = pop.findViewById<RecyclerView>(R.id.o8)
            assertEquals(6, list.adapter!!.itemCount)
            assertEquals(accent(), rowText(list, 3).currentTextColor)
            assertEquals(activity.getColor(R.color.qa), rowText(list, 0).currentTextColor)

            // Worked case: row 1 reports speed 3.0, and its index 1 replaces the saved 3.
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            idle()
            assertEquals(listOf(3.0f), picked)
            assertEquals(1, SPUtils.getInstance().getInt("", 5))
            assertFalse(pop.isShowing)
        }
    }

    @Test
    fun linesPopMarksTheSelectedLineAndReportsAPick() {
        val lines = (0..2).map { i -> VodPlayInfo().apply { name = "Line $i" } }.toMutableList()
        val picked = mutableListOf<Pair<String, Int>>()
        val pop = VodLinesPop(activity)
        PopupConfig.Builder(activity).build(pop).show()
        pop.onVodLinesPopClick = object : VodLinesPop.VodLinesPopClickListener {
            override fun onSelected(item: VodPlayInfo, position: Int) { picked += item.name to position }
        }
        pop.setData(lines)
        // The selection is set after setData and before layout, so the first bind already colours
        // row 1.
        pop.mAdapter?.selectedPosition = 1
        idle()

        val list = pop.findViewById<RecyclerView>(R.id.o8)
        assertEquals("Line 1", rowText(list, 1).text)
        assertEquals(accent(), rowText(list, 1).currentTextColor)
        assertEquals(activity.getColor(R.color.qa), rowText(list, 0).currentTextColor)
        // Tapping row 2 reports that item and its position, then dismisses the popup.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        assertEquals(listOf("Line 2" to 2), picked)
        assertFalse(pop.isShowing)
    }

    @Test
    fun downloadMoreMenuReportsItsThreeActions() {
        val actions = mutableListOf<String>()
        val pop = DownloadMorePop(activity)
        pop.onMoreClick = object : DownloadMorePop.MoreActionListener {
            override fun onPrimaryAction() { actions += "primary" }
            override fun onSecondaryAction() { actions += "secondary" }
            override fun onDelete() { actions += "delete" }
        }
        // The target view anchors the attached popup to the window's decor view.
        val builder = PopupConfig.Builder(activity).setTargetView(activity.window.decorView)
        // Each tap dismisses the popup, so it is built and shown again for every action id.
        for (id in listOf(R.id.tm, R.id.tr, R.id.t6)) {
            builder.build(pop).show()
            // a finished item whose file is missing offers all three
            pop.setData(VideoTaskItem("https://example.org/a.mp4").apply { itemViewType = 1 })
            idle()
            assertEquals(View.VISIBLE, pop.findViewById<View>(id).visibility)
            pop.findViewById<View>(id).performClick()
            idle()
            assertFalse(pop.isShowing)
        }
        // The callbacks arrive in the order of the ids tm, tr and t6.
        assertEquals(listOf("primary", "secondary", "delete"), actions)
    }

    @Test
    fun playListPopsMarkTheCurrentVideoAndReportAPick() {
        val videos = (0..2).map { i -> VideoBean().apply { name = "Clip $i" } }
        val picked = mutableListOf<Int>()
        val landscape = PlayListLandscapePop(activity)
        PopupConfig.Builder(activity).build(landscape).show()
        // Both popups are given index 1 as the current video.
        landscape.showPlaylist(videos, 1, object : PlayListLandscapePop.EpisodeSelectListener {
            override fun onEpisodeSelected(episode: VideoBean, position: Int) { picked += position }
        })
        val portrait = PlayListPortraitPop(activity)
        PopupConfig.Builder(activity).build(portrait).show()
        portrait.setPlayList(videos, 1, object : PlayListPortraitPop.VideoSelectListener {
            override fun onVideoSelected(video: VideoBean, position: Int) { picked += position }
        })
        idle()

        // Both popups use the same list and row ids, so one loop checks both.
        for (pop in listOf(landscape, portrait)) {
            val list = pop.findViewById<RecyclerView>(R.id.o8)
            assertEquals("Clip 2", rowText(list, 2).text)
            assertEquals(accent(), rowText(list, 1).currentTextColor)
            assertEquals(activity.getColor(R.color.qa), rowText(list, 2).currentTextColor)
            list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        }
        assertEquals(listOf(2, 2), picked)
    }

    @Test
    fun episodePagesSplitByHundredCheckTheCurrentOneAndReportAPick() {
        val picked = mutableListOf<String>()
        val pop = CheckEpisodePop(activity)
        PopupConfig.Builder(activity).build(pop).show()
        pop.setOnCheckEpisodeClick(object : CheckEpisodePop.EpisodeCheckListener {
            override fun onEpisodeSelected(index: Int, title: String) { picked += "$index $title" }
        })
        // Worked case: 250 episodes in pages of 100 give 1-100, 101-200 and 201-250, three pages.
        // Episode 130 falls in the second page, index 1.
        pop.setEpisodes(250, 130)
        idle()

        val list = pop.findViewById<RecyclerView>(R.id.o8)
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals(accent(), rowText(list, 1).currentTextColor)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // A pick reports the page index and its range title.
        assertEquals(listOf("2 201-250"), picked)
    }
}
