/*
 * Shares one loopback server among reference-counted start and stop calls, and rewrites video URLs
 * into requests to it through getProxyUrl. Each accepted connection is answered on a pool thread.
 * The request's key and url parameters, the start of any Range header and the other headers are
 * read, then the key's cache file is streamed while the key is held acquired. When the database
 * has no row for the key, or the file is shorter than the row's size, a PreloadTask fills the file
 * while serving waits on it. Until setCache and setDatabase have been called, connections are
 * closed without a reply and getProxyUrl returns the original URL.
 */
package app.download;

import android.net.Uri;
import android.text.TextUtils;

import app.cache.DiskLruCache;
import app.database.DbEntry;
import app.database.DownloadDatabase;
import app.util.HttpUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The local proxy: an HTTP server on 127.0.0.1 that serves a video from the disk cache and, while
 * it serves, fetches the bytes the cache lacks into it. It runs while any start() is not yet
 * matched by a stop().
 */
public class ProxyServerHub {

    private static final ProxyServerHub INSTANCE = new ProxyServerHub();

    /**
     * Daemon threads keep the accept loop, connection handlers and downloads from holding the
     * process open. The cached pool reuses idle threads and creates new ones as needed.
     */
    public final ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "video_proxy");
        thread.setDaemon(true);
        return thread;
    });
    public volatile DiskLruCache cache;
    public volatile DownloadDatabase database;
    public volatile ServerSocket server;
    /**
     * Counts start() calls not yet matched by stop(); it is read and changed only inside the
     * synchronized start and stop.
     */
    public int starts;

    public static ProxyServerHub getInstance() {
        return INSTANCE;
    }

    public void setCache(DiskLruCache cache) {
        this.cache = cache;
    }

    public void setDatabase(DownloadDatabase database) {
        this.database = database;
    }

    public synchronized void start() {
        // Because of the post-increment, only the call that moves the count from 0 to 1 opens the
        // socket. A second start moves it to 2 and returns at once.
        if (starts++ > 0) {
            return;
        }
        try {
            final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            server = socket;
            BypassProxySelector.install("127.0.0.1", socket.getLocalPort());
            pool.execute(() -> {
                // The loop ends after stop closes the socket: accept throws and isClosed turns
                // true. An IOException while the socket is still open just loops to accept again.
                while (!socket.isClosed()) {
                    try {
                        Socket client = socket.accept();
                        // Each client gets its own pool thread, so a long stream does not block
                        // accepting the next connection.
                        pool.execute(() -> serve(client));
                    } catch (IOException ignored) {
                    }
                }
            });
        } catch (IOException e) {
            // Undoes the increment when the socket cannot be opened, so a later start tries again
            // instead of counting as already running.
            starts--;
        }
    }

    public synchronized void stop() {
        // A stop with no start outstanding changes nothing, so the count never goes below 0. The
        // server closes only when the last outstanding start is matched.
        if (starts > 0 && --starts == 0) {
            HttpUtils.closeServerSocket(server);
            // With server null, getProxyUrl falls back to returning the first original URL.
            server = null;
        }
    }

    /**
     * The URL the player opens for a video, or its first URL when the proxy can't serve it. The
     * first flag selects nothing here (callers pass false).
     */
    public String getProxyUrl(boolean unused, boolean specifyName, String key, String... urls) {
        ServerSocket socket = server;
        List<String> httpUrls = HttpUtils.filterHttpUrls(urls);
        // Falls back when there is no server, no cache, an empty key or a null result from
        // filterHttpUrls. It then returns the first given URL, or null when none was given.
        if (socket == null || cache == null || TextUtils.isEmpty(key) || httpUrls == null) {
            return urls == null || urls.length == 0 ? null : urls[0];
        }
        Uri.Builder builder = Uri.parse("http://127.0.0.1:" + socket.getLocalPort() + "/").buildUpon()
                .appendQueryParameter("key", VideoCacheEngine.cacheKey(specifyName, key));
        for (String url : httpUrls) {
            builder.appendQueryParameter("url", url);
        }
        return builder.build().toString();
    }

    public final void serve(Socket client) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), HttpUtils.utf8));
            // The request line is split on spaces, and element 1 holds the path and query. A
            // connection that closes before sending a line throws here, and the catch below
            // swallows it.
            String[] requestLine = reader.readLine().split(" ");
            List<DownloadInfo.Header> headers = new ArrayList<>();
            int start = 0;
            // Header parsing stops at the first empty line, or at the end of the stream, where
            // readLine returns null.
            for (String line = reader.readLine(); !TextUtils.isEmpty(line); line = reader.readLine()) {
                int colon = line.indexOf(':');
                // Lines with no colon, or with a colon in first place, carry no header name and
                // are skipped.
                if (colon <= 0) {
                    continue;
                }
                String name = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                if ("Range".equalsIgnoreCase(name) && value.startsWith("bytes=")) {
                    // Only the range start is kept. For example, bytes=1000-1999 gives start 1000,
                    // and the reply then runs to the end of the resource. The Range header itself
                    // is not passed on with the other headers.
                    start = HttpUtils.parseInt(value.substring(6).split("-")[0]);
                } else {
                    headers.add(new DownloadInfo.Header(name, value));
                }
            }
            // Putting a scheme and host before the request target gives Uri a full URL whose query
            // it can parse.
            Uri uri = Uri.parse("http://127.0.0.1" + requestLine[1]);
            List<String> urls = uri.getQueryParameters("url");
            String key = uri.getQueryParameter("key");
            if (!TextUtils.isEmpty(key) && !urls.isEmpty() && cache != null && database != null) {
                // If the key, the URLs, the cache or the database is missing, nothing is written
                // and the socket is just closed.
                serve(client.getOutputStream(), key, urls, HttpUtils.removeHopHeaders(headers), start);
            }
        } catch (Throwable ignored) {
        } finally {
            // Each connection carries one response. Any failure above, including a malformed
            // request or a client that disconnects mid-stream, ends in this close.
            HttpUtils.closeSocket(client);
        }
    }

    /**
     * Sends the cached file from start, waiting for the bytes that a download started here adds
     * when the file lacks them.
     */
    public final void serve(OutputStream out, String key, List<String> urls, List<DownloadInfo.Header> headers, int start)
            throws IOException, InterruptedException {
        DiskLruCache cache = this.cache;
        File file = cache.getFile(key);
        // The acquire is paired with the release in the finally block below, which also runs when
        // writing to the client fails.
        cache.acquire(key);
        RandomAccessFile in = null;
        try {
            DownloadInfo info = new DownloadInfo();
            // A new DownloadInfo has totalSize 0, so the row is looked up on track 0. The same
            // info object goes to the task, so both sides use that track.
            DbEntry entry = database.query(key, info.info.totalSize);
            PreloadTask task = null;
            final AtomicBoolean done = new AtomicBoolean();
            // A download starts when no row exists or the file is short. For example, a row with
            // size 5,000,000 and a 2,000,000-byte file starts one. A complete file is served
            // without a download.
            if (entry == null || file.length() < entry.size) {
                task = new PreloadTask.Builder().setCache(cache).setDatabase(database).setKey(key).setRawKey(key)
                        .setUrls(new UrlSequence(urls)).setHeaders(headers).setInfo(info)
                        .setListener(t -> {
                            // Sets done and wakes waiters on t's monitor. The serve loop also
                            // rechecks done at least every 100 ms, so it ends even if this notify
                            // reaches no waiter.
                            synchronized (t) {
                                done.set(true);
                                t.notifyAll();
                            }
                        })
                        .build();
                // The download runs on another pool thread while this thread streams the bytes it
                // writes.
                pool.execute(task);
            }
            byte[] buffer = new byte[8192];
            long position = start;
            boolean sentHeader = false;
            while (true) {
                // Read before the file's length: a finished download has written all it will.
                boolean finished = task == null || done.get();
                if (entry == null) {
                    // While no row exists, each pass queries again until the download has stored
                    // one, so the response header can be built from it.
                    entry = database.query(key, info.info.totalSize);
                }
                if (entry != null && !sentHeader) {
                    // The header is written once, on the first pass that finds a row, and start is
                    // passed so it can describe a reply that begins mid-file.
                    out.write(HttpUtils.buildResponseHeader(entry, start).getBytes(HttpUtils.utf8));
                    sentHeader = true;
                }
                long length = file.length();
                // Streaming ends once position reaches the full size: with start 0 and size 1000
                // it stops after 1000 bytes. A start at or past the size sends only the header.
                if (entry != null && position >= entry.size) {
                    break;
                } else if (entry != null && length > position) {
                    if (in == null) {
                        in = new RandomAccessFile(file, "r");
                    }
                    in.seek(position);
                    // Reads at most one buffer and never past the file's current length, so bytes
                    // not yet written are not sent. The min never exceeds 8192, so the int cast
                    // keeps its value.
                    int count = in.read(buffer, 0, (int) Math.min(buffer.length, length - position));
                    out.write(buffer, 0, count);
                    position += count;
                } else if (finished) {
                    // With no download, or a finished one, and neither a row nor more file bytes,
                    // the loop stops with whatever was already sent.
                    break;
                } else {
                    synchronized (task) {
                        if (!done.get()) {
                            // Checks done again while holding the task's monitor, then waits at
                            // most 100 ms before looping to look at the row and the file again.
                            task.wait(100);
                        }
                    }
                }
            }
            out.flush();
        } finally {
            HttpUtils.closeQuietly(in);
            // Releases the key acquired above on every exit path, after the file has been closed.
            cache.release(key);
        }
    }
}
