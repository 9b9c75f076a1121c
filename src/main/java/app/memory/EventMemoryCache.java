/*
 * Holds events of one category in a thread-safe queue and hands them out in batches once a
 * configured count is reached. Events enter one at a time through addItem, or come back as a list
 * after a send attempt through addItems. pollItems asks shouldSend whether enough are queued, then
 * drains up to the batch size. The name only labels debug log lines.
 */
package app.memory;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import common.SendPolicy;
import util.Logger2;

import config.DataSource;

import event.AdEvent;

/**
 * 事件数据的内存缓存，达到阈值后按批取出
 */
public abstract class EventMemoryCache<T extends AdEvent> {

    public String name = "EventMemoryCacheManager";
    public DataSource memoryConfig;
    public Queue<T> items = new ConcurrentLinkedQueue<T>();

    public EventMemoryCache(DataSource configuration, Queue<String> batchEvents, String name) {
        this.memoryConfig = configuration;
        this.name = name;
    }

    public synchronized void addItems(int resultCode, List<T> items) {
        // 结果码为 -1、200、509 以外时将事件放回队列
        if (resultCode != -1 
                && resultCode != 200 
                && resultCode != 509) {
            this.items.addAll(items);
        } else {
            Logger2.debug(name + " memory size：" + this.items.size());
        }
    }

    public void addItem(T item) {
        if (items != null && item != null) {
            this.items.offer(item);
        }
    }

    public synchronized boolean shouldSend(int messageType, int pageID) {
        int itemSize = items.size();
        int size = memoryConfig.getCacheCount();
        Logger2.debug(name + " size:" + itemSize + " cacheCount:" + size + " message:" + messageType);
        // Types other than 1 and 2 always wait for a full cache count; with cacheCount 10, nine
        // queued events return false.
        if (!(messageType == 2 || messageType == 1)) {
            return itemSize >= size;
        }

        // 消息类型为 1、2 且需立即发送时，只要有数据即可
        if (SendPolicy.isSendImmediately()) {
            return itemSize >= 1;
        } else {
            return itemSize >= size;
        }
    }

    public synchronized List<AdEvent> pollItems(int messageType, int pageId) {

        if (shouldSend(messageType, pageId)) {
            List<AdEvent> adEvents = new ArrayList<AdEvent>(memoryConfig.getCacheCount());
            AdEvent item;
            while ((item = items.poll()) != null) {
                adEvents.add(item);
                // Takes at most the batch size; with 25 queued and a batch size of 10, one call
                // returns 10 and leaves 15.
                if (adEvents.size() == memoryConfig.getBatchSize()) {
                    break;
                }
            }
            return adEvents;
        } else {
            return null;
        }
    }

}
