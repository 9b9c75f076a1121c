package textio;

import api.DiskCache;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * A disk cache of one file per key in a directory, with a journal of its puts ("PUT key size"),
 * reads ("READ key") and removals ("DEL key") from which the next open restores the entries and
 * their order. Once the entries pass maxSize bytes, the least recently used go on the executor;
 * there the journal is also rewritten when most of its lines are stale.
 */
public class FileDiskCache implements DiskCache {
    public static final String JOURNAL = "journal";

    public final File directory;
    public final long maxSize;
    public final ExecutorService executor;
    /** Sizes by key, least recently used first. */
    public final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(16, 0.75f, true);
    public long size;
    public int staleLines;
    public Writer journal;

    public FileDiskCache(File directory, long maxSize, ExecutorService executor) {
        this.directory = directory;
        this.maxSize = maxSize;
        this.executor = executor;
        directory.mkdirs();
        try {
            readJournal();
        } catch (IOException e) {
            entries.clear();
        }
        for (Iterator<Map.Entry<String, Long>> it = entries.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Long> entry = it.next();
            if (new File(directory, entry.getKey()).length() != entry.getValue()) {
                it.remove();
            } else {
                size += entry.getValue();
            }
        }
        rewriteJournal();
    }

    private void readJournal() throws IOException {
        File file = new File(directory, JOURNAL);
        if (!file.exists()) {
            return;
        }
        LineReader reader = new LineReader(new FileInputStream(file), Charsets.SUPPORTED);
        try {
            for (;;) {
                String[] parts = reader.readLine().split(" ");
                if (parts[0].equals("PUT")) {
                    entries.remove(parts[1]);
                    entries.put(parts[1], Long.parseLong(parts[2]));
                } else if (parts[0].equals("READ")) {
                    entries.get(parts[1]);
                } else {
                    entries.remove(parts[1]);
                }
            }
        } catch (EOFException end) {
            // A line cut short by a crash is dropped.
        } finally {
            reader.close();
        }
    }

    @Override
    public synchronized boolean put(String key, byte[] data) {
        File temp = new File(directory, key + ".tmp");
        try {
            FileOutputStream out = new FileOutputStream(temp);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            if (!temp.renameTo(new File(directory, key))) {
                throw new IOException("cannot rename " + temp);
            }
            Long old = entries.put(key, (long) data.length);
            size += data.length - (old == null ? 0 : old);
            log("PUT " + key + " " + data.length, old != null);
        } catch (IOException e) {
            temp.delete();
            return false;
        }
        if (size > maxSize) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    trimToSize();
                }
            });
        }
        return true;
    }

    @Override
    public synchronized InputStream getStream(String key) {
        if (entries.get(key) == null) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(new File(directory, key));
            log("READ " + key, true);
            return in;
        } catch (IOException e) {
            size -= entries.remove(key);
            return null;
        }
    }

    @Override
    public synchronized boolean contains(String key) {
        return entries.containsKey(key);
    }

    /**
     * Removes the least recently used entries until the rest fit maxSize.
     */
    public synchronized void trimToSize() {
        while (size > maxSize && !entries.isEmpty()) {
            String key = entries.keySet().iterator().next();
            size -= entries.remove(key);
            new File(directory, key).delete();
            log("DEL " + key, true);
        }
    }

    private void log(String line, boolean stale) {
        try {
            journal.write(line + "\n");
            journal.flush();
        } catch (IOException ignored) {
            // The entry stays; the next open drops it if its file does not match.
        }
        if (stale && ++staleLines > 2000 && staleLines > entries.size()) {
            rewriteJournal();
        }
    }

    /**
     * Writes a journal of the current entries in their order and opens it for appending.
     */
    private void rewriteJournal() {
        File file = new File(directory, JOURNAL);
        File temp = new File(directory, JOURNAL + ".tmp");
        try {
            if (journal != null) {
                journal.close();
            }
            Writer writer = new OutputStreamWriter(new FileOutputStream(temp), Charsets.SUPPORTED);
            for (Map.Entry<String, Long> entry : entries.entrySet()) {
                writer.write("PUT " + entry.getKey() + " " + entry.getValue() + "\n");
            }
            writer.close();
            temp.renameTo(file);
            journal = new OutputStreamWriter(new FileOutputStream(file, true), Charsets.SUPPORTED);
            staleLines = 0;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
