/*
 * Checks LineReader's limits and end-of-stream reporting, and checks that FileDiskCache restores
 * its entries and use order from disk when reopened and trims the least recently used entries once
 * its size limit is passed. Trimming runs on the executor given to the cache, so the test shuts
 * the executor down and waits for it before looking at the result.
 */
package textio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileDiskCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theLineReaderRefusesNoCapacityAndReportsTheEnd() throws Exception {
        try {
            // A buffer capacity of 0 is refused with IllegalArgumentException.
            new LineReader(new ByteArrayInputStream(new byte[0]), 0, Charsets.SUPPORTED);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // A capacity of 2 is smaller than the line "bc\n", so lines longer than the buffer still
        // come back whole; both "\r\n" and "\n" end a line.
        LineReader reader = new LineReader(new ByteArrayInputStream("a\r\nbc\n".getBytes("US-ASCII")), 2,
                Charsets.SUPPORTED);
        assertEquals("a", reader.readLine());
        assertEquals("bc", reader.readLine());
        // Reading the last line does not set the end flag; only a read that fails does.
        assertFalse(reader.isEof());
        try {
            // Reading past the end throws EOFException, and after that isEof reports true.
            reader.readLine();
            fail();
        } catch (EOFException expected) {
        }
        assertTrue(reader.isEof());
    }

    @Test
    public void theJournalRestoresEntriesInUseOrderAndTheEldestAreTrimmed() throws Exception {
        File dir = folder.newFolder("cache");
        ExecutorService executor = Executors.newSingleThreadExecutor();
        FileDiskCache first = new FileDiskCache(dir, 10, executor);
        first.put("A", new byte[4]);
        first.put("B", new byte[4]);
        // Opening and closing a stream for A makes A the most recently used entry, so B is now the
        // eldest.
        first.getStream("A").close();

        // A second cache on the same directory must rebuild A and B, and their order, from what
        // the first one wrote there.
        FileDiskCache reopened = new FileDiskCache(dir, 10, executor);
        assertTrue(reopened.contains("A") && reopened.contains("B"));
        // A third 4-byte entry brings the total to 12, over the limit of 10, so the eldest entry,
        // B, is due to be trimmed.
        reopened.put("C", new byte[4]);
        executor.shutdown();
        // Waiting for the executor to finish ensures the trim has run before the checks.
        assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));

        assertFalse(reopened.contains("B"));
        // Trimming also deletes B's file, which is named by its key.
        assertFalse(new File(dir, "B").exists());
        FileDiskCache again = new FileDiskCache(dir, 10, executor);
        assertTrue(again.contains("A") && again.contains("C") && !again.contains("B"));
        // 8 = 4 bytes for A + 4 bytes for C.
        assertEquals(8, again.size);
    }
}
