/*
 * Contract for ad-event caches: store events, query them minus excluded ids, report whether a
 * cache exists, and handle result codes.
 */
package app.route;

import java.util.List;

import event.AdEvent;

public interface CacheStrategy {
    void handleResult(int code, List<AdEvent> events);

    List<AdEvent> query(int type, int length, List<String> excludedIds);

    void store(AdEvent event, int type);

    boolean hasCache(int type, boolean isPeak);
}
