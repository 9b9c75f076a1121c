package app.net2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import api.FetchRequest;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUrlFetcherTest {

    @Test
    public void loadsTheServedBytes() throws Exception {
        MockWebServer server = new MockWebServer();
        byte[] image = {1, 2, 3, 4, 5};
        server.enqueue(new MockResponse().addHeader("X-Kind", "image").setBody(new Buffer().write(image)));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        final String url = server.url("/i.png").toString();
        try {
            HttpResponse<?> response = (HttpResponse<?>) FetcherFactory.create().load(new FetchRequest() {
                @Override
                public String getUrl() {
                    return url;
                }

                @Override
                public boolean isSkipCache() {
                    return false;
                }

                @Override
                public boolean isUseCache() {
                    return true;
                }
            });

            assertEquals(200, response.getStatusCode());
            assertArrayEquals(image, (byte[]) response.getData());
            assertEquals("image", response.getHeaders().get("X-Kind"));
            // The fetcher reports no progress: the response carries no listener.
            assertNull(response.getListener());
        } finally {
            server.shutdown();
        }
    }
}
