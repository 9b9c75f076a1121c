/*
 * Binds two watch records through WatchHistoryAdapter and checks each row's texts, poster
 * placeholder and background colour, both in edit mode and out of it. Rows are read only after the
 * main looper is idled, so the pending layout and rebind passes have run.
 */
package app.ui.history

import android.graphics.drawable.GradientDrawable
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.adapter.hostList
import app.adapter.row
import chinese.movie.duck.db.entity.WatchVodRecord
import com.bumptech.glide.Glide
import gimy.skits.download.reel.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WatchHistoryAdapterTest {

    @After
    fun tearDown() = Glide.tearDown()

    /**
     * Expects the row background to be a GradientDrawable with one fill colour and returns that
     * colour.
     */
    private fun color(view: View) = (view.background as GradientDrawable).color!!.defaultColor

    @Test
    fun rowsShowRecordTextsPosterPlaceholderAndCheckedBackgroundInEditMode() {
        val adapter = WatchHistoryAdapter()
        val list = hostList(adapter)
        val activity = list.context
        adapter.setList(listOf(
            WatchVodRecord().apply { vodName = "Night Train"; vodScore = "8.1"; vodLineName = "HD"; vodEpisodeName = "E3" },
            WatchVodRecord().apply { vodName = "Unrated" }))
        adapter.editMode = true
        adapter.data[0].isCheck = true
        adapter.notifyItemChanged(0)
        // Idling the main looper runs the layout and the rebind that notifyItemChanged requested.
        shadowOf(getMainLooper()).idle()

        val first = list.row(0)
        val second = list.row(1)
        assertEquals("Night Train", first.findViewById<TextView>(R.id.tl).text)
        assertEquals("8.1", first.findViewById<TextView>(R.id.to).text)
        // The second record has no score, so its score view shows a fallback string resource.
        assertEquals(activity.getString(R.string.gh), second.findViewById<TextView>(R.id.to).text)
        assertEquals(activity.getString(R.string.ha, "HD"), first.findViewById<TextView>(R.id.tg).text)
        assertEquals(activity.getString(R.string.h9, "E3"), first.findViewById<TextView>(R.id.te).text)
        val poster = first.findViewById<ImageView>(R.id.j0).drawable as GradientDrawable
        // No poster image is set on the record, so the image view shows a solid grey placeholder
        // shape.
        assertEquals(0xFFBDBDBD.toInt(), poster.color!!.defaultColor)
        // In edit mode only the checked row takes the highlight colour; the unchecked row keeps
        // the default light grey.
        assertEquals(0xFFFFE0CC.toInt(), color(first.findViewById(R.id.ol)))
        assertEquals(0xFFF5F5F5.toInt(), color(second.findViewById(R.id.ol)))

        adapter.editMode = false
        shadowOf(getMainLooper()).idle()
        // Leaving edit mode restores the default colour even though the record is still marked
        // checked.
        assertEquals(0xFFF5F5F5.toInt(), color(list.row(0).findViewById(R.id.ol)))
    }
}
