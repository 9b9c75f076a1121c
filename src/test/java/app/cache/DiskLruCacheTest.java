/*
 * Fills a directory with five 100-byte files of rising age and lets DiskLruCache index them. It
 * holds the oldest with acquire, then checks that a lower maximum size trims the others oldest
 * first while the held file stays.
 */
package app.cache;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiskLruCacheTest {

    @Test
    public void trimsToItsSizeWithoutRemovingFilesInUse() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lru");
        dir.mkdirs();
        String[] keys = {"a", "b", "c", "d", "e"};
        for (int i = 0; i < keys.length; i++) {
            File file = new File(dir, keys[i]);
            Files.write(file.toPath(), new byte[100]);
            // Last-modified times of 1 to 5 million ms make a the oldest and e the newest.
            file.setLastModified(1_000_000L * (i + 1));
        }
        DiskLruCache cache = new DiskLruCache(dir);
        long deadline = System.currentTimeMillis() + 10_000;
        // Waits, up to the ten-second deadline, until the cache knows e, the last file to index.
        while (cache.getCachedFile("e") == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        // The oldest file is in use, as while a download writes it.
        cache.acquire("a");

        cache.setMaxSize(450);
        // Runs whatever the size change posted to the main looper.
        shadowOf(getMainLooper()).idleFor(10, TimeUnit.SECONDS);

        // 500 bytes over 450 trims down to half of it: b, c and d go, oldest first.
        String[] left = null;
        // The target is 225: dropping b, c and d gives 400, 300 and then 200, at or below it, and
        // a is passed over as in use. The listing is polled, since the deletions may land later.
        while (System.currentTimeMillis() < deadline) {
            left = dir.list();
            Arrays.sort(left);
            if (Arrays.equals(new String[]{"a", "e"}, left)) {
                break;
            }
            Thread.sleep(10);
        }
        assertEquals("[a, e]", Arrays.toString(left));
        assertTrue(cache.getCachedFile("b") == null);
    }
}
