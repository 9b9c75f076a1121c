/*
 * Checks the singleton video downloader end to end against local HTTP servers that serve a
 * generated video, with and without byte ranges and optionally throttled so a download can be
 * paused midway. The tests start items through the downloader and run the main looper with
 * awaitMain until the item's state changes. They then compare the saved file with the served bytes
 * and check the event names that EventLog records in order. Servers built for a test are added to
 * servers so tearDown shuts them down, and tearDown also deletes every task, because the
 * downloader instance outlives each test.
 */
package downloader

import android.os.Looper.getMainLooper
import app.download.RangeDispatcher
import app.download2.VideoDownloadTask
import chinese.movie.duck.MovieApp
import com.jeffmony.downloader.model.VideoTaskItem
import listener.DownloadCallback
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.AppStorage
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/** Records the downloader's events by name, as the main screen's listener receives them. */
class EventLog : DownloadCallback() {
    /**
     * Keeps every callback in arrival order, with repeats, so tests either compare the whole list
     * or reduce it with distinct or filter.
     */
    val events = ArrayList<String>()
    override fun onDownloadDefault(item: VideoTaskItem) { events += "default" }
    override fun onDownloadPending(item: VideoTaskItem) { events += "pending" }
    override fun onDownloadPrepare(item: VideoTaskItem) { events += "prepare" }
    override fun onDownloadStart(item: VideoTaskItem) { events += "start" }
    override fun onDownloadProgress(item: VideoTaskItem) { events += "progress" }
    override fun onDownloadSpeed(item: VideoTaskItem) { events += "speed" }
    override fun onDownloadPause(item: VideoTaskItem) { events += "pause" }
    override fun onDownloadError(item: VideoTaskItem) { events += "error" }
    override fun onDownloadSuccess(item: VideoTaskItem) { events += "success" }
}

/** Runs the main looper until [done] holds, for at most 20 s. */
fun awaitMain(done: () -> Boolean) {
    // The deadline is fixed once, so a condition that never holds fails after 20 s rather than
    // looping forever.
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        // Idling the shadow main looper runs whatever has been posted to it, so state changes and
        // listener calls delivered on the main thread become visible to done.
        shadowOf(getMainLooper()).idle()
        if (done()) return
        // Throws IllegalStateException with "timed out" once the deadline has passed.
        check(System.currentTimeMillis() < end) { "timed out" }
        // The short sleep lets the download and server threads make progress between checks.
        Thread.sleep(10)
    }
}

/** Serves [body] as an mp4, with or without byte ranges, slowly when [throttled]. */
fun videoServer(body: ByteArray, ranges: Boolean = true, throttled: Boolean = false) = MockWebServer().apply {
    dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            // With ranges, each request is answered by a RangeDispatcher over the same body;
            // otherwise every request, ranged or not, gets the whole body as video/mp4.
            val response = if (ranges) RangeDispatcher(body).dispatch(request)
            else MockResponse().addHeader("Content-Type", "video/mp4").setBody(Buffer().write(body))
            // throttleBody sends 2048 bytes and then pauses 20 ms, so a single 400 000-byte stream
            // needs about 196 pauses, roughly 3.9 s, which leaves time to pause during a transfer.
            return if (throttled) response.throttleBody(2048, 20, TimeUnit.MILLISECONDS) else response
        }
    }
    // Port 0 lets the system choose a free port on the loopback address, and url() later reports
    // it.
    start(java.net.InetAddress.getByName("127.0.0.1"), 0)
}

@RunWith(RobolectricTestRunner::class)
class VideoDownloaderTest {
    /**
     * The same downloader instance is shared across tests, which is why tearDown detaches the
     * listener and deletes every remaining task.
     */
    private val downloader = VideoDownloader.getInstance()
    /**
     * JUnit builds a new test instance for each test, so each test gets a fresh EventLog
     * registered as the downloader's listener.
     */
    private val log = EventLog().also { downloader.setDownloadListener(it) }
    private val servers = ArrayList<MockWebServer>()

    @After
    fun tearDown() {
        downloader.setDownloadListener(null)
        // A copy of the items is iterated, so the loop is not disturbed if deleteTask removes
        // items from the downloader's collection.
        downloader.getDownloadItems().toList().forEach { downloader.deleteTask(it) }
        servers.forEach { it.shutdown() }
    }

    /**
     * Registers the new server for shutdown and returns the URL of its /video.mp4 path.
     */
    private fun serve(body: ByteArray, ranges: Boolean = true, throttled: Boolean = false) =
        videoServer(body, ranges, throttled).also { servers += it }.url("/video.mp4").toString()

