package util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Adds to one of the log library's counters (the keys are LogStats' counters).
 */
public class Metrics {
    public static void increment(AtomicLong key, int count) {
        key.addAndGet(count);
    }
}
