/*
 * Holds AdEvent items in the inherited batching cache, tagged "AdV3Memory" in debug logs.
 */
package app.memory;

import java.util.Queue;

import config.DataSource;

import event.AdEvent;

public class AdV3Memory extends EventMemoryCache<AdEvent> {

    public AdV3Memory(DataSource configuration, Queue<String> batchEvents) {
        super(configuration, batchEvents, "AdV3Memory");
    }
}