    @Test
    fun startedDownloadEndsWithTheFileInTheDownloadDirItsSizeAndState() {
        val body = RangeDispatcher.video(300_001)
        // Runs the same checks once against a range-capable server and once against a whole-body
        // server, clearing the log between the two passes.
        for (ranges in listOf(true, false)) {
            log.events.clear()
            // Each pass starts its own server, so the URL differs and the containsTask check in
            // the second pass is not already satisfied by the first item.
            val item = VideoTaskItem(serve(body, ranges))
            downloader.startDownload(item, HashMap())
            // The item is already in the app's downloading-task list as soon as startDownload
            // returns, before any looper idling.
            assertTrue(MovieApp.getInstance().getDownloadingTasks().contains(item))
            awaitMain { item.taskState == VideoDownloader.SUCCESS }

            val file = File(item.filePath)
            // The finished file is placed directly in the app's download directory.
            assertEquals(AppStorage.getDownloadDir(), file.parentFile)
            assertEquals(".mp4", item.suffix)
            assertArrayEquals(body, file.readBytes())
            assertEquals(300_001L, item.totalSize)
            assertEquals(100, item.percentInt)
            // distinct collapses the repeated progress and speed events and keeps first
            // occurrences in order, so this checks the order in which each kind first appeared and
            // that pause, error and default never occurred.
            assertEquals(listOf("pending", "prepare", "start", "progress", "speed", "success"), log.events.distinct())
            // On success the item has been removed from the downloading-task list.
            assertFalse(MovieApp.getInstance().getDownloadingTasks().contains(item))
            // The lookup uses a new item that carries only the URL, so the task is found by URL
            // rather than by object identity.
            assertTrue(downloader.containsTask(VideoTaskItem(item.url)))
        }
    }

    @Test
    fun pauseThenResumeFinishesTheSameFile() {
        val body = RangeDispatcher.video(400_000)
        // The server is kept so its requests can be read afterwards, and throttling keeps the
        // transfer running long enough to pause it.
        val server = videoServer(body, throttled = true).also { servers += it }
        val item = VideoTaskItem(server.url("/video.mp4").toString())
        downloader.startDownload(item, HashMap())
        // Waiting for DOWNLOADING makes the pause arrive while data is flowing, not during setup.
        awaitMain { item.taskState == VideoDownloader.DOWNLOADING }

        downloader.pauseDownloadTask(item)
        // The state is checked without idling the looper, so pauseDownloadTask sets PAUSE before
        // it returns.
        assertEquals(VideoDownloader.PAUSE, item.taskState)
        Thread.sleep(200) // the read loops stop at their next read
        downloader.resumeDownloadTask(item)
        awaitMain { item.taskState == VideoDownloader.SUCCESS }

        assertArrayEquals(body, File(item.filePath).readBytes())
        // Filtering to pause and prepare gives [prepare, pause, prepare]; dropping the initial
        // prepare leaves exactly one pause followed by the prepare of the resumed run.
        assertEquals(listOf("pause", "prepare"), log.events.filter { it == "pause" || it == "prepare" }.drop(1))
        // the resumed ranges start where the paused ones stopped
        val starts = (0 until server.requestCount).mapNotNull { server.takeRequest().getHeader("Range") }
            .map { it.substringAfter("=").substringBefore("-").toLong() }
        // Range starts that are multiples of 100 000 are counted as fresh ranges; a start anywhere
        // else shows a range continued from the offset where it was paused.
        assertTrue(starts.any { it % 100_000 != 0L })
    }

