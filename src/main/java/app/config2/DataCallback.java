/*
 * Callback contract: receives event batches by type and reports activity, timestamp and type.
 */
package app.config2;

import java.util.List;

import event.AdEvent;

public interface DataCallback {
    void deliver(int eventType, List<AdEvent> events);

    boolean isActive();

    long getTimestamp();

    int getType();
}
