/*
 * The WebViewUtil parser loop and the VideoSniffer workers are tested against a local
 * MockWebServer. Each parser URL is a prefix onto the page URL. startParse loads the first parser,
 * and a finished page moves on to the next after looper time, posting one EmptyHolder once the
 * list runs out. VideoSniffer starts ParseThread workers that read mWaitParseUrlQueue; a restart
 * ends the old workers, and a failed probe is made again. Both objects are shared singletons, so
 * tearDown destroys the web view and each test clears the settings first.
 */
package chinese.movie.duck.sniffer

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.event.EmptyHolder
import app.util2.RxBus
import com.blankj.utilcode.util.SPUtils
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SnifferTest {
    /**
     * Port 0 lets the server pick a free port on the loopback address.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    private val page = server.url("/page").toString()
    /**
     * Parser URLs end in url=, so appending the page URL forms the query value.
     */
    private val parsers = listOf(server.url("/a?url=").toString(), server.url("/b?url=").toString())
    private val web = WebViewUtil.instance
    private val sniffer = VideoSniffer.instance
    private val looper = shadowOf(Looper.getMainLooper())
    private val listener = object : OnSnifferListener {
        override fun onSniffSuccess(bean: WaitParseBean, type: VideoType) {}
    }

    @Before
    fun setUp() {
        // the worker count is read once from the shared hidden ("") settings key: other tests' values must not be there
        SPUtils.getInstance().clear()
    }

    @After
    fun tearDown() {
        web.destroy()
        server.shutdown()
    }

    private fun startParse(parserList: List<String>) {
        // The map keys parser lists by line name, and "line" picks that entry.
        web.startParse(ApplicationProvider.getApplicationContext(), page, "line", hashMapOf("line" to parserList))
        looper.idle()
    }

    private fun candidate(path: String) = WaitParseBean().apply {
        url = server.url(path).toString()
        pageUrl = page
        headMap = hashMapOf("Referer" to page)
    }

    /**
     * This lists live worker threads among every thread in the JVM.
     */
    private fun workers() = Thread.getAllStackTraces().keys.filter { it is VideoSniffer.ParseThread && it.isAlive }

    @Test
    fun everyParserIsLoadedInTurnAndEmptyHolderIsPostedWhenNoneYields() {
        val empties = ArrayList<EmptyHolder>()
        val subscription = RxBus.observe(EmptyHolder::class.java).subscribe { empties.add(it) }
        startParse(parsers)
        val webView = shadowOf(web.mWebView)
        for (parser in parsers) {
            // Worked case: with parser /a?url=, the loaded URL is /a?url= followed by the full
            // page URL.
            assertEquals(parser + page, webView.lastLoadedUrl)
            assertTrue(empties.isEmpty())
            // The page-finished callback is called by hand, because the shadow web view loads
            // nothing.
            webView.webViewClient.onPageFinished(web.mWebView, parser + page)
            // Advancing two seconds runs the delayed work posted after a finished page.
            looper.idleFor(2, TimeUnit.SECONDS)
        }
        looper.idleFor(1, TimeUnit.SECONDS)
        // Exactly one EmptyHolder arrives after the last parser.
        assertEquals(1, empties.size)
        subscription.dispose()
    }

    @Test
    fun restartingTheSnifferEndsThePreviousWorkers() {
        sniffer.startSniffer(listener)
        val previous = workers()
        assertTrue(previous.isNotEmpty())
        sniffer.startSniffer(listener)
        previous.forEach {
            // The 5-second cap makes a stuck worker fail the assertion instead of hanging the
            // test.
            it.join(5000)
            assertFalse(it.isAlive)
        }
    }

    @Test
    fun aCandidateWhoseProbeFailsIsProbedAgain() {
        // The first response drops the connection after the request, and the second succeeds.
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST))
        server.enqueue(MockResponse().setBody("#EXTM3U\n"))
        sniffer.startSniffer(listener)
        sniffer.mWaitParseUrlQueue.add(candidate("/flaky.m3u8"))
        // Two requests arrive on the same path, so the failed probe was made again. Each take
        // waits up to 30 seconds.
        repeat(2) { assertEquals("/flaky.m3u8", server.takeRequest(30, TimeUnit.SECONDS)?.path) }
    }

    @Test
    fun aNewParseStartsAgainAtTheFirstParser() {
        startParse(parsers.take(1))
        // Finishing the only parser, then idling, completes the first parse.
        shadowOf(web.mWebView).webViewClient.onPageFinished(web.mWebView, parsers[0] + page)
        looper.idleFor(3, TimeUnit.SECONDS)
        startParse(parsers)
        // The second parse starts from parsers[0], not from where the first one stopped.
        assertEquals(parsers[0] + page, shadowOf(web.mWebView).lastLoadedUrl)
    }
}
