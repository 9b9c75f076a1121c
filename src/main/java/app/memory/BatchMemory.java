/*
 * Batching cache of AdEvent items whose debug log lines carry the tag "Batch"; all behavior is
 * inherited.
 */
package app.memory;

import java.util.Queue;

import config.DataSource;

import event.AdEvent;

/**
 * 批量日志
 */
public class BatchMemory extends EventMemoryCache<AdEvent> {

    public BatchMemory(DataSource configuration, Queue<String> batchEvents) {
        super(configuration, batchEvents, "Batch");
    }

}
