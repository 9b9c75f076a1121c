/*
 * Batching cache of AdEvent items labeled "Stats" in debug logs; all behavior is inherited.
 */
package app.memory;

import java.util.Queue;

import config.DataSource;

import event.AdEvent;

/**
 * 统计日志
 */
public class StatsMemory extends EventMemoryCache<AdEvent>{

    public StatsMemory(DataSource configuration, Queue<String> batchEvents) {
        super(configuration, batchEvents, "Stats");
    }

}
