/*
 * Exercises the app.http client, built through ClientConfig.Builder, against a local
 * MockWebServer. It covers synchronous and enqueued calls, headers and bodies in both directions,
 * interceptor order and a read timeout. It also covers reading a closed body, copies made by
 * toBuilder, release of the request limit after a failing interceptor, and bodyless DELETE and
 * HEAD. A fresh server is started before each test and shut down after it.
 */
package app.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.http.Call;
import app.http.Callback;
import app.http.ClientConfig;
import app.http.Interceptor;
import app.http.MediaType;
import app.http.Request;
import app.http.RequestBody;
import app.http.Response;
import app.http.ResponseBody;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    /**
     * Each request points at the running server; callers add the method, headers and body before
     * build.
     */
    private Request.RequestBuilder request(String path) {
        return new Request.RequestBuilder().url(server.url(path).toString());
    }

    @Test
    public void getReturnsStatusHeadersAndBody() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(201).addHeader("X-Reply", "r").setBody("hello"));
        ClientConfig client = new ClientConfig.Builder().build();

        Response response = client.newCall(request("/get").addHeader("X-Ask", "a").get().build()).execute();

        assertEquals(201, response.code());
        assertTrue(response.isSuccessful());
        assertEquals("r", response.header("X-Reply", null));
        // string() returns the body followed by a newline, so the server's "hello" reads as
        // "hello\n".
        assertEquals("hello\n", response.body().string());
        RecordedRequest recorded = server.takeRequest();
        assertEquals("GET", recorded.getMethod());
        assertEquals("a", recorded.getHeader("X-Ask"));
    }

    @Test
    public void enqueuedPostSendsBodyAndContentType() throws Exception {
        server.enqueue(new MockResponse().addHeader("X-Reply", "p").setBody("done"));
        ClientConfig client = new ClientConfig.Builder().build();
        final CountDownLatch latch = new CountDownLatch(1);
        // Both slots are filled in onResponse on the callback thread, and the latch makes those
        // writes visible before the asserts. onFailure also counts down, so a failure shows as a
        // wrong result instead of a 5 second wait.
        final String[] result = new String[2];

        client.newCall(request("/post").post(RequestBody.create(MediaType.parse("text/plain"), "abc")).build())
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        result[0] = response.code() + " " + response.header("X-Reply", null);
                        result[1] = response.body().string();
                        latch.countDown();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        latch.countDown();
                    }
                });

        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertEquals("200 p", result[0]);
        assertEquals("done\n", result[1]);
        RecordedRequest recorded = server.takeRequest();
        assertEquals("POST", recorded.getMethod());
        assertEquals("text/plain", recorded.getHeader("Content-Type"));
        assertEquals("abc", recorded.getBody().readUtf8());
    }

    @Test
    public void interceptorsRunInOrderAndPassTheirRequestOn() throws Exception {
        server.enqueue(new MockResponse().setBody("x"));
        final List<String> order = new ArrayList<>();
        ClientConfig client = new ClientConfig.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        order.add("first");
                        // The first interceptor adds X-Step and passes the new request on. The
                        // second forwards chain.request() unchanged, so the header reaching the
                        // server proves the second saw the first's request.
                        return chain.proceed(chain.request().newBuilder().addHeader("X-Step", "1").build());
                    }
                })
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        order.add("second");
                        return chain.proceed(chain.request());
                    }
                })
                .build();

        Response response = client.newCall(request("/i").get().build()).execute();

        assertEquals(200, response.code());
        assertEquals("[first, second]", order.toString());
        assertEquals("1", server.takeRequest().getHeader("X-Step"));
    }

    @Test
    public void readTimeoutEndsInIOException() throws Exception {
        // The server holds its headers for 2 seconds against a 200 ms read timeout, so execute
        // fails with an IOException whose message contains "timed out".
        server.enqueue(new MockResponse().setHeadersDelay(2, TimeUnit.SECONDS));
        ClientConfig client = new ClientConfig.Builder().readTimeout(200, TimeUnit.MILLISECONDS).build();
        try {
            client.newCall(request("/slow").get().build()).execute();
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("timed out"));
        }
    }

    @Test
    public void bodyReadAfterCloseEndsAtEndOfStream() throws Exception {
        server.enqueue(new MockResponse().setBody("once"));
        Response response = new ClientConfig.Builder().build().newCall(request("/b").get().build()).execute();
        ResponseBody body = response.body();
        assertEquals("once\n", body.string());
        // bytes() reads until -1, so a 0 here would make it spin forever.
        assertEquals(-1, body.byteStream().read(new byte[8]));
    }

    @Test
    public void toBuilderKeepsInterceptors() throws Exception {
        server.enqueue(new MockResponse());
        ClientConfig client = new ClientConfig.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return chain.proceed(chain.request().newBuilder().addHeader("X-Kept", "yes").build());
            }
        }).build();

        // The copy made by toBuilder still sends X-Kept, so its interceptor list was carried over.
        client.toBuilder().build().newCall(request("/t").get().build()).execute();

        assertEquals("yes", server.takeRequest().getHeader("X-Kept"));
    }

    @Test
    public void callEndedByAThrowingInterceptorLeavesTheLimit() throws Exception {
        server.enqueue(new MockResponse());
        final boolean[] thrown = {false};
        // The interceptor throws only on its first call, and that IllegalStateException reaches
        // the caller as an IOException.
        ClientConfig client = new ClientConfig.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                if (!thrown[0]) {
                    thrown[0] = true;
                    throw new IllegalStateException("refused");
                }
                return chain.proceed(chain.request());
            }
        }).build();
        // With the limit at one, a slot still held by the failed call would leave the second call
        // no room, so its response shows the slot was released.
        client.dispatcher().setMaxRequests(1);
        try {
            client.newCall(request("/l").get().build()).execute();
            fail();
        } catch (IOException expected) {
        }

        assertNotNull(client.newCall(request("/l").get().build()).execute());
    }

    @Test
    public void bodylessDeleteAndHeadKeepTheirMethod() throws Exception {
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        ClientConfig client = new ClientConfig.Builder().build();

        // A null body with DELETE or HEAD still sends the given method.
        client.newCall(request("/d").method("DELETE", null).build()).execute();
        client.newCall(request("/h").method("HEAD", null).build()).execute();

        assertEquals("DELETE", server.takeRequest().getMethod());
        assertEquals("HEAD", server.takeRequest().getMethod());
    }
}