    @Test
    fun failingUrlEndsInError() {
        val server = MockWebServer().also { servers += it }
        server.dispatcher = object : Dispatcher() {
            // Every request gets a 404, whatever its path or headers.
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(404)
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        val item = VideoTaskItem(server.url("/missing.mp4").toString())
        downloader.startDownload(item, HashMap())
        awaitMain { item.taskState == VideoDownloader.ERROR }

        // The full list is compared without distinct, so no start or progress event may appear
        // before the error.
        assertEquals(listOf("pending", "prepare", "error"), log.events)
        // No file path is recorded for a failed download.
        assertEquals(null, item.filePath)
        // Unlike a successful one, the failed item stays in the downloading-task list.
        assertTrue(MovieApp.getInstance().getDownloadingTasks().contains(item))
    }

    /** Serves [body] slowly to the probe, saying it takes ranges when [ranges]; later plain requests answer [plainCode], ranged ones [rangeCode]. */
    private fun answering(body: ByteArray, ranges: Boolean, plainCode: Int, rangeCode: Int) = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // requestCount already includes the current request, so only the first plain
                // request, the probe, is answered 200; later plain requests get plainCode and any
                // request with a Range header gets rangeCode.
                val code = if (request.getHeader("Range") != null) rangeCode else if (requestCount > 1) plainCode else 200
                val response = MockResponse().setResponseCode(code).addHeader("Content-Type", "video/mp4")
                if (ranges) response.addHeader("Accept-Ranges", "bytes")
                // Only a 200 response carries the video; any other code carries a short "error"
                // body, and every response is sent 8192 bytes at a time with 20 ms pauses.
                return response.setBody(Buffer().write(if (code == 200) body else "error".toByteArray()))
                    .throttleBody(8192, 20, TimeUnit.MILLISECONDS)
            }
        }
        start(java.net.InetAddress.getByName("127.0.0.1"), 0)
    }.also { servers += it }

    @Test
    fun refusedRangesFallBackToOneWholeRequestAndAnErrorPageIsNoVideo() {
        val body = RangeDispatcher.video(300_001)
        // the four ranges answered 500: one whole-file request brings the video
        val server = answering(body, ranges = true, plainCode = 200, rangeCode = 500)
        val item = VideoTaskItem(server.url("/video.mp4").toString())
        downloader.startDownload(item, HashMap())
        awaitMain { item.taskState == VideoDownloader.SUCCESS }
        assertArrayEquals(body, File(item.filePath).readBytes())
        // Exactly two plain requests were made: the probe and the single whole-file fallback.
        assertEquals(2, (0 until server.requestCount).count { server.takeRequest().getHeader("Range") == null })

        // the whole-file request answered 404: an error, and no file
        val failing = VideoTaskItem(answering(body, ranges = false, plainCode = 404, rangeCode = 206).url("/video.mp4").toString())
        downloader.startDownload(failing, HashMap())
        awaitMain { failing.taskState == VideoDownloader.ERROR }
        // The error page is not kept as the item's file.
        assertEquals(null, failing.filePath)
    }

    @Test
    fun pausedWholeFileFallbackResumesToTheEnd() {
        // the server says it takes ranges but answers each with the whole file
        val body = RangeDispatcher.video(300_001)
        // Each ranged request is answered 200 with the whole video, so the download has to treat a
        // range answer as the entire file.
        val item = VideoTaskItem(answering(body, ranges = true, plainCode = 200, rangeCode = 200).url("/video.mp4").toString())
        downloader.startDownload(item, HashMap())
        awaitMain { item.taskState == VideoDownloader.DOWNLOADING }

        downloader.pauseDownloadTask(item)
        // As in the ranged pause test, the pause gets time to stop the running reads before the
        // resume.
        Thread.sleep(200)
        downloader.resumeDownloadTask(item)
        awaitMain { item.taskState == VideoDownloader.SUCCESS }
        // The resumed transfer must run to the end of the whole file, not only to the end of the
        // range being read.
        assertArrayEquals(body, File(item.filePath).readBytes())
    }

    @Test
    fun taskResumedAfterAnErrorDownloadsAgain() {
        val body = RangeDispatcher.video(300_001)
        // The dispatcher runs on the server's threads, so the switch is an AtomicBoolean that the
        // test flips between the two runs.
        val up = AtomicBoolean(false)
        val server = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) =
                    if (up.get()) RangeDispatcher(body).dispatch(request) else MockResponse().setResponseCode(404)
            }
            start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        }.also { servers += it }
        // The task is driven directly rather than through the downloader, and its callbacks are
        // collected in a blocking queue instead of through the main looper.
        val task = VideoDownloadTask(VideoTaskItem(server.url("/video.mp4").toString()), HashMap())
        val ends = LinkedBlockingQueue<String>()
        task.setListener(object : callback.DownloadCallback {
            override fun onProgress(percent: Float, current: Long, total: Long, speed: Float) {}
            override fun onRestart(url: String) {}
            override fun onFinish(total: Long) { ends += "finish" }
            override fun onSuccess() {}
            override fun onError(e: Exception) { ends += "error" }
        })
        task.start()
        // poll waits up to 20 s and returns null on timeout, which fails the comparison.
        assertEquals("error", ends.poll(20, TimeUnit.SECONDS))

        up.set(true)
        // Resuming after the server has been switched on must request the video again rather than
        // keep the earlier failure.
        task.resume()
        // Only onFinish and onError are recorded, so the next event after the resume must be the
        // finish.
        assertEquals("finish", ends.poll(20, TimeUnit.SECONDS))
        assertArrayEquals(body, File(task.taskItem.filePath).readBytes())
    }
}
