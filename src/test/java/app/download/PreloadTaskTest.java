/*
 * Runs PreloadTask against a MockWebServer whose RangeDispatcher serves a 3000-byte video, caching
 * into a DiskLruCache under the app's cache directory. The tests check URL fallback, progress
 * reports, the number of URL passes and the HTTP method of a range request.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.cache.DiskLruCache;
import app.database.DownloadDatabase;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreloadTaskTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Each byte follows its index modulo 256, so a cached prefix can be compared byte for byte.
     */
    private final byte[] video = RangeDispatcher.video(3000);
    private DiskLruCache cache;

    @Before
    public void setUp() throws IOException {
        server.setDispatcher(new RangeDispatcher(video));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "preload");
        dir.mkdirs();
        cache = new DiskLruCache(dir);
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    /**
     * The key and raw key are the same, and the URLs are wrapped in a UrlSequence.
     */
    private PreloadTask.Builder task(String key, String... urls) {
        return new PreloadTask.Builder().setCache(cache).setDatabase(DownloadDatabase.getInstance(RuntimeEnvironment.getApplication()))
                .setKey(key).setRawKey(key).setUrls(new UrlSequence(Arrays.asList(urls)));
    }

    @Test
    public void aFailingFirstUrlFallsBackToTheNext() throws Exception {
        MockWebServer down = new MockWebServer();
        down.start(InetAddress.getByName("127.0.0.1"), 0);
        String refused = down.url("/v.mp4").toString();
        // After shutdown the URL points at a port with nothing listening, so connecting to it
        // fails.
        down.shutdown();

        // With a 1000-byte limit, only the first 1000 bytes of the video are expected in the
        // cache.
        task("fallback", refused, server.url("/v.mp4").toString()).setMaxCacheBytes(1000).build().run();

        assertArrayEquals(Arrays.copyOf(video, 1000), Files.readAllBytes(cache.getFile("fallback").toPath()));
        // The refused URL never reaches this server, so it counts a single request.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void progressIsReportedToTheResultCallback() {
        final List<Integer> percents = new ArrayList<>();
        PreloadTask task = task("progress", server.url("/v.mp4").toString()).build();
        task.progressListener = (urls, percent) -> percents.add(percent);
        // Download mode is set through a static call, so it is put back to 0 in finally even when
        // run throws.
        DownloadConfig.setDownloadMode(1);
        try {
            task.run();
        } finally {
            DownloadConfig.setDownloadMode(0);
        }
        assertEquals(100, (int) percents.get(percents.size() - 1));
    }

    @Test
    public void urlsAreTriedForTheConfiguredNumberOfPasses() {
        UrlSequence urls = new UrlSequence(Arrays.asList("a", "b"));
        int tries = 0;
        // next is called after each counted try until hasNext turns false.
        for (; urls.hasNext(); urls.next()) {
            tries++;
        }
        // Two URLs, each tried once per pass.
        assertEquals(2 * DownloadConfig.retryCount, tries);
    }

    @Test
    public void requestRangeSendsTheMethodItIsGiven() throws Exception {
        PreloadTask task = task("head", server.url("/v.mp4").toString()).build();
        task.requestRange(task.urls.next(), 0, -1, "HEAD").getStream();
        // takeRequest blocks until the server has received a request, here the HEAD sent above.
        assertEquals("HEAD", server.takeRequest().getMethod());
    }
}
