/*
 * Drives ImageLoaderImpl end to end against a local MockWebServer that serves two solid-colour 8x8
 * PNGs, red and blue, and answers 404 to any other path. Tests start requests through start or
 * load, which collect results on the worker thread through a queue. They then inspect the result's
 * source, the bitmap pixels, the server's request count and the engine's memory, byte-array and
 * disk caches. While holdBlue is set, the blue response is held on the release latch, which keeps
 * a fetch in flight. stop opens the latch, stops the loader's executor and shuts the server down
 * after each test.
 */
package app.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import api.ImageLoader;
import api.ImageCallback;
import api.LoadResult;
import api.RequestBuilder;
import api.RequestParams;
import api.ResultType;
import api.ThreadMode;

import app.diskcache.CacheParams;

import display.DisplayParams;

import util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderImplTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * Each array is a whole PNG file, so what getStream returns can be compared byte for byte with
     * what the server sent.
     */
    private final byte[] red = png(0xFFFF0000);
    private final byte[] blue = png(0xFF0000FF);
    /**
     * Opened once, by the in-flight test or by stop; until then a held /blue.png request waits up
     * to 10 seconds in the dispatcher.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * volatile because the test thread sets it and the server's dispatcher thread reads it.
     */
    private volatile boolean holdBlue;
    private MockWebServer server;
    /**
     * Kept by create so stop can shut down the executor of whichever loader the test built.
     */
    private ImageLoaderImpl loader;

    @Before
    public void serve() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (request.getPath().equals("/red.png")) {
                    return new MockResponse().setBody(new Buffer().write(red));
                }
                if (request.getPath().equals("/blue.png")) {
                    if (holdBlue) {
                        release.await(10, TimeUnit.SECONDS);
                    }
                    return new MockResponse().setBody(new Buffer().write(blue));
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        // Port 0 lets the system pick a free port; url() then builds addresses on it.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stop() throws Exception {
        // Opening the latch first lets a held dispatch return, so the server shutdown is not left
        // waiting on it; shutdownNow interrupts any worker still blocked on a fetch.
        release.countDown();
        if (loader != null) {
            loader.engine.getExecutor().shutdownNow();
        }
        server.shutdown();
    }

    /**
     * An 8x8 ARGB_8888 bitmap takes 8*8*4 = 256 bytes in memory, the figure the LRU test sizes its
     * caches by.
     */
    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private String url(String path) {
        return server.url(path).toString();
    }

    /**
     * A null config makes the loader use its defaults, including the directory
     * CacheParams.getInstance() reports.
     */
    private ImageLoaderImpl create(ImageConfig config) {
        loader = (ImageLoaderImpl) ImageLoaderImpl.create(context, config);
        return loader;
    }

    /** Starts the request with a callback on the worker; the queue gets its LoadResult or error code. */
    private static BlockingQueue<Object> start(RequestBuilder builder) {
        final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
        builder.setCallbackWithPriority(new ImageCallback() {
            @Override
            public void onSuccess(LoadResult result) {
                results.add(result);
            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                results.add(code);
            }
        }, ThreadMode.WORKER);
        return results;
    }

    private static LoadResult load(RequestBuilder builder) throws InterruptedException {
        // poll returns null after 10 seconds without a result, or an Integer when onFailure ran,
        // so the assertion message shows which of the two happened.
        Object result = start(builder).poll(10, TimeUnit.SECONDS);
        assertTrue("not loaded: " + result, result instanceof LoadResult);
        return (LoadResult) result;
    }

    @Test
    public void loadsAUrlIntoAnImageView() throws Exception {
        ImageView view = new ImageView(context);
        create(null).load(url("/red.png")).into(view);

        // The loop idles the main looper every 10 ms so work posted to it can run, until a
        // drawable appears or 10 seconds pass; the pixel at (3, 3) then confirms the red image
        // arrived.
        long end = System.currentTimeMillis() + 10000;
        while (view.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(8, shown.getWidth());
        assertEquals(0xFFFF0000, shown.getPixel(3, 3));
    }

    @Test
    public void aSecondLoadComesFromMemoryAndAfterClearingMemoryFromDisk() throws Exception {
        create(null);
        String url = url("/red.png");
        LoadResult first = load(loader.load(url));
        assertFalse(first.isFromCache());
        assertEquals(200, first.getStatusCode());
        assertEquals(url, first.getKey());

        // The same Bitmap instance means the memory cache answered. Clearing memoryCaches then
        // forces a disk read, which decodes a new Bitmap with the same pixels. A request count of
        // 1 shows neither repeat reached the server.
        LoadResult second = load(loader.load(url));
        assertTrue(second.isFromCache());
        assertSame(first.getData(), second.getData());

        loader.engine.memoryCaches.clear();
        LoadResult third = load(loader.load(url));
        assertTrue(third.isFromCache());
        assertNotSame(first.getData(), third.getData());
        assertEquals(0xFFFF0000, ((Bitmap) third.getData()).getPixel(3, 3));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void getStreamAndIsCachedAnswerForCachedAndUncachedUrls() throws Exception {
        create(null);
        String cached = url("/red.png");
        String uncached = url("/blue.png");
        load(loader.load(cached));
        // With a null config the disk cache lives in the default CacheParams directory, which
        // isCached is asked about below.
        String directory = CacheParams.getInstance().getDirectory().getPath();

        // getStream gives back exactly the bytes the server sent, and null for a URL never loaded.
        // isCached is true only for the loaded URL, and only in the directory that holds it.
        InputStream in = loader.getStream(cached, null);
        assertArrayEquals(red, new Buffer().readFrom(in).readByteArray());
        assertNull(loader.getStream(uncached, null));
        assertTrue(loader.isCached(cached, null, directory));
        assertFalse(loader.isCached(uncached, null, directory));
        assertFalse(loader.isCached(cached, null, new File(context.getCacheDir(), "other").getPath()));
    }

    @Test
    public void aCancelledRequestSetsNothing() throws Exception {
        // The executor's one thread is parked on busy, so the loader's task waits in its queue
        // while canceled is set. Opening busy and awaiting termination then lets that task run to
        // its end before the checks.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        final CountDownLatch busy = new CountDownLatch(1);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    busy.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
        });
        ImageView view = new ImageView(context);
        RequestParams request = create(new ImageConfig.Builder().setExecutorService(executor).build())
                .load(url("/red.png")).into(view);
        ((ImageRequest) request).canceled = true;
        busy.countDown();
        executor.shutdown();
        assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));

        shadowOf(Looper.getMainLooper()).idle();
        assertNull(view.getDrawable());
        // No drawable and no server request: the cancelled task ended before fetching anything.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void theLruCachesEvictBySize() throws Exception {
        // Room for one 8x8 bitmap (256 bytes) or one image's bytes, not for two.
        int room = Math.max(256, Math.max(red.length, blue.length)) + 1;
        File directory = new File(context.getCacheDir(), "small");
        create(new ImageConfig.Builder().setDiskCacheConfig(new CacheParams(room, 1 << 20, directory)).build());
        String redUrl = url("/red.png");
        String blueUrl = url("/blue.png");

        // The sequence traces eviction. Loading blue after red pushes red's bitmap out of memory.
        // So a repeat of blue returns the same instance, while red2 comes from disk as a new
        // instance.
        LoadResult red1 = load(loader.load(redUrl));
        LoadResult blue1 = load(loader.load(blueUrl));
        assertSame(blue1.getData(), load(loader.load(blueUrl)).getData());
        LoadResult red2 = load(loader.load(redUrl));
        assertTrue(red2.isFromCache());
        assertNotSame(red1.getData(), red2.getData());

        // With ResultType.RAW the bytes go to the byte-array cache under
        // StringUtils.generateKey(url); after the blue RAW load only blue's entry is left there.
        load(loader.load(redUrl).setDiskCachePolicy(ResultType.RAW));
        assertNotNull(loader.engine.getByteArrayCache(null).get(StringUtils.generateKey(redUrl)));
        assertArrayEquals(blue, (byte[]) load(loader.load(blueUrl).setDiskCachePolicy(ResultType.RAW)).getData());
        assertNull(loader.engine.getByteArrayCache(null).get(StringUtils.generateKey(redUrl)));
        assertNotNull(loader.engine.getByteArrayCache(null).get(StringUtils.generateKey(blueUrl)));
    }

    // Faults of the pipeline

    @Test
    public void requestsRunOnTheEnginesOneExecutor() throws Exception {
        create(null);
        load(loader.load(url("/red.png")));
        load(loader.load(url("/red.png")));
        // load returns once the callback has run, and the task may not have finished yet, so the
        // test waits for the completed count. A count of 2 means the memory hit for the second
        // load also ran as a task on this executor.
        ThreadPoolExecutor executor = (ThreadPoolExecutor) loader.engine.getExecutor();
        long end = System.currentTimeMillis() + 10000;
        while (executor.getCompletedTaskCount() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(2, executor.getCompletedTaskCount());
    }

    @Test
    public void skippingMemoryReadsTheDiskAndSizedLoadsAreScaledDown() throws Exception {
        create(null);
        String url = url("/red.png");
        LoadResult first = load(loader.load(url));
        // The 4x4 request gets a disk-sourced bitmap scaled from 8 to 4 pixels wide. The plain
        // load after it still gets the first instance, so the sized load left the memory entry
        // alone.
        LoadResult skipped = load(loader.load(url).setFadeIn(true).setWidth(4).setHeight(4));
        assertTrue(skipped.isFromCache());
        assertNotSame(first.getData(), skipped.getData());
        assertEquals(4, ((Bitmap) skipped.getData()).getWidth());
        assertSame(first.getData(), load(loader.load(url)).getData());
    }

    @Test
    public void requestsForAUrlInFlightShareOneFetch() throws Exception {
        create(null);
        // Holding /blue.png keeps the first fetch open; takeRequest waits until it has reached the
        // server before the second request starts.
        holdBlue = true;
        String url = url("/blue.png");
        BlockingQueue<Object> first = start(loader.load(url));
        server.takeRequest(10, TimeUnit.SECONDS);
        BlockingQueue<Object> second = start(loader.load(url));
        long end = System.currentTimeMillis() + 10000;
        // Requests for one URL are grouped under the URL followed by the result type; two members
        // mean the second request joined the first instead of starting its own fetch.
        while (loader.engine.getRequestGroups().get(url + ResultType.AUTO).size() < 2
                && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        release.countDown();

        LoadResult one = (LoadResult) first.poll(10, TimeUnit.SECONDS);
        LoadResult two = (LoadResult) second.poll(10, TimeUnit.SECONDS);
        // The joined request also gets the network result, not a cache hit. One server request
        // served both, and the group is removed once they are answered.
        assertFalse(two.isFromCache());
        assertEquals(0xFF0000FF, ((Bitmap) two.getData()).getPixel(1, 1));
        assertNotNull(one);
        assertEquals(1, server.getRequestCount());
        assertTrue(loader.engine.getRequestGroups().isEmpty());
    }

    @Test
    public void aFailedFetchReportsToTheCallbackAndCachesNothing() throws Exception {
        create(null);
        String url = url("/missing.png");
        // The 404 is reported as code 0 and leaves nothing for getStream; a builder made from null
        // with only a URL fails with code 1005.
        assertEquals(0, start(loader.load(url)).poll(10, TimeUnit.SECONDS));
        assertNull(loader.getStream(url, null));
        assertEquals(1005, start(new ImageRequest.Builder(null).setUrl(url)).poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void displayParamsTakeTheRequestsResourceIdsNotItsRetrySettings() {
        ImageRequest request = new ImageRequest((ImageRequest.Builder) new ImageRequest.Builder(null).setRetryCount(3).setRetryDelay(500));
        request.setLoadingResId(7);
        request.errorResId = 9;

        // Distinct values, 3 and 500 for retries against 7 and 9 for the resource ids, make any
        // mix-up show as a wrong number.
        DisplayParams params = create(null).engine.createDisplayParams(request);

        assertEquals(7, params.loadingResId);
        assertEquals(9, params.errorResId);
    }
}
