/*
 * Checks that IoThreadManager hands out one shared handler whose background thread runs posted
 * work in posting order. It also checks that the handler's callback can be swapped to receive
 * messages and that ObjectPool keeps to the capacity it is created with. The handler thread is a
 * real thread, so each test waits on a latch or a blocking queue instead of idling a looper.
 */
package app.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import app.handler.WeakHandler;
import app.handler.WeakHandlerCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IoThreadManagerTest {

    @Test
    public void ioHandlerThreadRunsPostedWorkInOrder() throws Exception {
        WeakHandler handler = IoThreadManager.getInstance().getHandler();
        List<String> ran = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(3);
        for (int i = 0; i < 3; i++) {
            final int n = i;
            handler.post(() -> {
                ran.add(n + "@" + Thread.currentThread().getName());
                done.countDown();
            });
        }
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // All three additions run on the one handler thread, and the latch makes them visible
        // here; each entry pairs the posting index with that thread's name.
        assertEquals("[0@ssdk_io_handler, 1@ssdk_io_handler, 2@ssdk_io_handler]", ran.toString());
        assertSame(handler, IoThreadManager.getInstance().getHandler());
    }

    @Test
    public void setCallbackRoutesMessagesAndPoolKeepsItsCapacity() throws Exception {
        IoHandler handler = (IoHandler) IoThreadManager.getInstance().getHandler();
        // Capacity one: an unexpected second message would make add throw on the handler thread.
        BlockingQueue<Integer> seen = new ArrayBlockingQueue<>(1);
        WeakHandlerCallback callback = (Message message) -> seen.add(message.what);
        handler.setCallback(callback);
        handler.sendEmptyMessage(7);
        assertEquals(Integer.valueOf(7), seen.poll(10, TimeUnit.SECONDS));
        // Cleared so the shared handler stops routing messages to this test's queue once the test
        // ends.
        handler.setCallback(null);

        ObjectPool pool = ObjectPool.create(1);
        // The first offer fills the single slot and the second is refused, showing that create(1)
        // bounds the pool at one item.
        assertTrue(pool.items.offer(handler));
        assertFalse(pool.items.offer(handler));
        assertSame(handler, pool.acquire());
    }
}
