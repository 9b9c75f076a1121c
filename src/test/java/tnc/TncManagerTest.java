/*
 * Checks that TncManager fetches its config over HTTPS from the hosts the app provides, trying
 * them in order, and hands the data object to the app's config handler. setUp starts two TLS
 * servers and installs a single-thread executor; manager() registers a Provider and a handler that
 * queues each applied config, then gives the manager an HTTP client that trusts the test
 * certificate. Tests wait on the applied queue and on the manager's requesting and refreshing
 * flags, and use lastAttemptTime and request counts to show that an immediate second refresh is
 * throttled.
 */
package tnc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Address;

import androidx.test.core.app.ApplicationProvider;

import ad.network.AdNetwork;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TncManagerTest {

    /**
     * A successful answer with a data object; the handler receives only the data object, whose
     * ttnet value the tests check.
     */
    private static final String CONFIG = "{\"message\":\"success\",\"data\":{\"ttnet\":\"on\"}}";

    private final MockWebServer first = new MockWebServer();
    private final MockWebServer second = new MockWebServer();
    private final LinkedBlockingQueue<JSONObject> applied = new LinkedBlockingQueue<>();
    private final Context context = ApplicationProvider.getApplicationContext();
    private OkHttpClient client;
    /**
     * Provider reads this field each time getHosts is called, so tests set it before they trigger
     * a refresh.
     */
    private String[] hosts = new String[0];

    @Before
    public void setUp() throws Exception {
        // The manager asks for https: both servers speak TLS with a certificate the client trusts.
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build();
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
        HandshakeCertificates clientCertificates = new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate()).build();
        // This client trusts only the test certificate, which both servers present.
        client = new OkHttpClient.Builder()
                .sslSocketFactory(clientCertificates.sslSocketFactory(), clientCertificates.trustManager()).build();
        for (MockWebServer server : new MockWebServer[] {first, second}) {
            server.useHttps(serverCertificates.sslSocketFactory(), false);
            server.start(InetAddress.getByName("127.0.0.1"), 0);
        }
        // With one thread, refresh jobs run one at a time, and a task submitted later runs only
        // after the jobs queued before it.
        TncManager.setExecutor(new ThreadPoolExecutor(1, 1, 20L, TimeUnit.SECONDS, new LinkedBlockingQueue<>()));
        TncManager.setEnabled(true);
    }

    @After
    public void tearDown() throws Exception {
        first.shutdown();
        second.shutdown();
    }

    private TncManager manager(int appId) {
        TncServiceLocator.AppConfig config = TncServiceLocator.getInstance().getAppConfig(appId);
        config.setAppInfoProvider(new Provider(appId));
        config.setConfigHandler(new TncServiceLocator.ConfigHandler() {
            @Override public void handleConfigUpdate(JSONObject data) { applied.add(data); }
            @Override public void loadLocalConfig() { }
            @Override public void reloadConfig() { }
        });
        TncManager manager = TncServiceLocator.getInstance().getTncManager(appId, context);
        // The manager's HTTP client is replaced so its requests go through the client that trusts
        // the test certificate.
        manager.httpClient = new AdNetwork(client);
        return manager;
    }

    @Test
    public void configComesFromTheFirstHostThatAnswersAndIsThrottled() throws Exception {
        // The first host fails with 503, so the config has to come from the second host.
        first.enqueue(new MockResponse().setResponseCode(503));
        second.enqueue(new MockResponse().setBody(CONFIG));
        hosts = new String[] {"127.0.0.1:" + first.getPort(), "127.0.0.1:" + second.getPort()};
        TncManager manager = manager(11);

        TncManager.refreshForApp(context, 11);
        // poll returns null after 10 s, which makes getString fail.
        assertEquals("on", applied.poll(10, TimeUnit.SECONDS).getString("ttnet"));
        await(() -> !manager.requesting && !manager.refreshing.get());
        // A successful refresh stores its time under last_refresh_time in the ss_app_config
        // preferences.
        assertTrue(context.getSharedPreferences("ss_app_config", 0).getLong("last_refresh_time", 0) > 0);
        String path = second.takeRequest().getPath();
        // The request path carries the app id from Provider as aid.
        assertTrue(path, path.startsWith("/get_domains/v4/?") && path.contains("aid=11"));
        // The failing host was asked only once and not retried.
        assertEquals(1, first.getRequestCount());

        long attempt = manager.lastAttemptTime;
        TncManager.refreshForApp(context, 11);
        // Waiting on an empty task lets anything the second refresh queued run before the checks.
        TncManager.getExecutor().submit(() -> { }).get();
        assertEquals(attempt, manager.lastAttemptTime);
        // The second refresh made no new attempt and sent no request, because it came right after
        // a successful one.
        assertEquals(1, second.getRequestCount());
    }

    @Test
    public void failedRefreshesEndSoTheNextOneRuns() throws Exception {
        // hosts is still empty here, so the refresh has no host to ask.
        TncManager manager = manager(12);
        // No hosts: the refresh ends as failed instead of staying in flight.
        TncManager.refreshForApp(context, 12);
        // With no host the refresh ends with loaded set and both in-flight flags cleared, rather
        // than staying in flight.
        await(() -> manager.loaded && !manager.requesting && !manager.refreshing.get());

        // A "success" answer without data is rejected, and the next host is asked.
        first.enqueue(new MockResponse().setBody("{\"message\":\"success\"}"));
        second.enqueue(new MockResponse().setBody(CONFIG));
        hosts = new String[] {"127.0.0.1:" + first.getPort(), "127.0.0.1:" + second.getPort()};
        // The refresh is started directly on the manager rather than through refreshForApp.
        manager.doRefresh();
        assertEquals("on", applied.poll(10, TimeUnit.SECONDS).getString("ttnet"));
    }

    /**
     * Polls every 10 ms and fails with "timed out" after 10 s.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** The host's app information. */
    private class Provider implements AppInfoProvider {
        private final int appId;

        Provider(int appId) {
            this.appId = appId;
        }

        @Override public String[] getHosts() { return hosts; }
        /**
         * No location is given, and fillParams adds no parameters.
         */
        @Override public Address getAddress(Context context) { return null; }
        @Override public int getAppId() { return appId; }
        @Override public String getPlatform() { return "android"; }
        @Override public String getChannel() { return "test"; }
        @Override public int getVersionCode() { return 1; }
        @Override public String getCustomInfo() { return ""; }
        @Override public void fillParams(Context context, Map<String, ?> params) { }
        /**
         * Each requested parameter falls back to the caller's default.
         */
        @Override public String getParam(Context context, String key, String defaultValue) { return defaultValue; }
    }
}
