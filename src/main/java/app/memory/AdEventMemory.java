/*
 * Holds AdEvent items in the inherited batching cache, tagged "AdEventMemory" in debug logs.
 */
package app.memory;

import java.util.Queue;

import config.DataSource;

import event.AdEvent;

public class AdEventMemory extends EventMemoryCache<AdEvent> {

    public AdEventMemory(DataSource configuration, Queue<String> batchEvents) {
        super(configuration, batchEvents, "AdEventMemory");
    }

}
