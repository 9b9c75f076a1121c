/*
 * Checks, under Robolectric, how DownloadTaskAdapter binds VideoTaskItem rows in a hosted list.
 * For in-progress items it checks the name, state text, progress and action visibility. An item
 * whose itemViewType is 1 gets a separate layout. It also checks what edit mode and select-all
 * change. Each change to the adapter is followed by idling the main looper, so the list lays out
 * and binds its rows before they are read.
 */
package app.download.list

import android.graphics.drawable.GradientDrawable
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.adapter.hostList
import app.adapter.row
import com.jeffmony.downloader.model.VideoTaskItem
import gimy.skits.download.reel.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DownloadTaskAdapterTest {

    @Test
    fun downloadingAndDoneRowsShowNameStateProgressAndActions() {
        val adapter = DownloadTaskAdapter()
        val list = hostList(adapter)
        val activity = list.context
        // The three items cover the cases. Task states 7 and 6 share the in-progress layout but
        // differ in state text and tz visibility. itemViewType 1 selects a layout with no o0
        // progress bar, so findViewById returns null there.
        val paused = VideoTaskItem("https://example.org/a.m3u8").apply { mName = "Paused one"; taskState = 7; setPercent(40f) }
        val failed = VideoTaskItem("https://example.org/b.m3u8").apply { mName = "Failed one"; taskState = 6 }
        val done = VideoTaskItem("https://example.org/c.mp4").apply { mName = "Done one"; itemViewType = 1 }
        adapter.setList(listOf(paused, failed, done))
        shadowOf(getMainLooper()).idle()

        assertEquals("Paused one", list.row(0).findViewById<TextView>(R.id.u1).text)
        assertEquals(activity.getString(R.string.cm), list.row(0).findViewById<TextView>(R.id.tx).text)
        assertEquals(40, list.row(0).findViewById<ProgressBar>(R.id.o0).progress)
        assertEquals(View.VISIBLE, list.row(0).findViewById<View>(R.id.tz).visibility)
        assertEquals(activity.getString(R.string.cg), list.row(1).findViewById<TextView>(R.id.tx).text)
        assertEquals(View.GONE, list.row(1).findViewById<View>(R.id.tz).visibility)
        assertEquals("Done one", list.row(2).findViewById<TextView>(R.id.u1).text)
        assertEquals(null, list.row(2).findViewById<View>(R.id.o0))

        // edit mode swaps the action for the check mark, and select-all checks every row
        adapter.setEditStatus(true)
        adapter.setAllSelected(true)
        shadowOf(getMainLooper()).idle()
        assertEquals(View.VISIBLE, list.row(0).findViewById<View>(R.id.ic).visibility)
        assertEquals(View.INVISIBLE, list.row(0).findViewById<View>(R.id.im).visibility)
        // The done row is checked as well, so select-all is shown to reach rows of both layouts;
        // the check mark's fill colour, not a checked flag, is what shows the selection.
        val check = list.row(2).findViewById<ImageView>(R.id.ic).drawable as GradientDrawable
        assertEquals(activity.getColor(R.color.qc), check.color!!.defaultColor)
    }
}
