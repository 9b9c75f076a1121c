package app.route;

import java.util.List;

import event.AdEvent;

/**
 * Stores AdEvents, reads them back, and reacts to a result code.
 */
public interface CacheStrategy {
    void handleResult(int i, List<AdEvent> list);

    List<AdEvent> query(int i, int i2, List<String> list);

    void store(AdEvent adEvent, int i);

    boolean hasCache(int i, boolean z);
}
