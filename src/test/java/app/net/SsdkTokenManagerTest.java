/*
 * Runs SsdkTokenManager.fetchToken against a local MockWebServer. The first test decodes the
 * posted body, which is Base64 JSON, and checks its token_id against a.meta(303, ...) and its code
 * field. It then expects the delivered token to equal a.meta(302, ...) of the raw reply, with code
 * 200 stored. The second test queues two 500 replies and a good one, then waits for the stored
 * code to become 500.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import androidx.test.core.app.ApplicationProvider;

import com.pgl.ssdk.ces.a;

import java.net.InetAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class SsdkTokenManagerTest {

    private final MockWebServer server = new MockWebServer();
    private final Context context = ApplicationProvider.getApplicationContext();
    private final BlockingQueue<String> delivered = new ArrayBlockingQueue<>(4);

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // code, token and context are static, so each test resets them to the same starting values
        // instead of whatever a previous test left.
        SsdkTokenManager.code = 504;
        SsdkTokenManager.token = "";
        SsdkTokenManager.context = null;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Polls for the condition, moving the clock on a second a round so delayed retries fire. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of one simulated second plus 20 ms of real sleep, so a delay of up to
        // about 1000 seconds on the shadow clock can elapse within roughly 20 seconds of real
        // time.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowSystemClock.advanceBy(1, TimeUnit.SECONDS);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void fetchTokenDeliversTheTokenFromTheServersReply() throws Exception {
        byte[] reply = {(byte) 0xff, (byte) 0xfe, 0};
        server.enqueue(new MockResponse().setBody(new Buffer().write(reply)));
        SsdkTokenManager.fetchToken(context, server.url("/token").toString(), delivered::add);

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        JSONObject payload = new JSONObject(new String(Base64.decode(request.getBody().readUtf8(), Base64.NO_WRAP)));
        assertEquals(a.meta(303, context, null), payload.getString("token_id"));
        assertEquals(102, payload.getInt("code"));
        assertEquals(a.meta(302, context, reply), delivered.poll(10, TimeUnit.SECONDS));
        assertEquals(200, SsdkTokenManager.code);
    }

    @Test
    public void failedRequestIsRetriedOnceThenReported() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("late"));
        SsdkTokenManager.fetchToken(context, server.url("/token").toString(), delivered::add);

        // A code of 500 after two requests shows the failure was retried once and then reported;
        // the third, good reply had not been fetched by then.
        await(() -> SsdkTokenManager.code == 500);
        assertEquals(2, server.getRequestCount());
    }
}
