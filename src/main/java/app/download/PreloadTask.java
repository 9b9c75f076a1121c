/*
 * Downloads a resource into its cache file, starting from the file's current length, and tries
 * each URL of the sequence until one finishes or an error ends the loop. run holds the cache key
 * for the whole attempt, times it and reports to the Callback. downloadWithRetry picks URLs and
 * sorts failures into retry or stop. download skips work that is already done, requests the
 * missing range, checks the response length against the stored one, and appends bytes while waking
 * threads that wait on the task. The Builder checks the required fields before construction.
 */
package app.download;

import android.os.SystemClock;
import android.text.TextUtils;

import app.cache.Cache;
import app.database.DbEntry;
import app.database.DownloadDatabase;
import app.error.HttpIOException;
import app.error.MessageException;
import app.error.TaskCancelledException;
import app.http.HttpResponse;
import app.util.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.List;

public class PreloadTask extends AbstractDownloadTask {
    public final Callback listener;
    /**
     * Cap on the size of the cache file. A value of 0 or less means no cap, and download then
     * reads to the end of the stream.
     */
    public final int maxCacheBytes;
    public volatile MessageException lastFailure;

    public volatile RandomFile.NetException lastNetError;

    /**
     * The lock is the task itself, so other code waiting on this task object is woken by notifyAll
     * in download.
     */
    public final Object lock;
    public final Object tag;

    public PreloadTask(Builder builder) {
        super(builder.cache, builder.database);
        this.maxCacheBytes = builder.maxCacheBytes;
        this.listener = builder.listener;
        this.lock = this;
        this.rawKey = builder.rawKey;
        this.key = builder.key;
        this.headers = builder.headers;
        this.urls = builder.urls;
        this.downloadInfo = builder.info;
        this.tag = builder.tag;
    }

