/*
 * Drives GetRequest and PostRequest against a local MockWebServer over a real OkHttpClient,
 * checking both the blocking execute() path and the callback-based enqueue() path. Each test
 * queues scripted responses on the server in the order its requests consume them, so the first
 * request made gets the first queued response. The nested Outcome callback lets a test wait on an
 * enqueued request with a latch and records whichever result, success or failure, arrived. The
 * server starts on a loopback address before each test and is shut down after it.
 */
package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ad.network.NetResponse;
import callback.HttpCallback;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.GzipSource;
import okio.Okio;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestExecutorTest {

    private final MockWebServer server = new MockWebServer();
    private final OkHttpClient client = new OkHttpClient();

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port, and the tests read it back through
        // server.url, so no port number is fixed.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    /** Waits for the one callback an enqueued request makes. */
    static class Outcome implements HttpCallback {
        /**
         * Count of one: the first callback of either kind releases await(), and a later countDown
         * on the spent latch changes nothing.
         */
        final CountDownLatch latch = new CountDownLatch(1);
        /**
         * Only the field for the callback that fired is set; the other stays null, which is how a
         * test tells the success path from the failure path.
         */
        NetResponse response;
        IOException error;

        @Override
        public void onSuccess(BaseRequest request, NetResponse response) {
            this.response = response;
            latch.countDown();
        }

        @Override
        public void onFail(BaseRequest request, IOException e) {
            error = e;
            latch.countDown();
        }

        Outcome await() throws InterruptedException {
            // Fails the test instead of hanging when no callback comes within five seconds; a
            // successful await also makes the fields written on the callback thread visible to the
            // test thread.
            assertTrue(latch.await(5, TimeUnit.SECONDS));
            return this;
        }
    }

    @Test
    public void getExecuteAndEnqueueReportBodyAndErrorStatus() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        // The second queued response serves the later enqueue(): a 500 still arrives through
        // onSuccess, carrying isSuccess() false, not through onFail.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("bad"));
        GetRequest request = new GetRequest(client);
        request.setUrl(server.url("/v1/list?a=1").toString());
        // The space must be encoded on the way out and decoded back by the server, and the query
        // already in the URL must survive next to the added parameter.
        request.addQueryParam("q", "a b");

        NetResponse response = request.execute();
        assertTrue(response.isSuccess());
        assertEquals("ok", response.getBody());
        RecordedRequest recorded = server.takeRequest();
        assertTrue(recorded.getPath(), recorded.getPath().startsWith("/v1/list?"));
        assertEquals("a b", recorded.getRequestUrl().queryParameter("q"));
        assertEquals("1", recorded.getRequestUrl().queryParameter("a"));
        // GetRequest adds this header by itself; the test never sets it.
        assertEquals("no-cache", recorded.getHeader("Cache-Control"));

        Outcome outcome = new Outcome();
        request.enqueue(outcome);
        NetResponse failed = outcome.await().response;
        assertFalse(failed.isSuccess());
        assertEquals(500, failed.getStatusCode());
        assertEquals("bad", failed.getBody());
    }

    @Test
    public void postExecuteAndEnqueueReportBodyAndErrorStatus() throws Exception {
        server.enqueue(new MockResponse().setBody("posted"));
        server.enqueue(new MockResponse().setResponseCode(404));
        PostRequest request = new PostRequest(client);
        request.setUrl(server.url("/post").toString());
        request.addHeader("X-Ask", "a");
        // The text is sent unchanged, with a JSON content type in UTF-8, as the recorded body and
        // header show.
        request.setJsonStringBody("{\"k\":1}");

        NetResponse response = request.execute();
        assertTrue(response.isSuccess());
        assertEquals("posted", response.getBody());
        RecordedRequest recorded = server.takeRequest();
        assertEquals("{\"k\":1}", recorded.getBody().readUtf8());
        assertEquals("application/json; charset=utf-8", recorded.getHeader("Content-Type"));
        assertEquals("a", recorded.getHeader("X-Ask"));

        Outcome outcome = new Outcome();
        request.enqueue(outcome);
        NetResponse failed = outcome.await().response;
        assertFalse(failed.isSuccess());
        assertEquals(404, failed.getStatusCode());
    }

    @Test
    public void withoutServerBothExecutorsReportFailure() throws Exception {
        // The URL is taken before shutdown, so it names a port where nothing listens any more and
        // every connection attempt fails.
        String url = server.url("/gone").toString();
        server.shutdown();
        GetRequest get = new GetRequest(client);
        get.setUrl(url);
        PostRequest post = new PostRequest(client);
        post.setUrl(url);
        post.setJsonBody("{}", true);

        // When blocking, the two executors report a failed connection differently: GET returns
        // null, while POST returns a response whose status is 5001. Through enqueue, both call
        // onFail with an IOException.
        assertNull(get.execute());
        assertEquals(5001, post.execute().getStatusCode());
        Outcome getOutcome = new Outcome();
        get.enqueue(getOutcome);
        assertNotNull(getOutcome.await().error);
        Outcome postOutcome = new Outcome();
        post.enqueue(postOutcome);
        assertNotNull(postOutcome.await().error);
    }

    @Test
    public void emptyGzipJsonBodyIsSentAsEmptyObject() throws Exception {
        server.enqueue(new MockResponse());
        PostRequest request = new PostRequest(client);
        request.setUrl(server.url("/gz").toString());
        // An empty body with gzip switched on is replaced by an empty JSON object before
        // compression.
        request.setJsonBody("", true);

        assertTrue(request.execute().isSuccess());
        RecordedRequest recorded = server.takeRequest();
        assertEquals("gzip", recorded.getHeader("Content-Encoding"));
        // GzipSource undoes the compression that the Content-Encoding header announces, giving
        // back the plain body.
        assertEquals("{}", Okio.buffer(new GzipSource(recorded.getBody())).readUtf8());
    }
}
