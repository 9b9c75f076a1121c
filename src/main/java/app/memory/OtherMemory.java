/*
 * Batching cache of AdEvent items labeled "Other" in debug logs; all behavior is inherited.
 */
package app.memory;

import java.util.Queue;

import config.DataSource;

import event.AdEvent;

/**
 * 其他日志
 */
public class OtherMemory extends EventMemoryCache<AdEvent>{

    public OtherMemory(DataSource configuration, Queue<String> batchEvents) {
        super(configuration, batchEvents, "Other");
    }

}
