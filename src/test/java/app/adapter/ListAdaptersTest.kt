/*
 * Checks what several list adapters bind into their rows: each adapter is given beans, shown in a
 * list built by hostList, and single views of a row are read by id for their text and color.
 */
package app.adapter

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.adapter.download.DownloadEpisodeAdapter
import app.adapter.rank.RankItemAdapter
import chinese.movie.duck.bean.PlayUrl
import chinese.movie.duck.bean.VodPlayInfo
import chinese.movie.duck.bean.movie.RankItemBean
import chinese.movie.duck.bean.movie.VodMatchBean
import gimy.skits.download.reel.R
import com.bumptech.glide.Glide
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ListAdaptersTest {

    /**
     * Used only to resolve the colors and strings the rows are compared against.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @After
    fun tearDown() = Glide.tearDown()

    /**
     * Each call hosts the adapter in a new activity and list, so a row read after a change to the
     * adapter is bound afresh.
     */
    private fun text(adapter: RecyclerView.Adapter<*>, position: Int, id: Int): TextView =
        hostList(adapter).row(position).findViewById(id)

    private fun url(name: String, downloaded: Boolean = false) = PlayUrl().also { it.name = name; it.downloaded = downloaded }

    @Test
    fun playerListsBindNamesCountsAndSelection() {
        val accent = activity.getColor(R.color.qc)
        // Row 1 is selected before the list is built, so it is expected in the accent color qc.
        val urls = PlayUrlAdapter().apply { setList(listOf(url("Ep 1"), url("Ep 2"))); select(1) }
        assertEquals("Ep 2", text(urls, 1, R.id.tl).text)
        assertEquals(accent, text(urls, 1, R.id.tl).currentTextColor)
        // With selection turned off, the same row is expected in qa instead.
        urls.setSelectionEnabled(false)
        assertEquals(activity.getColor(R.color.qa), text(urls, 1, R.id.tl).currentTextColor)

        val line = VodPlayInfo().apply { name = "Line A"; playUrlList = mutableListOf(url("1"), url("2"), url("3")) }
        val lines = VodPlayInfoAdapter().apply { setList(listOf(line)) }
        // The expected "3" is the size of the line's playUrlList.
        assertEquals("3", text(lines, 0, R.id.t3).text)
        // No select call was made, yet row 0 is expected in the accent color.
        assertEquals(accent, text(lines, 0, R.id.tl).currentTextColor)

        // The episode not yet downloaded is expected in q_, the downloaded one in the accent
        // color.
        val episodes = DownloadEpisodeAdapter().apply { setList(listOf(url("1"), url("2", downloaded = true))) }
        assertEquals(activity.getColor(R.color.q_), text(episodes, 0, R.id.te).currentTextColor)
        assertEquals(accent, text(episodes, 1, R.id.te).currentTextColor)
    }

    @Test
    fun rankAndMatchRowsShowNameScoreOrNoScoreAndDetails() {
        val ranked = RankItemBean.ListBean().apply { vod_name = "Deep Blue"; vod_douban_score = "9.0"; vod_actor = "Lee"; vod_year = "2020" }
        val rank = RankItemAdapter().apply { setList(listOf(ranked)) }
        // The score shows as given, while sw and u8 are expected to hold strings h5 and hf
        // formatted with the actor and the year.
        assertEquals("9.0", text(rank, 0, R.id.to).text)
        assertEquals(activity.getString(R.string.h5, "Lee"), text(rank, 0, R.id.sw).text)
        assertEquals(activity.getString(R.string.hf, "2020"), text(rank, 0, R.id.u8).text)

        val match = VodMatchAdapter().apply { setList(listOf(VodMatchBean.ListBean().apply { vod_name = "Quiet" })) }
        assertEquals("Quiet", text(match, 0, R.id.tl).text)
        // A match bean with no score is expected to show string gh in to.
        assertEquals(activity.getString(R.string.gh), text(match, 0, R.id.to).text)
    }
}
