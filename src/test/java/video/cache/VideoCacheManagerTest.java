/*
 * Checks that VideoCacheManager preloads the first part of an ad video into a file named by its
 * hash, skips a repeated preload, and serves the video through a local proxy URL. The proxy
 * returns the cached bytes and fetches only the rest from the server. A RangeDispatcher server
 * serves a 5000-byte video, and take() reads its requests in order, so each test can see which
 * ranges were asked for.
 */
package video.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ad.model.AdModel;
import ad.model.VideoMaterial;
import app.config.AdSdkConfig;
import app.download.RangeDispatcher;
import app.download.VideoCacheEngine;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoCacheManagerTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * 5000 bytes, of which the first 1000 are preloaded.
     */
    private final byte[] video = RangeDispatcher.video(5000);

    @Before
    public void setUp() throws IOException {
        server.setDispatcher(new RangeDispatcher(video));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The ad SDK config is initialized with the Robolectric application before each test.
        AdSdkConfig.init(RuntimeEnvironment.getApplication(), null);
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    private AdModel model(String hash) {
        VideoMaterial material = new VideoMaterial();
        // Each hash gets its own URL path, so the requests show which model they came from.
        material.setVideoUrl(server.url("/" + hash + ".mp4").toString());
        material.setFileHash(hash);
        material.setSize(video.length);
        // A preload size of 1000 asks for bytes 0 to 999.
        material.setVideoPreloadSize(1000);
        return new AdModel("ad", material, null, 0, 0);
    }

    private RecordedRequest take() throws InterruptedException {
        // Waits up to 10 s and fails with "no request" instead of blocking forever.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertTrue("no request", request != null);
        return request;
    }

    @Test
    public void preloadStoresTheFirstBytesAndSkipsASecondPreload() throws Exception {
        VideoCacheManager manager = VideoCacheManager.getInstance();
        AdModel first = model("first");
        assertTrue(manager.preload(first));
        RecordedRequest request = take();
        assertEquals("/first.mp4", request.getPath());
        // The range is inclusive, so 0-999 is exactly the 1000 preload bytes.
        assertEquals("bytes=0-999", request.getHeader("Range"));

        manager.preload(first);
        manager.preload(model("next"));

        // Preloads run in order, so the next request shows that the second one fetched nothing.
        assertEquals("/next.mp4", take().getPath());
        // The cached file lives in the model's save path, named by the material's file hash.
        byte[] stored = Files.readAllBytes(new File(first.getSavePath(), first.getMaterialFileHash()).toPath());
        assertArrayEquals(Arrays.copyOf(video, 1000), stored);
    }

    @Test
    public void proxyUrlServesTheCachedBytesAndFetchesTheRest() throws Exception {
        VideoCacheManager manager = VideoCacheManager.getInstance();
        AdModel model = model("proxied");
        manager.preload(model);
        take();
        // Waits up to 10 s for a no-op submitted to the cache engine's executor, so the preload
        // queued before it has had its turn before the proxy is asked.
        VideoCacheEngine.getInstance().executor.submit(() -> { }).get(10, TimeUnit.SECONDS);

        String proxyUrl = manager.getProxyUrl(model);
        // The proxy listens on the loopback address.
        assertTrue(proxyUrl, proxyUrl.startsWith("http://127.0.0.1:"));
        HttpURLConnection connection = (HttpURLConnection) new URL(proxyUrl).openConnection();
        connection.setReadTimeout(10000);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        }

        assertEquals(200, connection.getResponseCode());
        // The client receives all 5000 bytes in one 200 response.
        assertArrayEquals(video, body.toByteArray());
        // The server was asked only from byte 1000, so the first 1000 bytes came from the cache
        // and only the remaining 4000 were fetched.
        assertEquals("bytes=1000-", take().getHeader("Range"));
    }
}
