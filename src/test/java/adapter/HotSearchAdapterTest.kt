/*
 * Checks that the hot search adapter binds its strings into laid-out rows and drops a second tap
 * that comes inside its click interval.
 */
package adapter

import android.widget.TextView
import app.adapter.hostList
import app.adapter.row
import gimy.skits.download.reel.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HotSearchAdapterTest {

    @Test
    fun titlesShowAndATapWithinTheDelayIsDropped() {
        val adapter = HotSearchAdapter().apply { setClickInterval(60_000L) }
        adapter.setList(listOf("Alpha", "Beta"))
        val tapped = mutableListOf<String>()
        adapter.setOnItemClickListener { _, _, position -> tapped += adapter.getItem(position) }
        val list = hostList(adapter)

        assertEquals("Beta", list.row(1).findViewById<TextView>(R.id.tl).text)
        // With a 60 s interval, the tap on row 0 right after row 1 falls inside the delay, so only
        // "Beta" is recorded.
        list.row(1).performClick()
        list.row(0).performClick()
        assertEquals(listOf("Beta"), tapped)
    }
}
