/*
 * Walks a list of candidate URLs for a download, repeating the whole list for a number of rounds.
 * URLs recorded as slow or failed in the shared static sets are moved behind the others whenever a
 * new multi-URL sequence is built. Callers loop with hasNext and next, and mark entries through
 * UrlEntry so later sequences reorder them.
 */
package app.download;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public class UrlSequence {

    public final ArrayList<UrlEntry> entries;

    public final int size;

    public final int retryCount;

    /**
     * Shared by all instances and filled only through UrlEntry.markFailed and markSlow, so marks
     * made in one sequence reorder entries in later ones.
     */
    public static final Set<String> FAILED_URLS = new HashSet<>();

    public static final Set<String> SLOW_URLS = new HashSet<>();

    public int index = -1;

    public int round;

    public class UrlEntry {
        public final String url;
        /**
         * Overall attempt number, assigned by next each time the entry is returned.
         */
        public int sequence;

        public UrlEntry(String url) {
            this.url = url;
        }

        public void markFailed() {
            getFailedUrls().add(this.url);
        }

        public void markSlow() {
            getSlowUrls().add(this.url);
        }

        @Override
        public String toString() {
            return this.url;
        }
    }

    /**
     * A single URL skips the slow and failed reordering and DownloadConfig, and gets exactly one
     * pass.
     */
    public UrlSequence(String url) {
        entries = new ArrayList<>(1);
        entries.add(new UrlEntry(url));
        size = 1;
        retryCount = 1;
    }

    public UrlSequence(List<String> urls) {
        if (urls.isEmpty()) {
            throw new IllegalArgumentException("urls can't be empty");
        }
        size = urls.size();
        entries = new ArrayList<>(size);
        // Previously slow URLs are tried after the others, previously failed ones last.
        List<UrlEntry> filteredList = new ArrayList<>(), slowList = null, failedList = null;
        for (String url: urls) {
            UrlEntry entry = new UrlEntry(url);
            if (FAILED_URLS.contains(url)) {
                if (failedList == null) {
                    failedList = new ArrayList<>();
                }
                failedList.add(entry);
            } else if (SLOW_URLS.contains(url)) {
                if (slowList == null) {
                    slowList = new ArrayList<>();
                }
                slowList.add(entry);
            } else {
                filteredList.add(entry);
            }
        }
        entries.addAll(filteredList);
        if (slowList != null) {
            entries.addAll(slowList);
        }
        if (failedList != null) {
            entries.addAll(failedList);
        }
        // Number of full passes over entries: DownloadConfig.retryCount when positive, otherwise
        // two passes for a single URL and one pass for several.
        retryCount = DownloadConfig.retryCount > 0 ? DownloadConfig.retryCount : (size < 2 ? 2 : 1);
    }

    /**
     * Counts completed passes, not attempts, so a sequence yields size times retryCount entries.
     */
    public boolean hasNext() {
        return (round < retryCount);
    }

    public UrlEntry next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // For size 3 the first pass gives sequence 0 and 1, then the last entry resets index to -1
        // and raises round to 1, giving 1 * 3 - 1 = 2, so sequences stay consecutive across
        // rounds.
        int currentIndex = index + 1;
        if (currentIndex < size - 1) {
            index = currentIndex;
        } else {
            index = -1;
            round++;
        }
        UrlEntry entry = entries.get(currentIndex);
        entry.sequence = round * size + index;
        return entry;
    }

    public static Set getFailedUrls() {
        return FAILED_URLS;
    }

    public static Set getSlowUrls() {
        return SLOW_URLS;
    }

}
