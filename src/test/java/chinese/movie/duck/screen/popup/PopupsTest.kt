package chinese.movie.duck.screen.popup

import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.popup.PopupConfig
import chinese.movie.duck.bean.VodPlayInfo
import chinese.movie.duck.bean.console.UpdateBean
import com.blankj.utilcode.util.SPUtils
import com.jeffmony.downloader.model.VideoTaskItem
import gimy.skits.download.reel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PopupsTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    // Every settings key is the hidden "": the app's start reads it as a string, so none is left over.
    @Before
    @After
    fun clearSettings() = SPUtils.getInstance().clear()

    private fun idle() = shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun rowText(list: RecyclerView, position: Int) =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.tl)

    private fun accent() = activity.getColor(R.color.qc)

    @Test
    fun updatePopShowsTextHidesCloseWhenForcedAndOpensDownloadUrl() {
        val bean = UpdateBean().apply {
            info = UpdateBean.InfoBean().apply { content = "New player"; enforce = 1; downloadurl = "https://example.org/app.apk" }
        }
        val pop = UpdatePop(activity)
        PopupConfig.Builder(activity).setAutoDismiss(false).build(pop).show()
        pop.setData(bean)
        idle()

        assertEquals("New player", pop.findViewById<TextView>(R.id.tk).text)
        assertEquals(View.GONE, pop.findViewById<View>(R.id.ig).visibility)
        pop.findViewById<View>(R.id.u3).performClick()
        assertEquals(Uri.parse("https://example.org/app.apk"), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun speedPopsListSixSpeedsCheckTheSavedOneAndSaveAndReportThePick() {
        for (pop in listOf(SpeedLandscapePop(activity), SpeedPortraitPop(activity))) {
            SPUtils.getInstance().put("", 3)
            val picked = mutableListOf<Float>()
            PopupConfig.Builder(activity).build(pop).show()
            val listener = object : SpeedLandscapePop.SpeedListener {
                override fun onSpeedSelected(speed: Float, name: String) { picked += speed }
            }
            if (pop is SpeedLandscapePop) pop.mSpeedListener = listener else (pop as SpeedPortraitPop).mSpeedListener = listener
            val index = SPUtils.getInstance().getInt("", 5)
            if (pop is SpeedLandscapePop) pop.setCheckedIndex(index) else (pop as SpeedPortraitPop).setCheckedIndex(index)
            idle()

            val list = pop.findViewById<RecyclerView>(R.id.o8)
            assertEquals(6, list.adapter!!.itemCount)
            assertEquals(accent(), rowText(list, 3).currentTextColor)
            assertEquals(activity.getColor(R.color.qa), rowText(list, 0).currentTextColor)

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
        pop.mAdapter?.selectedPosition = 1
        idle()

        val list = pop.findViewById<RecyclerView>(R.id.o8)
        assertEquals("Line 1", rowText(list, 1).text)
        assertEquals(accent(), rowText(list, 1).currentTextColor)
        assertEquals(activity.getColor(R.color.qa), rowText(list, 0).currentTextColor)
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
        val builder = PopupConfig.Builder(activity).setTargetView(activity.window.decorView)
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
        assertEquals(listOf("primary", "secondary", "delete"), actions)
    }
}
