/*
 * Runs AppLogManager against an in-memory SQLite database and checks where events are stored, when
 * they are sent and what survives a failed send. host builds the Config: a proxy LogDepend runs
 * tasks on the calling thread, hands out the test's database, rebuilds events from JSON and
 * records report events. The optional sink records each batch of ids and answers with the status
 * in answer. Tests dispatch events, then idle the log thread and the AdLogHandler looper through
 * Robolectric so queued work runs, and stop resets the static managers after each test.
 */
package app.config2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import ad.handler.AdLogHandler;
import app.db.repo.BufferedRepo;
import app.db.repo.SecondaryTableRepo;
import app.db.repo.StatsRepo;
import app.monitor.BatchLogCallback;
import app.monitor.LogManager;
import app.route.DbCacheStrategy;
import app.route.DbTableConfig;
import config.DataSource;
import event.AdEvent;
import logging.LogRecord;
import record.RepoRecord;
import storage.DbAccess;

@RunWith(RobolectricTestRunner.class)
public class AppLogManagerTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * In-memory database handed to the library through LogStorage and closed in stop.
     */
    private final SQLiteDatabase db = SQLiteDatabase.create(null);
    private final List<List<String>> delivered = new ArrayList<>();
    private final List<JSONObject> reports = new ArrayList<>();
    /**
     * Status put in each LogRecord the sink returns; tests set it to 500 or -1 for a send that is
     * expected to fail.
     */
    private int answer = 200;
    /**
     * Read on each getMode call, so a test can change it before start.
     */
    private int mode = EventDispatcher.MODE_FULL;

    /** The host's side: its depend, storage and sender, as the library takes them. */
    private Config.ConfigBuilder host(boolean encrypted, boolean withSink) {
        // Runs each task at once on the calling thread, so the library's executors start no
        // threads of their own.
        Executor direct = Runnable::run;
        LogStorage storage = ctx -> db;
        LogDepend depend = (LogDepend) Proxy.newProxyInstance(LogDepend.class.getClassLoader(),
                new Class[]{LogDepend.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getExecutor":
                        case "getFallbackExecutor":
                            return direct;
                        case "getStorage":
                            return storage;
                        case "getMode":
                            return mode;
                        case "getEventManager":
                            return new ListenerEventManager.EventManagerStub.EventManagerProxy(new EventManagerReceiver());
                        case "parseEvent":
                            JSONObject sent = (JSONObject) args[0];
                            // Rebuilds an event from the id, source and type fields of the JSON it
                            // is given.
                            return event(sent.getString("id"), sent.getInt("source"), sent.getInt("type"));
                        case "isEnabled":
                            return true;
                        case "isEncrypted":
                            return encrypted;
                        case "createReportEvent":
                            // Each stats report the library builds is kept for
                            // statsReportCountsSuccessesAndFailures.
                            reports.add((JSONObject) args[0]);
                            return event("report", 1, 2);
                        default:
                            // Primitive returns need a non-null value, since a proxy returning
                            // null for one throws NullPointerException; other types get null.
                            return method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null;
                    }
                });
        BatchLogCallback sink = (events, callback) -> {
            List<String> ids = new ArrayList<>();
            for (AdEvent e : events) ids.add(e.getId());
            // Sorted, so the assertions don't depend on the order in which the library sends
            // events.
            Collections.sort(ids);
            delivered.add(ids);
            // One record carries the whole batch, with the current answer as its status.
            callback.onLogsReady(Collections.singletonList(new LogRecord(answer, events)));
        };
        // Without a sink the library is given null; the table config names only the high and stats
        // tables.
        return new Config.ConfigBuilder().withDepend(depend).withEventSink(withSink ? sink : null)
                .withTableConfig(new DbTableConfig(null, "high", null, null, "stats"));
    }

    /**
     * The tables are created after init, through DbAccess, with the repos' own SQL.
     */
    private void start(Config.ConfigBuilder builder) {
        AppLogManager.init(builder.build(), context);
        DbAccess.execSql(context, StatsRepo.createStatsTableSql());
        DbAccess.execSql(context, SecondaryTableRepo.createSecondaryTableSql());
    }

    private static RepoRecord event(String id, int source, int type) {
        try {
            // The data is {"n": id}; put can throw the checked JSONException, which is rethrown as
            // an AssertionError.
            RepoRecord e = new RepoRecord(id, new JSONObject().put("n", id));
            e.setSourceType((byte) source);
            e.setEventType((byte) type);
            return e;
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
    }

    /** Lets the delayed table writes run. */
    private static void writeTables() {
        // Advances the handler's clock by its timeout, so anything posted with that delay runs
        // now.
        shadowOf(AdLogHandler.getHandler().getLooper()).idleFor(Duration.ofMillis(AdLogHandler.getTimeout()));
    }

    private int rows(String table) {
        // count(1) always yields one row, so moveToFirst lands on it.
        try (Cursor c = db.rawQuery("SELECT count(1) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @After
    public void stop() {
        // Work already handed to a started log thread runs before stop; then the handler queue,
        // the stats counters and the database are cleared for the next test.
        if (LogManager.instance.logThread != null) logThreadIdle();
        mode = EventDispatcher.MODE_FULL; // stops the log thread here, not through the bridge
        AppLogManager.stop();
        AdLogHandler.getHandler().removeCallbacksAndMessages(null);
        LogManager.stats.reset();
        db.close();
    }

    @Test
    public void recordedEventLandsInTheTableOfItsKindAndIsReadBack() {
        DataSource limits = new DataSource(1000, 1000, 1000, 100, 0, 0);
        start(host(false, false).withHighSource(limits).withV3AdAndStatsSource(limits));

        // Per the assertions below, source 1 with type 2 goes to stats, and source 0 with type 1
        // goes to high.
        AppLogManager.dispatchEvent(event("s1", 1, 2));
        AppLogManager.dispatchEvent(event("h1", 0, 1));
        AppLogManager.start();
        writeTables();

        assertEquals(1, rows("stats"));
        assertEquals(1, rows("high"));
        // Reading back is expected to return h1 first, with its JSON data unchanged.
        List<AdEvent> back = new DbCacheStrategy().query(0, 0, null);
        assertEquals("h1", back.get(0).getId());
        assertEquals("{\"n\":\"h1\"}", back.get(0).getData().toString());
    }

    @Test
    public void eventFromAnotherProcessIsRecordedByTheMainOne() {
        DataSource limits = new DataSource(1000, 1000, 1000, 100, 0, 0);
        mode = EventDispatcher.MODE_LIGHT; // the depend says this process is not the main one
        start(host(false, false).withHighSource(limits).withV3AdAndStatsSource(limits).withRunning(true));

        AppLogManager.dispatchEvent(event("s1", 1, 2));
        logThreadIdle();
        writeTables();

        assertEquals(1, rows("stats"));
        assertEquals("s1", new DbCacheStrategy().query(0, 0, null).get(0).getId());
    }

    /** Lets the log thread finish what it was handed. */
    private static void logThreadIdle() {
        shadowOf(LogManager.instance.logThread.getLooper()).idle();
    }

    @Test
    public void tableAtItsMaxCountSendsItsNewestRowsUpToTheReadLimit() {
        // With these limits, three rows are expected to stay unsent, and a fourth event is
        // expected to send two of them.
        DataSource limits = new DataSource(1000, 1000, 3, 2, 0, 0);
        start(host(false, true).withHighSource(limits).withV3AdAndStatsSource(limits));
        for (String id : new String[]{"s1", "s2", "s3"}) AppLogManager.dispatchEvent(event(id, 1, 2));
        logThreadIdle();
        writeTables();
        assertEquals(3, rows("stats"));
        assertEquals(0, delivered.size());

        AppLogManager.dispatchEvent(event("s4", 1, 2));
        logThreadIdle();

        // s4 makes the table send s2 and s3, leaving one stored row.
        assertEquals(Collections.singletonList(List.of("s2", "s3")), delivered);
        assertEquals(1, rows("stats"));

        AppLogManager.start();
        // start then sends what is left: s1 together with s4.
        assertEquals(List.of("s1", "s4"), delivered.get(1));
    }

    @Test
    public void flushSendsStoredEventsAndDeletesThemOnlyOnSuccess() {
        DataSource limits = new DataSource(1000, 1000, 1000, 100, 0, 0);
        start(host(false, true).withHighSource(limits).withV3AdAndStatsSource(limits));
        AppLogManager.dispatchEvent(event("s1", 1, 2));
        AppLogManager.dispatchEvent(event("s2", 1, 2));

        answer = 500;
        AppLogManager.start();
        writeTables();
        // With status 500, both rows stay after the send.
        assertEquals(2, rows("stats"));

        answer = 200;
        AppLogManager.start();
        // With 200, the same two events are sent again and both rows are deleted.
        assertEquals(0, rows("stats"));
        assertEquals(List.of(List.of("s1", "s2"), List.of("s1", "s2")), delivered);
    }

    @Test
    public void statsReportCountsSuccessesAndFailures() throws Exception {
        DataSource limits = new DataSource(1000, 1000, 1000, 100, 0, 0);
        start(host(true, true).withHighSource(limits).withV3AdAndStatsSource(limits));
        AppLogManager.dispatchEvent(event("a1", 1, 2));
        AppLogManager.dispatchEvent(event("a2", 1, 2));
        AppLogManager.start();
        // The next send, holding a3, gets status -1 and counts as a failure.
        answer = -1;
        AppLogManager.dispatchEvent(event("a3", 1, 2));
        AppLogManager.start();
        answer = 200;

        // the 200th event logged by an encrypted store triggers the report
        for (int i = 3; i < 200; i++) AppLogManager.dispatchEvent(event("x" + i, 1, 2));

        assertEquals(1, reports.size());
        assertEquals(3, reports.get(0).getLong("success"));
        assertEquals(1, reports.get(0).getLong("fail"));
    }

    @Test
    public void removalFromMemoryIsNotLostToAnAddOnAnotherThread() throws Exception {
        // A repo on the stats table, used directly without AppLogManager.
        BufferedRepo repo = new BufferedRepo(context) {
            @Override public String getTableName() { return "stats"; }
        };
        // Adds c from a second thread, started from inside the removal below.
        Thread adder = new Thread(() -> repo.addItem(event("c", 1, 2)));
        repo.pendingItems.add(new RepoRecord("a", new JSONObject()) {
            @Override public String getId() {
                // Starting here puts the add in the middle of removeFromMemory's walk over
                // pendingItems.
                adder.start(); // another thread adds while the removal walks the list
                try {
                    // Waits at most 500 ms, so if the add is held until the removal ends, the test
                    // goes on instead of hanging.
                    adder.join(500);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return super.getId();
            }
        });
        repo.pendingItems.add(event("b", 1, 2));

        repo.removeFromMemory(List.of("a", "b"));
        // The add is allowed to finish before pendingItems is checked.
        adder.join();

        assertEquals(1, repo.pendingItems.size());
        // a and b are removed, and c, added during the removal, is kept.
        assertEquals("c", repo.pendingItems.get(0).getId());
    }

    @Test
    public void trackListRequestsEveryUrl() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse());
            server.enqueue(new MockResponse());
            // Port 0 binds any free port on the loopback address.
            server.start(InetAddress.getByName("127.0.0.1"), 0);
            start(host(false, false));

            // Both URLs in the list are expected to be requested, in list order.
            AppLogManager.trackList("click", List.of(server.url("/a").toString(), server.url("/b").toString()), true);

            assertEquals(2, server.getRequestCount());
            assertEquals("/a", server.takeRequest().getPath());
            assertEquals("/b", server.takeRequest().getPath());
        }
    }
}
