/*
 * Keeps named AtomicLong counters of the log pipeline, each created lazily the first time its
 * getter is called, so a counter appears in a report only after something has asked for it.
 * Callers add to the returned AtomicLong directly. buildReport copies every counter plus an index
 * into JSON, and reset zeroes them while keeping their names.
 */
package stats;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Counters of the log pipeline, reported and reset together by LogManager.
 */
public class LogStats {
    /**
     * Insertion-ordered, so a report lists counters in the order they were first requested; every
     * access synchronizes on the map itself.
     */
    private final Map<String, AtomicLong> counters = new LinkedHashMap<>();

    /**
     * Returns the same AtomicLong for a name on every call; the lock makes two racing first calls
     * share one counter rather than each making its own.
     */
    private AtomicLong counter(String name) {
        synchronized (counters) {
            AtomicLong counter = counters.get(name);
            if (counter == null) {
                counter = new AtomicLong();
                counters.put(name, counter);
            }
            return counter;
        }
    }

    public AtomicLong getSuccessCounter() {
        return counter("success");
    }

    public AtomicLong getFailCounter() {
        return counter("fail");
    }

    public AtomicLong getErrorCounter() {
        return counter("error");
    }

    public AtomicLong getHighDbGetCounter() {
        return counter("high_db_get");
    }

    public AtomicLong getAdEventDbGetCounter() {
        return counter("ad_event_db_get");
    }

    public AtomicLong getRealStatsDbGetCounter() {
        return counter("real_stats_db_get");
    }

    public AtomicLong getBatchDbGetCounter() {
        return counter("batch_db_get");
    }

    public AtomicLong getHighOverflowCounter() {
        return counter("high_overflow");
    }

    public AtomicLong getAdEventOverflowCounter() {
        return counter("ad_event_overflow");
    }

    public AtomicLong getRealStatsOverflowCounter() {
        return counter("real_stats_overflow");
    }

    public AtomicLong getBatchOverflowCounter() {
        return counter("batch_overflow");
    }

    public AtomicLong getHighHitCounter() {
        return counter("high_hit");
    }

    public AtomicLong getAdEventHitCounter() {
        return counter("ad_event_hit");
    }

    public AtomicLong getRealStatsHitCounter() {
        return counter("real_stats_hit");
    }

    public AtomicLong getBatchHitCounter() {
        return counter("batch_hit");
    }

    /**
     * These four getters lack the get prefix but work like the rest, each mapping to a
     * *_memory_get name.
     */
    public AtomicLong highAdCounter() {
        return counter("high_memory_get");
    }

    public AtomicLong adEventCounter() {
        return counter("ad_event_memory_get");
    }

    public AtomicLong statsCounter() {
        return counter("real_stats_memory_get");
    }

    public AtomicLong batchCounter() {
        return counter("batch_memory_get");
    }

    public AtomicLong getLogCounter() {
        return counter("log");
    }

    public AtomicLong getFlushCounter() {
        return counter("flush");
    }

    /**
     * Counts rows deleted because they held no content.
     */
    public AtomicLong getInvalidDeletedCounter() {
        return counter("invalid_deleted");
    }

    /**
     * Every counter used so far by name, with the index of the event that triggered the report.
     */
    public JSONObject buildReport(long index) {
        JSONObject report = new JSONObject();
        try {
            report.put("index", index);
            // The lock keeps new counters from being added mid-loop; values are still read one by
            // one, so concurrent increments may show in some counters but not others.
            synchronized (counters) {
                for (Map.Entry<String, AtomicLong> entry : counters.entrySet()) {
                    report.put(entry.getKey(), entry.getValue().get());
                }
            }
        } catch (JSONException e) {
            // put only throws for a null name or a non-finite number
        }
        return report;
    }

    /**
     * Zeroes values but keeps the names, so later reports still list every counter, at zero until
     * counted again.
     */
    public void reset() {
        synchronized (counters) {
            for (AtomicLong counter : counters.values()) {
                counter.set(0);
            }
        }
    }
}
