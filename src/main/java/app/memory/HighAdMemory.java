/*
 * Batching cache of AdEvent items labeled "HighAd" in debug logs; all behavior is inherited.
 */
package app.memory;

import java.util.Queue;

import config.DataSource;

import event.AdEvent;

public class  HighAdMemory extends EventMemoryCache<AdEvent>{

    public HighAdMemory(DataSource configuration, Queue<String> batchEvents) {
        super(configuration, batchEvents, "HighAd");
    }
}
