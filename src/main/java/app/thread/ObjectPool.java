/*
 * Bounded queue of PoolItems; acquire polls, returning null at once instead of blocking when
 * empty.
 */
package app.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 池子。
 */
public class ObjectPool {

    public BlockingQueue<PoolItem> items;

    public ObjectPool(int capacity) {
        // capacity must be positive, or LinkedBlockingQueue throws IllegalArgumentException.
        this.items = new LinkedBlockingQueue<>(capacity);
    }

    public static ObjectPool create(int capacity) {
        return new ObjectPool(capacity);
    }

    public PoolItem acquire() {
        return items.poll();
    }

}
