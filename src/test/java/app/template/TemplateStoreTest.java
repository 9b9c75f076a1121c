/*
 * Exercises the template store end to end (TemplateLoader, TemplateManager, TemplateStorage and
 * the per-ad template table) against a MockWebServer that serves the manifest, zip packages and
 * single files, and against an in-memory SQLite database. The Env and Db inner classes stand in
 * for the host: Env hands out requests bound to the test client, fetches the manifest from
 * /manifest and returns maxTemplates from getFlags, while Db forwards each call to the database.
 * The dispatcher answers from the routes map, so a test rewrites a route to change what the next
 * load sees, and it logs every requested path in paths. The managers are static singletons, so
 * setUp clears them before each test.
 */
package app.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceResponse;

import androidx.test.core.app.ApplicationProvider;

import ad.network.NetResponse;
import app.ad.util.InterceptorProvider.ResourceType;
import app.request.DownloadRequest;
import app.request.GetRequest;
import request.RequestConfig;
import resource.ContentBuilder;
import resource.ExtendedContentBuilder;
import resource.ResourceManifest;
import service.DatabaseAccess;
import service.SdkEnvironment;
import service.ServiceRegistry;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TemplateStoreTest {

    private final MockWebServer server = new MockWebServer();
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Keyed by request path including any query string; a path with no entry gets a 404. It is a
     * concurrent map because the dispatcher reads it on the server's thread while the tests write
     * it.
     */
    private final Map<String, MockResponse> routes = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so a test can stream over it while the server thread appends to it.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();
    /**
     * When set, every .zip request blocks in the dispatcher until the latch opens, which holds a
     * load in the middle of its download. When it is null, zips are served at once.
     */
    private volatile CountDownLatch zipGate;
    /**
     * Returned by Env.getFlags(); the pruning test lowers it to 4 so that five stored templates
     * exceed the limit.
     */
    private int maxTemplates = 100;
    private volatile boolean released;
    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                paths.add(request.getPath());
                if (request.getPath().endsWith(".zip") && zipGate != null) {
                    zipGate.await();
                }
                MockResponse response = routes.get(request.getPath());
                return response != null ? response : new MockResponse().setResponseCode(404);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Singletons and the saved manifest would otherwise carry a loaded template from one test
        // into the next, so each is reset before the database and environment are installed.
        TemplateManager.instance = null;
        TemplateManager.templateDir = null;
        TemplateDiffManager.instance = null;
        TemplateDbHelper.instance = null;
        TemplateStorage.saveManifest(null);
        ServiceRegistry.getInstance().setEnvironment(new Env());
        // create(null) opens an in-memory database, so each test starts with an empty table built
        // from the loader's own schema.
        db = SQLiteDatabase.create(null);
        db.execSQL(TemplateLoader.getCreateTableSql());
        ServiceRegistry.getInstance().setDatabase(new Db(db));
    }

    @After
    public void tearDown() throws Exception {
        // The manager's start-up task ends by posting release() to the main looper.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return released;
        });
        server.shutdown();
    }

    @Test
    public void packageSyncsFromZipAndFilesRefusesMd5MismatchAndServesItsFiles() throws Exception {
        routes.put("/pkg.zip", new MockResponse().setBody(zip("index.html", "<html>zip</html>")));
        // Version 1.0 offers only the zip package and an empty file list, so index.html can come
        // only from the archive.
        routes.put("/manifest", manifest("1.0", url("/pkg.zip"), new JSONArray()));
        TemplateLoader.initManager();
        TemplateManager manager = TemplateManager.getInstance();
        // The loading flag is polled as well, so the test goes on only after the whole load has
        // finished, not at the first moment the template is usable.
        await(() -> manager.isUsable() && !manager.loading.get());
        assertEquals("<html>zip</html>", read(TemplateLoader.openHtmlResponse(url("/index.html"), ResourceType.HTML, null)));

        routes.put("/a.js", new MockResponse().setBody("var a;"));
        // Version 2.0 drops the archive and lists a.js with the MD5 of the bytes actually served,
        // so the reload downloads the file directly.
        routes.put("/manifest", manifest("2.0", null, resources(url("/a.js"), md5("var a;"))));
        // The version is checked straight after this call, so reloadTemplate has finished its
        // download and switch by the time it returns.
        manager.reloadTemplate();
        assertEquals("2.0", TemplateLoader.getTemplateInfo().getVersion());
        WebResourceResponse response = TemplateLoader.openHtmlResponse(url("/a.js"), ResourceType.JS, null);
        assertEquals("application/javascript", response.getMimeType());
        assertEquals("var a;", read(response));

        // Version 3.0 names an MD5 that does not match the served bytes: the store refuses it, and
        // 2.0 stays current and usable.
        routes.put("/manifest", manifest("3.0", null, resources(url("/a.js"), md5("other"))));
        manager.reloadTemplate();
        assertEquals("2.0", TemplateLoader.getTemplateInfo().getVersion());
        assertTrue(TemplateLoader.isTemplateUsable());
        // Clearing the held manifest and loading again from storage shows that 2.0 was persisted,
        // not only kept in memory.
        TemplateStorage.saveManifest(null);
        TemplateStorage.load();
        assertEquals("2.0", TemplateLoader.getTemplateInfo().getVersion());
    }

    @Test
    public void perAdTemplateIsSavedFetchedAndPruned() throws Exception {
        maxTemplates = 4;
        // t1 carries only a URL; its md5, version and data come from this JSON, which is fetched
        // in the background, hence the poll that follows.
        routes.put("/tpl/1", new MockResponse().setBody("{\"md5\":\"m1\",\"version\":\"1.0\",\"data\":\"d1\"}"));
        TemplateLoader.storeTemplateItem(ContentBuilder.create().setId("t1").setUrl(url("/tpl/1")).setRit("rit9"));
        await(() -> TemplateLoader.findCachedEntry("t1") != null);
        assertEquals("d1", TemplateLoader.findCachedEntry("t1").getData());
        assertEquals("rit9", TemplateLoader.findCachedEntry("t1").getRit());
        for (int i = 2; i <= 5; i++) {
            String id = "t" + i;
            // These entries carry md5, data and version inline and have no URL.
            TemplateLoader.storeTemplateItem(ContentBuilder.create().setId(id).setMd5("m" + i)
                    .setData("d" + i).setVersion("1.0").setRit("rit9"));
            // Each row is awaited before the next is stored, so the rows are written in order and
            // t1 is the oldest.
            await(() -> TemplateLoader.findCachedEntry(id) != null);
        }
        // Five rows over a maximum of four: the two oldest go, leaving three (75 %).
        await(() -> DatabaseUtils.queryNumEntries(db, "template_diff_new") == 3);
        assertNull(TemplateLoader.findCachedEntry("t1"));
        assertNull(TemplateLoader.findCachedEntry("t2"));
        // Keys are grouped by the rit value each entry was stored with; all five used rit9, and
        // only the survivors remain.
        assertEquals(new HashSet<>(Arrays.asList("t3", "t4", "t5")), TemplateLoader.getCachedKeys("rit9"));
        // Fetching a template stores its new use time.
        ExtendedContentBuilder entry = TemplateLoader.loadTemplateEntry("t3");
        assertEquals("d3", entry.getData());
        await(() -> {
            try (Cursor cursor = db.rawQuery("SELECT update_time FROM template_diff_new WHERE id = ?", new String[] {"t3"})) {
                // The returned entry's timestamp is the value written back to the row; the write
                // happens in the background, so the test polls for it.
                return cursor.moveToFirst() && cursor.getLong(0) == entry.getTimestamp();
            }
        });
    }

    @Test
    public void failedZipDownloadFallsBackToFilesAndLoadingEnds() throws Exception {
        // The connection drops right after the request is read, so the zip download fails with an
        // I/O error.
        routes.put("/gone.zip", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        routes.put("/a.js", new MockResponse().setBody("var a;"));
        routes.put("/manifest", manifest("1.0", url("/gone.zip"), resources(url("/a.js"), md5("var a;"))));
        // There is no initManager call here: getInstance alone starts a load, as the manifest and
        // file requests show.
        TemplateManager manager = TemplateManager.getInstance();
        await(() -> manager.isUsable() && !manager.loading.get());
        // a.js still arrives through the manifest's file list, so a failed archive falls back to
        // single files instead of ending the load.
        assertEquals("var a;", read(TemplateLoader.openHtmlResponse(url("/a.js"), ResourceType.JS, null)));
    }

    @Test
    public void loadQueuedDuringAFirstLoadRunsAfterIt() throws Exception {
        // Holds the first load inside its zip download, so the second load is requested while the
        // first one still has loading set.
        zipGate = new CountDownLatch(1);
        routes.put("/pkg.zip", new MockResponse().setBody(zip("index.html", "x")));
        routes.put("/manifest", manifest("1.0", url("/pkg.zip"), new JSONArray()));
        TemplateManager manager = TemplateManager.getInstance();
        await(() -> paths.contains("/pkg.zip"));
        // Requested while the first load is held; it must be kept and run later, not dropped.
        manager.loadTemplate(true);
        zipGate.countDown();
        // A second manifest fetch, followed by loading going false, proves the queued load ran
        // once the first had finished.
        await(() -> paths.stream().filter("/manifest"::equals).count() == 2 && !manager.loading.get());
    }

    /**
     * Polls every 10 ms for up to 10 seconds on the test thread, so a condition that idles the
     * main looper also runs posted work while it waits.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    private String url(String path) {
        // Uses the same loopback host the server listens on; the dispatcher matches only the path
        // part, which is what routes is keyed by.
        return "http://127.0.0.1:" + server.getPort() + path;
    }

    private static String md5(String text) {
        // Lower-case hex of the MD5 of the text's UTF-8 bytes, the form the manifest entries
        // carry.
        return ByteString.encodeUtf8(text).md5().hex();
    }

    private static JSONArray resources(String url, String md5) throws Exception {
        return new JSONArray().put(new JSONObject().put("url", url).put("md5", md5));
    }

    private MockResponse manifest(String version, String zipUrl, JSONArray resources) throws Exception {
        JSONObject json = new JSONObject().put("name", "tmpl").put("version", version).put("main", "index.html")
                .put("resources", resources);
        if (zipUrl != null) {
            // map ties the archive entry index.html to a URL, so opening that URL serves the entry
            // out of the unpacked package.
            json.put("resources_archive", new JSONObject().put("url", zipUrl)
                    .put("map", new JSONObject().put("index.html", url("/index.html"))));
        }
        return new MockResponse().setBody(json.toString());
    }

    /**
     * Builds a one-entry zip in memory; closing the stream at the end of the try block writes the
     * archive's directory before the bytes are copied out.
     */
    private static Buffer zip(String name, String content) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry(name));
            out.write(content.getBytes("UTF-8"));
        }
        return new Buffer().write(bytes.toByteArray());
    }

    private static String read(WebResourceResponse response) throws Exception {
        // Reads the response stream to its end as UTF-8 and closes it.
        try (BufferedSource source = Okio.buffer(Okio.source(response.getData()))) {
            return source.readUtf8();
        }
    }

    /** The host's environment: the manifest is fetched from the test server. */
    private class Env implements SdkEnvironment {
        @Override public String getAppId() { return "app1"; }
        @Override public int getPlatformType() { return 0; }
        @Override public int getAppVersionCode() { return 1; }
        @Override public int getSdkVersionCode() { return 1; }
        @Override public RequestConfig getConfig() { return null; }
        @Override public Context getContext() { return ApplicationProvider.getApplicationContext(); }
        /**
         * Feeds the test's template limit to the store, so changing maxTemplates changes when
         * pruning starts.
         */
        @Override public int getFlags() { return maxTemplates; }
        @Override public GetRequest getGetRequest() { return new GetRequest(client); }
        @Override public DownloadRequest getDownloadRequest() { return new DownloadRequest(client); }
        /**
         * Each call makes a new Handler on the main looper, so work posted through it runs only
         * when a test idles that looper.
         */
        @Override public Handler getHandler() { return new Handler(Looper.getMainLooper()); }
        /**
         * Sets the flag that tearDown waits for before shutting the server down.
         */
        @Override public void release() { released = true; }

        @Override
        public ResourceManifest getResourceManifest() {
            GetRequest request = new GetRequest(client);
            request.setUrl(url("/manifest"));
            // Uses the same blocking request the store uses; a failed connection returns null
            // here, which becomes a null manifest instead of an exception.
            NetResponse response = request.execute();
            return response == null ? null : ResourceManifest.fromJsonString(response.getBody());
        }
    }

    /** The host's database. */
    private static class Db implements DatabaseAccess {
        private final SQLiteDatabase db;

        Db(SQLiteDatabase db) {
            this.db = db;
        }

        @Override public void insert(String table, ContentValues cv) { db.insert(table, null, cv); }
        @Override public int update(String table, ContentValues cv, String where, String[] args) { return db.update(table, cv, where, args); }
        @Override public int delete(String table, String where, String[] args) { return db.delete(table, where, args); }

        @Override
        public Cursor query(String table, String[] columns, String where, String[] args, String groupBy, String having, String orderBy) {
            return db.query(table, columns, where, args, groupBy, having, orderBy);
        }
    }
}
