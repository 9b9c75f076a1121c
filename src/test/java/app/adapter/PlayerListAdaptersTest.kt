package app.adapter

import android.os.Looper.getMainLooper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.download.DownloadEpisodeAdapter
import chinese.movie.duck.bean.PlayUrl
import chinese.movie.duck.bean.VodPlayInfo
import gimy.skits.download.reel.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayerListAdaptersTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun text(adapter: RecyclerView.Adapter<*>, position: Int, id: Int): TextView {
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        shadowOf(getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)
    }

    private fun url(name: String, downloaded: Boolean = false) = PlayUrl().also { it.name = name; it.downloaded = downloaded }

    @Test
    fun playerListsBindNamesCountsAndSelection() {
        val accent = activity.getColor(R.color.qc)
        val urls = PlayUrlAdapter().apply { setList(listOf(url("Ep 1"), url("Ep 2"))); select(1) }
        assertEquals("Ep 2", text(urls, 1, R.id.tl).text)
        assertEquals(accent, text(urls, 1, R.id.tl).currentTextColor)
        urls.setSelectionEnabled(false)
        assertEquals(activity.getColor(R.color.qa), text(urls, 1, R.id.tl).currentTextColor)

        val line = VodPlayInfo().apply { name = "Line A"; playUrlList = mutableListOf(url("1"), url("2"), url("3")) }
        val lines = VodPlayInfoAdapter().apply { setList(listOf(line)) }
        assertEquals("3", text(lines, 0, R.id.t3).text)
        assertEquals(accent, text(lines, 0, R.id.tl).currentTextColor)

        val episodes = DownloadEpisodeAdapter().apply { setList(listOf(url("1"), url("2", downloaded = true))) }
        assertEquals(activity.getColor(R.color.q_), text(episodes, 0, R.id.te).currentTextColor)
        assertEquals(accent, text(episodes, 1, R.id.te).currentTextColor)
    }
}
