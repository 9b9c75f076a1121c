/*
 * Covers the download screens. The start helpers and their intent extras are checked first, then
 * screen setup stopping at the layouts' root tags. DownloadActivity's task list is then run
 * against real downloads from local MockWebServer instances. VideoDownloader is a single shared
 * instance. After each test, tearDown deletes every task, shuts each server down and clears the
 * listener, so no test sees another's downloads.
 */
package chinese.movie.duck.screen.main.mine.download

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.adapter.hostList
import app.adapter.row
import app.download.RangeDispatcher
import app.download.list.DownloadTaskAdapter
import chinese.movie.duck.bean.VodPlayInfo
import chinese.movie.duck.screen.MainActivity
import chinese.movie.duck.screen.play.line.episode.EpisodeDownloadActivity
import com.jeffmony.downloader.model.VideoTaskItem
import downloader.VideoDownloader
import downloader.awaitMain
import downloader.videoServer
import gimy.skits.download.reel.R
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaScannerConnection
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadScreensTest {
    /**
     * The shared downloader; tearDown undoes whatever each test adds to it.
     */
    private val downloader = VideoDownloader.getInstance()
    /**
     * Every server that serve starts is kept here for shutdown.
     */
    private val servers = ArrayList<MockWebServer>()

    @After
    fun tearDown() {
        // The items are copied with toList first, so deleting tasks does not change the list being
        // walked.
        downloader.getDownloadItems().toList().forEach { downloader.deleteTask(it) }
        servers.forEach { it.shutdown() }
        downloader.setDownloadListener(null)
    }

    /**
     * Starts a server with range support for a video of the given byte size at /v.mp4 and returns
     * its URL. The running task below is served throttled.
     */
    private fun serve(size: Int, throttled: Boolean = false) =
        videoServer(RangeDispatcher.video(size), throttled = throttled).also { servers += it }.url("/v.mp4").toString()

    @Test
    fun startsBuildTheirIntentsAndLaunchingStopsAtTheHiddenRootTag() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        DownloadActivity.start(host)
        val downloads = shadowOf(host).nextStartedActivity
        DownloadActivity.startOpenFirst(host)
        val openFirst = shadowOf(host).nextStartedActivity
        assertEquals(DownloadActivity::class.java.name, openFirst.component!!.className)
        // start leaves OPEN_FIRST unset, which reads as false; only startOpenFirst sets it true.
        assertFalse(downloads.getBooleanExtra(DownloadActivity.OPEN_FIRST, false))
        assertTrue(openFirst.getBooleanExtra(DownloadActivity.OPEN_FIRST, false))

        EpisodeDownloadActivity.start(host, "Film", "https://example.org/cover.jpg", mutableListOf(VodPlayInfo(), VodPlayInfo()), 1)
        val episodes = shadowOf(host).nextStartedActivity
        assertEquals(EpisodeDownloadActivity::class.java.name, episodes.component!!.className)
        // name, cover, lines and index go under one hidden (empty) key, so the index, put last, stays
        assertEquals(1, episodes.getIntExtra("", -1))

        val downloadsStop = assertThrows(IllegalArgumentException::class.java) {
            Robolectric.buildActivity(DownloadActivity::class.java, openFirst).setup()
        }
        // DownloadActivity and EpisodeDownloadActivity each stop at their own layout tag.
        assertEquals("layout/ak_0", downloadsStop.message)
        val episodesStop = assertThrows(IllegalArgumentException::class.java) {
            Robolectric.buildActivity(EpisodeDownloadActivity::class.java, episodes).setup()
        }
        assertEquals("layout/al_0", episodesStop.message)
    }

    @Test
    fun listShowsRunningAndFinishedTasksAndTheirTapsAndMenuActOnThem() {
        // MainActivity hands the downloads its listener, which marks a finished file and hands it to the media scanner
        downloader.setDownloadListener(Robolectric.buildActivity(MainActivity::class.java).get().downloadListener)
        // A 10 000-byte download; view type 1 shows the listener has marked it finished.
        val done = VideoTaskItem(serve(10_000))
        downloader.startDownload(done, HashMap())
        awaitMain { done.itemViewType == 1 }
        // The finished file's path is the only path handed to the media scanner.
        assertEquals(setOf(done.filePath), ShadowMediaScannerConnection.getSavedPaths())
        // A throttled 2 000 000-byte download, still running while the list is checked.
        val running = VideoTaskItem(serve(2_000_000, throttled = true))
        downloader.startDownload(running, HashMap())
        awaitMain { running.taskState == VideoDownloader.DOWNLOADING }

        val adapter = DownloadTaskAdapter()
        val list = hostList(adapter)
        val host = list.context as AppCompatActivity
        adapter.setList(downloader.getDownloadItems())
        // The downloader lists the running task before the finished one, with item types 0 and 1.
        assertEquals(listOf(running, done), adapter.data)
        assertEquals(listOf(0, 1), adapter.data.map { it.itemType })

        // a tap pauses a running task and resumes it
        DownloadActivity.onTaskClick(host, running)
        adapter.notifyItemChanged(0)
        shadowOf(getMainLooper()).idle()
        assertEquals(host.getString(R.string.cm), list.row(0).findViewById<TextView>(R.id.tx).text)
        // A second tap resumes the task, which goes back to DOWNLOADING.
        DownloadActivity.onTaskClick(host, running)
        awaitMain { running.taskState == VideoDownloader.DOWNLOADING }

        // the menu of a finished file offers share but not download again, and deletes it
        val pop = DownloadActivity.showMore(host, list.row(1), adapter, done)
        assertEquals(View.VISIBLE, pop.findViewById<View>(R.id.tr).visibility)
        assertEquals(View.GONE, pop.findViewById<View>(R.id.tm).visibility)
        // Clicking t6 deletes the task: it leaves the adapter and the downloader, and its file is
        // removed from disk.
        pop.findViewById<View>(R.id.t6).performClick()
        assertEquals(listOf(running), adapter.data)
        assertFalse(downloader.containsTask(done))
        assertFalse(File(done.filePath).exists())
    }
}
