package adapter

import android.os.Looper.getMainLooper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import gimy.skits.download.reel.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HotSearchAdapterTest {

    @Test
    fun titlesShowAndATapWithinTheDelayIsDropped() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = HotSearchAdapter().apply { delay = 60_000L }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        adapter.setList(listOf("Alpha", "Beta"))
        val tapped = mutableListOf<String>()
        adapter.setOnItemClickListener { _, _, position -> tapped += adapter.getItem(position) }
        shadowOf(getMainLooper()).idle()

        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Beta", second.findViewById<TextView>(R.id.tl).text)
        second.performClick()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(listOf("Beta"), tapped)
    }
}
