/*
 * Base class for download tasks. It holds the cache key, the URL sequence, the request headers and
 * the byte and time counters that a subclass's run() fills in, plus a state that moves once from
 * INITIAL to either CANCELED or PAUSED. requestRange builds a ranged GET or HEAD from the stored
 * headers and runs it through the shared HTTP client. The call is bracketed by the cache engine
 * when no DownloadInfo is attached and by the proxy hub otherwise. Subclasses call
 * checkInterrupted between steps to stop on cancellation, and updateProgress as bytes arrive,
 * which posts rising percentages to the UI thread.
 */
package app.download;

import app.cache.Cache;
import callback.ResultCallback;
import app.database.DownloadDatabase;
import app.error.TaskCancelledException;
import app.http.HttpClient;
import app.http.HttpExecutor;
import app.http.HttpRequest;
import app.http.HttpResponse;
import app.util.HttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public abstract class AbstractDownloadTask implements Runnable {

    /**
     * Last percentage posted by updateProgress, written under this task's monitor. It starts at -1
     * so that a first value of 0 is still posted.
     */
    public int lastPercent = -1;

    /**
     * Returns 0 when no DownloadInfo is attached, so isTotalSizeOne and the mode-2 progress check
     * are both false for such tasks.
     */
    public int getTotalSize() {
        return downloadInfo != null ? downloadInfo.info.totalSize : 0;
    }

    /**
     * State values held in the state field. A task leaves INITIAL at most once, through cancel or
     * pause.
     */
    public static class State {
        public static final int INITIAL = 0;
        public static final int CANCELED = 1;
        public static final int PAUSED = 2;

        private State() {}
    }

    public final DownloadDatabase database;

    public final AtomicInteger state;

    public volatile String key;

    public volatile String rawKey;

    public volatile UrlSequence urls;

    public volatile List<DownloadInfo.Header> headers;

    public final AtomicInteger receivedBytes = new AtomicInteger();

    public final AtomicLong costTime = new AtomicLong();

    public volatile boolean interrupted = false;

    public volatile Cache cache;

    public ResultCallback progressListener;
    public static final AtomicLong taskCounter = new AtomicLong();

    public volatile DownloadInfo downloadInfo;

    public AbstractDownloadTask(Cache cache, DownloadDatabase database) {
        taskCounter.incrementAndGet();
        this.state = new AtomicInteger(State.INITIAL);
        this.cache = cache;
        this.database = database;
    }

    /**
     * Succeeds only from INITIAL, so a paused task is never marked cancelled; pause likewise
     * leaves a cancelled task cancelled.
     */
    public void cancel() {
        state.compareAndSet(State.INITIAL, State.CANCELED);
    }

    public void pause() {
        state.compareAndSet(State.INITIAL, State.PAUSED);
    }

    public boolean isCancelled() {
        return state.get() == State.CANCELED;
    }

    public boolean isPaused() {
        return state.get() == State.PAUSED;
    }

    /**
     * Hook with an empty body, called by subclasses after a failed attempt. The flag comes from
     * isTotalSizeOne.
     */
    public void onError(Boolean totalSizeOne, String key, Throwable e) {

    }

    public HttpResponse requestRange(UrlSequence.UrlEntry url, int start, int end, String method) throws IOException {

        HttpExecutor client = HttpClient.instance().client();
        HttpRequest request = new HttpRequest();
        Map<String, String> newHeaders = new HashMap<>();

        request.url = url.url;
        request.method = "HEAD".equalsIgnoreCase(method) ? "HEAD" : "GET";

        // Reads the volatile field once, so the loop works on one list even if headers is
        // reassigned meanwhile.
        List<DownloadInfo.Header> headerList = headers;
        if (headerList != null && !headerList.isEmpty()) {
            // Range, connection and host headers are set by the request itself
            for (DownloadInfo.Header header : headerList) {
                if ("Range".equalsIgnoreCase(header.name)) {
                    continue;
                }
                if ("Connection".equalsIgnoreCase(header.name) || "Proxy-Connection".equalsIgnoreCase(header.name)) {
                    continue;
                }
                if ("Host".equalsIgnoreCase(header.name)) {
                    continue;
                }

                newHeaders.put(header.name, header.value);
            }
        }

        // When the helper yields null, no Range header is added.
        String rangeValue = HttpUtils.buildRangeHeader(start, end);
        if (rangeValue != null) {
            newHeaders.put("Range", rangeValue);
        }
        if (DownloadConfig.noCacheControl) {
            newHeaders.put("Cache-Control", "no-cache");
        }

        request.headers = newHeaders;
        // A pending interruption is used up here: the flag is cleared and nothing is sent. Callers
        // must treat a null return as having no response.
        if (interrupted) {
            interrupted = false;
            return null;
        }

        VideoCacheEngine engine = VideoCacheEngine.getInstance();
        ProxyServerHub proxy = ProxyServerHub.getInstance();
        // A missing DownloadInfo marks a preload. The finally runs the matching end or stop even
        // when execute throws, so each begin or start is paired.
        boolean preload = downloadInfo == null;
        if (preload) {
            engine.begin();
        } else {
            proxy.start();
        }
        try {
            return client.execute(request);
        } finally {
            if (preload) {
                engine.end();
            } else {
                proxy.stop();
            }
        }
    }

    /**
     * Only cancellation aborts here; a paused task passes.
     */
    public void checkInterrupted() throws TaskCancelledException {
        if (isCancelled()) {
            throw new TaskCancelledException();
        }
    }

    /**
     * Ignores a non-positive total and a negative position. For example, 2560 of 10240 gives 25; a
     * later call that yields 25 or less is dropped, so listeners only see rising values capped at
     * 100.
     */
    public void updateProgress(int totalSize, int currentSize) {
        if (totalSize <= 0 || currentSize < 0) {
            return;
        }
        int mode = DownloadConfig.downloadMode;
        // && binds tighter than ||, so this reads as mode 1, or mode 2 with a total size of
        // exactly 1.
        if (mode == 1 || mode == 2 && getTotalSize() == 1) {
            int newPercent = (int) ((float)currentSize / (float) totalSize * 100);
            if (newPercent > 100) {
                newPercent = 100;
            }
            synchronized (this) {
                if (newPercent <= lastPercent) {
                    return;
                }

                lastPercent = newPercent;
            }

            HttpUtils.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            ResultCallback listener = progressListener;
                            if (listener != null) {
                                listener.onResult(urls, lastPercent);
                            }
                        }
                    }
            );
        }
    }

    public boolean isTotalSizeOne() {
        return getTotalSize() == 1;
    }
}