    public final void download(final UrlSequence.UrlEntry currentUrl) throws IOException, RandomFile.NetException, TaskCancelledException, MessageException {
        boolean shouldPause = true;
        RandomFile fos = null;
        HttpResponse response = null;
        int entrySize = 0;
        InputStream in = null;
        final File file = cache.getFile(key);
        long fileLength = file.length();
        // A file already at or above the cap needs nothing more. For example, a cap of 512000 with
        // a 600000-byte file returns at once.
        if (maxCacheBytes > 0 && fileLength >= maxCacheBytes) {
            if (DownloadConfig.debugEnabled) {
                new StringBuilder().append("no necessary to download for ").append(key)
                        .append(", cache file size: ").append(fileLength).append(", max: ").append(maxCacheBytes);
            }
            return;
        }
        int totalsize = getTotalSize();
        DbEntry info = database.query(key, totalsize);

        if (info != null) {
            int size = info.size; // old size
            // A recorded size no larger than the file means the earlier download already finished.
            if (fileLength >= size) {
                if (DownloadConfig.debugEnabled) {
                    new StringBuilder().append("file download complete, key: ").append(key);
                }
                return;
            }
        }

        checkInterrupted();

        int fileLengthInt = (int) fileLength;

        // Asks for bytes from the current length up to maxCacheBytes - 1. With a cap of 0 the end
        // passed is -1, and the helper decides what header that gives.
        response = requestRange(currentUrl, fileLengthInt, maxCacheBytes - 1, "GET");

        // A null response means requestRange used up an interrupt. The return happens before the
        // try, so the task is not cancelled.
        if (response == null) {
            return;
        }

        try {
            checkInterrupted();
            // The second argument is true only for a preload while resume is enabled.
            String err = HttpUtils.checkResponse(response, downloadInfo == null && DownloadConfig.resumeEnabled, true);
            if (err != null) {
                throw new HttpIOException(err + ", rawKey: " + rawKey + ", url: " + currentUrl);
            }
            int contentLength = HttpUtils.getContentLength(response);
            // A changed length means the remote resource no longer matches the partial file.
            // MessageException stops downloadWithRetry instead of trying another URL.
            if (info != null && info.size != contentLength) {
                if (DownloadConfig.debugEnabled) {
                    new StringBuilder().append("Content-Length not match, old: ").append(info.size)
                            .append(", ").append(contentLength).append(", key: ").append(key);
                }
                throw new MessageException("Content-Length not match, old length: " + info.size + ", new length: " + contentLength + ", rawKey: " + rawKey + ", currentUrl: " + currentUrl + ", previousInfo: " + info.info);
            }
            // Stores the entry data from the response, then reads it back so progress divides by
            // the stored size. A missing row gives 0, which makes updateProgress ignore every
            // call.
            HttpUtils.resolveEntry(response, database, key, totalsize);
            DbEntry entry = database.query(key, totalsize);
            entrySize = entry == null ? 0 : entry.size;
            in = response.getStream();
            // The "rwd" mode writes each change of file content through to the device before write
            // returns.
            String mode = DownloadConfig.syncWrites ? "rwd" : "rw";
            fos = new RandomFile(file, mode);
            // Appends after the bytes already on disk, which matches the start of the requested
            // range.
            fos.seek(fileLength);
            if (DownloadConfig.debugEnabled) {
                new StringBuilder().append("preload start from: ").append(fileLength);
            }
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) >= 0) {
                checkInterrupted();
                if (count > 0) {
                    fos.write(buffer, 0, count);
                    fileLengthInt += count;
                    // wake up readers waiting for more data
                    if (downloadInfo != null) {
                        synchronized (lock) {
                            lock.notifyAll();
                        }
                    }
                    receivedBytes.addAndGet(count);
                    updateProgress(entrySize, fileLengthInt);
                }
                // Stops once the cap is reached; shouldPause stays true, so the finally block
                // cancels the task.
                if (maxCacheBytes > 0 && fileLengthInt >= maxCacheBytes) {
                    shouldPause = true;
                    if (DownloadConfig.debugEnabled) {
                        new StringBuilder()
                                .append("download, more data received, currentCacheFileSize: ")
                                .append(fileLengthInt).append(", max: ").append(maxCacheBytes);
                    }
                    return;
                }
                checkInterrupted();
            }
            // At the end of the stream the task moves to PAUSED, and the cancel in the finally
            // block is skipped.
            shouldPause = false;
            pause();
        } finally {
            HttpUtils.closeQuietly(response.getStream());
            if (fos != null) {
                fos.close();
            }
            // An early return at the cap or a thrown exception leaves shouldPause true, which
            // marks the task CANCELED if it is still INITIAL.
            if (shouldPause) {
                cancel();
            }
        }
    }

    public RandomFile.NetException getLastNetError() {
        return lastNetError;
    }

    public MessageException getLastFailure() {
        return lastFailure;
    }

    /**
     * Returns true for the first URL whose download returns without throwing, including the early
     * returns in download. HttpIOException and other IOExceptions move on to the next URL.
     * NetException, MessageException and any other Throwable end the loop with false.
     */
    public final boolean downloadWithRetry() throws TaskCancelledException {
        while (urls.hasNext()) {
            checkInterrupted();
            UrlSequence.UrlEntry currentUrl = urls.next();
            try {
                download(currentUrl);
                return true;
            } catch (HttpIOException ex) {
                // A rejected response marks this URL failed before the next one is tried.
                currentUrl.markFailed();
                this.onError(isTotalSizeOne(), this.rawKey, ex);
            } catch (IOException e) {
                if (e instanceof SocketTimeoutException) {
                    // A timeout marks the URL slow, but the loop still moves on to the next URL.
                    currentUrl.markSlow();
                }
                // A cancelled task reports no error. The next loop pass's checkInterrupted throws
                // TaskCancelledException out of this method.
                if (isCancelled()) {
                    continue;
                }
                this.onError(isTotalSizeOne(), this.rawKey, e);
            } catch (RandomFile.NetException ex) {
                lastNetError = ex;
                this.onError(isTotalSizeOne(), this.rawKey, ex);
                break;
            } catch (MessageException e) {
                lastFailure = e;
                break;
            } catch (Throwable e) {
                break;
            }
        }
        return false;
    }

    @Override
    public void run() {
        // The catch-all lets release and the callback run even when cancellation throws out of
        // downloadWithRetry.
        cache.acquire(key);
        long start = SystemClock.elapsedRealtime();
        try {
            downloadWithRetry();
        } catch (Throwable e) {
        }
        // Measured with the monotonic clock, this covers the whole attempt including every URL
        // tried.
        costTime.set(SystemClock.elapsedRealtime() - start);
        cache.release(key);
        if (listener != null) {
            listener.onComplete(this);
        }
    }

    public interface Callback {
        void onComplete(PreloadTask t);
    }

    /**
     * build requires cache, database, key, rawKey and urls. The setters for these reject null or
     * empty values as soon as they are given.
     */
    public static final class Builder {

        public String key;
        public String rawKey;
        public List<DownloadInfo.Header> headers;
        public DownloadInfo info;
        public UrlSequence urls;
        public int maxCacheBytes;
        public Cache cache;
        public DownloadDatabase database;
        public Callback listener;

        public Object tag;

        public Builder() {
        }

        public Builder setHeaders(List<DownloadInfo.Header> headers) {
            this.headers = headers;
            return this;
        }

        /**
         * Left unset, this stays 0, which means no cap.
         */
        public Builder setMaxCacheBytes(int maxCacheBytes) {
            this.maxCacheBytes = maxCacheBytes;
            return this;
        }

        public Builder setListener(Callback listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInfo(DownloadInfo info) {
            this.info = info;
            return this;
        }

        public Builder setUrls(UrlSequence urls) {
            if (urls == null) {
                throw new IllegalArgumentException("urls is empty");
            }
            this.urls = urls;

            return this;
        }

        public Builder setCache(Cache cache) {
            if (cache == null) {
                throw new IllegalArgumentException("cache == null");
            }

            this.cache = cache;
            return this;
        }

        public Builder setDatabase(DownloadDatabase db) {
            if (db == null) {
                throw new IllegalArgumentException("db == null");
            }

            this.database = db;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setKey(String key) {
            if (TextUtils.isEmpty(key)) {
                throw new IllegalArgumentException("key == null");
            }
            this.key = key;
            return this;
        }

        public PreloadTask build() {
            if (cache == null || database == null || TextUtils.isEmpty(rawKey) || TextUtils.isEmpty(key) || urls == null) {
                throw new IllegalArgumentException();
            }
            return new PreloadTask(this);
        }

        public Builder setRawKey(String rawKey) {
            if (TextUtils.isEmpty(rawKey)) {
                throw new IllegalArgumentException("rawKey == null");
            }

            this.rawKey = rawKey;
            return this;
        }
    }
}
