package app.download.list

import android.graphics.drawable.GradientDrawable
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeffmony.downloader.model.VideoTaskItem
import gimy.skits.download.reel.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DownloadTaskAdapterTest {

    @Test
    fun downloadingAndDoneRowsShowNameStateProgressAndActions() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = DownloadTaskAdapter()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        val paused = VideoTaskItem("https://example.org/a.m3u8").apply { mName = "Paused one"; taskState = 7; setPercent(40f) }
        val failed = VideoTaskItem("https://example.org/b.m3u8").apply { mName = "Failed one"; taskState = 6 }
        val done = VideoTaskItem("https://example.org/c.mp4").apply { mName = "Done one"; itemViewType = 1 }
        adapter.setList(listOf(paused, failed, done))
        shadowOf(getMainLooper()).idle()

        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        assertEquals("Paused one", row(0).findViewById<TextView>(R.id.u1).text)
        assertEquals(activity.getString(R.string.cm), row(0).findViewById<TextView>(R.id.tx).text)
        assertEquals(40, row(0).findViewById<ProgressBar>(R.id.o0).progress)
        assertEquals(View.VISIBLE, row(0).findViewById<View>(R.id.tz).visibility)
        assertEquals(activity.getString(R.string.cg), row(1).findViewById<TextView>(R.id.tx).text)
        assertEquals(View.GONE, row(1).findViewById<View>(R.id.tz).visibility)
        assertEquals("Done one", row(2).findViewById<TextView>(R.id.u1).text)
        assertEquals(null, row(2).findViewById<View>(R.id.o0))

        // edit mode swaps the action for the check mark, and select-all checks every row
        adapter.setEditStatus(true)
        adapter.setAllSelected(true)
        shadowOf(getMainLooper()).idle()
        assertEquals(View.VISIBLE, row(0).findViewById<View>(R.id.ic).visibility)
        assertEquals(View.INVISIBLE, row(0).findViewById<View>(R.id.im).visibility)
        val check = row(2).findViewById<ImageView>(R.id.ic).drawable as GradientDrawable
        assertEquals(activity.getColor(R.color.qc), check.color!!.defaultColor)
    }
}
