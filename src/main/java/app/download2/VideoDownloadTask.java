/*
 * Downloads one video URL into a temporary file in a save directory, then renames it and reports
 * completion. probeAndStart sends a probe request, and its callback reads the length, type and
 * Accept-Ranges header, picks a suffix and directory, and then takes one of three paths. A length
 * that is unknown, or a "from" header of "instagram", gets a plain streamed download. A server
 * that supports ranges gets four parallel range requests. Any other case gets a single whole-file
 * stream. The read loops store per-slot byte counts in threadProgress and call updateProgress,
 * which sums them, throttles reports and calls completeDownload once the sum reaches totalSize,
 * while volatile flags let pause, cancel and errors stop loops running on callback threads.
 */
package app.download2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.jeffmony.downloader.model.VideoTaskItem;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;

import util.HttpDownloader;
import util.MimeSuffixTable;
import util.StorageDirs;
import util.ResponseRetryPolicy;
import util.AppUtils;

/**
 * Fields such as taskItem, headers, saveDir, baseUrl, listener, speed, progressStep and
 * lastReportTime are inherited from DownloadTask and are shared by every request callback below.
 */
public class VideoDownloadTask extends DownloadTask {

    /**
     * Set by cancel(); each read loop checks it before handling a chunk, and then discards its
     * buffered data and state.
     */
    public volatile boolean cancelled;
    /**
     * Set by pause(); read loops stop at their next chunk, and the range loop keeps its cache file
     * so a resume continues from the saved offset.
     */
    public volatile boolean paused;
    /**
     * True while a probe or download is in flight; probeAndStart returns early while it is set,
     * and pause, final failure or reset() clear it.
     */
    public volatile boolean started = false;
    /**
     * Set by reportError; any loop still reading sees it and stops, and updateProgress then
     * reports nothing.
     */
    public volatile boolean failed = false;
    public HttpDownloader downloader;
    /**
     * Length from the probe response, or -1 when the server gives none; it sizes the temp file and
     * is split into the four ranges.
     */
    public long contentLength ;
    /**
     * Bytes done per slot: one slot per range in the segmented path, or a single slot in the
     * whole-file and plain paths; updateProgress sums all four.
     */
    public long[] threadProgress;
    /**
     * Every path writes here; completeDownload renames it to its final name.
     */
    public File tempFile;
    /**
     * Completion target: the probe's length at first, overwritten by the actual byte count at the
     * end of the whole-file and plain paths.
     */
    public long totalSize;
    /**
     * Starts true and is set back to true by reset(). It lets only one range callback switch to
     * the whole-file fallback.
     */
    public final AtomicBoolean restartFlag = new AtomicBoolean(true);
    /**
     * One budget shared by the probe and every range or whole-file request: each allows one retry
     * while it is 0, and a successful probe sets it back to 0.
     */
    public int retryCount;
    /**
     * Set once by completeDownload; callbacks that arrive after that return without doing
     * anything.
     */
    public final AtomicBoolean finishedFlag = new AtomicBoolean(false);
    /**
     * Per-range cache files holding the resume offset; cancel() deletes them when no download is
     * running.
     */
    public File[] threadFiles;
    /**
     * True when Accept-Ranges is "bytes" (case ignored); it selects the segmented path and turns a
     * 200 reply to a range request into the whole-file fallback.
     */
    public boolean supportsRange;

    public VideoDownloadTask(VideoTaskItem videoTaskItem, Map<String, String> headers) {
        super(videoTaskItem, headers);
        // A null map is replaced so the later headers.get("from") calls cannot throw.
        if (this.headers == null) {
            this.headers = new HashMap<>();
        }
        this.totalBytes = videoTaskItem.getDownloadSize();
        this.totalSize = videoTaskItem.getTotalSize();
        this.retryCount = 0;
        restartFlag.set(true);
        // Four slots, matching the four ranges of startSegmentedDownload.
        this.threadProgress = new long[4];
        this.threadFiles = new File[4];
        this.downloader = HttpDownloader.getInstance();
    }

    @Override
    public void start() {
        probeAndStart();
    }

    @Override
    public VideoTaskItem getTaskItem() {
        return taskItem;
    }

    /**
     * Clears the state flags, so probeAndStart can probe again.
     */
    public void reset() {
        this.paused = false;
        this.cancelled = false;
        this.started = false;
        this.failed = false;
        this.restartFlag.set(true);
    }

    /**
     * The read loops stop at their next read and keep what they have, for resume.
     */
    @Override
    public void pause() {
        this.paused = true;
    }

    @Override
    public void cancel() {
        // The temp file goes at once; deleteFiles skips it when it is still null before the first
        // probe.
        cancelled = true;
        deleteFiles(tempFile);
        // While a request is running, its loop sees cancelled and deletes its own cache file.
        // Otherwise all cache files and flags are cleared here.
        if (!started) {
            deleteFiles(threadFiles);
            reset();
        }
    }

    @Override
    public void resume() {
        // Clears the retry budget and the state flags so probeAndStart sends a fresh probe.
        this.retryCount = 0;
        this.paused = false;
        this.cancelled = false;
        this.started = false;
        this.failed = false;
        this.restartFlag.set(true);
        // The listener hears of the restart before the new probe is sent.
        listener.onRestart(this.taskItem.getUrl());
        probeAndStart();
    }

    /**
     * Synchronized, and guarded by started, so repeated or concurrent calls issue one probe.
     * reset() clears started, which lets a retry enter again.
     */
    synchronized public void probeAndStart() {
        // For example, a second call made while the first probe is pending sees started set and
        // returns.
        if (started) return;
        started = true;

        try {
            // Probe the resource first to learn its size, type and range support
            downloader.probe(this.taskItem.getUrl(), headers, new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    Log.i("DOWNLOAD_MANAGER","start:Exception "+e.getMessage()+"\n"+ taskItem.getUrl());
                    // reset() clears started, so the recursive call gets past the guard. A second
                    // failure clears the flags and reports the error.
                    if (retryCount < 1) {
                        retryCount++;
                        reset();
                        probeAndStart();
                    } else {
                        reset();
                        reportError(e);
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response head) throws IOException {
                    Log.i("DOWNLOAD_MANAGER","start: "+head.code()+"\t"+ taskItem.getUrl());
                    // A non-200 code is retried only when ResponseRetryPolicy.shouldRetry agrees;
                    // other codes carry on as if the probe had succeeded. Example: the first 503
                    // passes, retryCount goes from 0 to 1 and the probe is sent again, and a
                    // second one reports an error.
                    if (head.code() != 200 && ResponseRetryPolicy.shouldRetry(taskItem.getUrl(),head.code())) {
                        if (retryCount < 1) {
                            retryCount++;
                            closeAll(head.body());
                            reset();
                            probeAndStart();
                        } else {
                            closeAll(head.body());
                            reset();
                            reportError(new Exception());
                        }
                        return;
                    }
                    // Restoring the budget gives the data requests their own single retry.
                    retryCount = 0;

                    // ResponseBody.contentLength() returns -1 when the length is unknown, which
                    // sends the download down the plain path below.
                    contentLength = totalSize = head.body().contentLength();

                    Log.i("DOWNLOAD_MANAGER","get content length:"+totalSize);

                    if (saveDir == null) {
                        initSaveDir();
                    }
                    // The temp name comes from baseUrl, so the cache files of a later resume line
                    // up with it.
                    tempFile = new File(saveDir, baseUrl+".tmp");

                    // On Android Q and later, a missing parent, or a parent that cannot be
                    // created, adds a Downloads entry through saveToDownloads; the download still
                    // goes on to tempFile.
                    File parentFile= tempFile.getParentFile();
                    if (parentFile==null){
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            saveToDownloads();
                        }
                    }else{
                        if (!parentFile.exists()) {
                            if (!tempFile.getParentFile().mkdirs()) {
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    saveToDownloads();
                                }
                            }
                        }
                    }

                    Log.i("DOWNLOAD_MANAGER","header:"+headers.get("from"));

                    // Unknown length or instagram source: download in a single plain request
                    if (contentLength <= 0||(headers!=null&&"instagram".equals(headers.get("from")))) {
                        try {
                            // Exceptions from issuing the request are only printed. The probe body
                            // is closed after the request has been issued.
                            downloadToFile(tempFile, taskItem.getUrl());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        closeAll(head.body());
                        return;
                    }

                    String acceptRanges=head.header("Accept-Ranges");
                    supportsRange="bytes".equalsIgnoreCase(acceptRanges);

                    // When the probe has no media type, the item's earlier contentType (if any) is
                    // used for the suffix in startSegmentedDownload.
                    MediaType mediaType= head.body().contentType();
                    Log.i("DOWNLOAD_MANAGER","content-type:"+mediaType);
                    if (mediaType==null||TextUtils.isEmpty(mediaType.toString())) {
                        closeAll(head.body());
                        if (supportsRange) {
                            startSegmentedDownload(taskItem.contentType);
                        } else {
                            downloadWholeFile(0);
                        }
                        return;
                    }
                    // The first table entry whose value string contains the media type gives the
                    // suffix. initSaveDir runs again because the directory depends on the suffix.
                    // tempFile keeps its earlier path, and completeDownload renames it into the
                    // new saveDir.
                    for (Map.Entry<String,String> entry:MimeSuffixTable.suffixes.entrySet()){
                        if (entry.getValue().contains(mediaType.toString())) {
                            taskItem.suffix = entry.getKey();
                            initSaveDir();
                            break;
                        }
                    }

                    // Stored so startSegmentedDownload and later runs can look up the suffix from
                    // it.
                    taskItem.contentType = mediaType.toString();

                    // The probe body is closed before the data requests start, so its connection
                    // is not held.
                    closeAll(head.body());
                    if (supportsRange) {
                        startSegmentedDownload(taskItem.contentType);
                    } else {
                        downloadWholeFile(0);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            this.reset();
        }

    }

    // Splits the file into four ranges and downloads them in parallel
    public final void startSegmentedDownload(String contentType) {
        // This lookup covers the path where the probe gave no type but the item already had one.
        if (!TextUtils.isEmpty(contentType)) {
            for (Map.Entry<String, String> entry : MimeSuffixTable.suffixes.entrySet()) {
                if (entry.getValue().contains(contentType)) {
                    taskItem.suffix = entry.getKey();
                    initSaveDir();
                    break;
                }
            }
        }

        taskItem.setTotalSize(totalSize);

        try {
            // The file is set to the full length first so that each range can seek to its own
            // offset and write there, in any order.
            RandomAccessFile raf = new RandomAccessFile(tempFile, "rw");
            raf.setLength(contentLength);
            raf.close();

            // Example: a length of 1000003 gives partSize 250000 and ranges 0-249999,
            // 250000-499999, 500000-749999 and 750000-1000002; the last range takes the remainder.
            long partSize = contentLength / 4;

            for (int i = 0; i < 4; i++) {
                long start = i * partSize;
                long end = (i + 1) * partSize - 1;
                if (i == 3) {
                    end = contentLength - 1;
                }
                // Each call only issues an asynchronous request, so the four ranges run in
                // parallel and the loop does not wait.
                downloadRange(start, end, i);
            }

        } catch (IOException e) {
            e.printStackTrace();
            reset();
            reportError(e);
        }
    }

    // Downloads one range; the resume position is kept in a per-thread cache file
    public final void downloadRange(long start, long end, int i) throws IOException {
        // One cache file per slot, named from the index and baseUrl; it holds the absolute offset
        // reached as decimal text.
        File tempChunkFile = new File(saveDir, "thread" + i + "_" + baseUrl+".cache");
        threadFiles[i] = tempChunkFile;
        // Mode "rwd" writes each update straight to storage. Opening creates the file when it is
        // absent, so a fresh range reads no line and starts at start.
        RandomAccessFile cacheRaf = new RandomAccessFile(tempChunkFile, "rwd");
        long downloadedCache = start;
        if (tempChunkFile.exists()) {
            // For example, a line "312000" resumes the range at byte 312000 instead of at start.
            String cache = cacheRaf.readLine();
            // An empty or unparseable line falls back to the range start.
            if (!TextUtils.isEmpty(cache)) {
                try {
                    downloadedCache = Long.parseLong(cache);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    downloadedCache = start;
                }
            }
        }

        long finalDownloadedCache = downloadedCache;


        // The request asks for the bytes from the saved offset to end, inclusive.
        downloader.downloadRange(taskItem.getUrl(), headers, downloadedCache, end, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (finishedFlag.get()) {
                    return;
                }

                // A retry calls downloadRange again, which reads the cache file once more and so
                // resumes from the last saved offset.
                if (retryCount < 1) {
                    retryCount++;
                    try {
                        downloadRange(start, end, i);
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                } else {
                    // Clearing started lets a later resume send a new probe.
                    reportError(e);
                    started=false;
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                Log.i("DOWNLOAD_MANAGER","download: "+response.code()+"\t sup:"+supportsRange+" responseCode:"+restartFlag.get()+"\t"+ taskItem.getUrl());
                if (finishedFlag.get()) {
                    return;
                }
                if (response.code()==206){
                    // partial content, continue with this range
                } else if(response.code()==200&&supportsRange){

                    // Server ignored the range: fall back once to a whole-file download
                    synchronized (restartFlag) {
                        if (restartFlag.get()) {
                            restartFlag.set(false);
                            threadProgress = new long[4];
                            downloadWholeFile(0);
                        }
                        return;
                    }
                } else if (response.code()!=200) {
                    // Only the first such range falls back; reset() arms restartFlag again, so it
                    // is cleared after it.
                    synchronized (restartFlag) {
                        if (restartFlag.get()) {
                            reset();
                            restartFlag.set(false);
                            threadProgress = new long[4];
                            downloadWholeFile(0);
                        }
                        return;
                    }
                }

                // The temp file is written from the resume offset, which matches the first byte of
                // a 206 reply that starts there.
                InputStream is = response.body().byteStream();
                RandomAccessFile raf = new RandomAccessFile(tempFile, "rw");
                raf.seek(finalDownloadedCache);

                // The 4 MB staging buffer is flushed once it holds 2 MB, so an 8192-byte copy
                // always fits: at most 2097151 + 8192 bytes, which is below 4194304.
                byte[] pageCachedBytes= new byte[4194304];
                byte[] buffer = new byte[8192];
                int bytesRead;
                long downloadedBytes = 0;
                int pageCacheSize=0;
                int cacheIndex=0;
                try {
                    while ((bytesRead = is.read(buffer)) > 0) {
                        // The cache file is deleted so a later start downloads this range from its
                        // beginning; buffered bytes are dropped.
                        if (cancelled){
                            closeAll(cacheRaf,is,response.body(),raf);
                            deleteFiles(tempChunkFile);
                            reset();
                            threadProgress= new long[4];
                            return;
                        }
                        if (paused){
                            // what was read is written, as the cache file already counts it
                            raf.write(pageCachedBytes,0,pageCacheSize);
                            closeAll(cacheRaf,is,response.body(),raf);
                            started=false;
                            Log.i("DOWNLOAD_MANAGER", "download pause"+i);
                            return;
                        }

                        // failed is set by reportError from any request, so one failed range stops
                        // the others at their next read.
                        if (failed){
                            closeAll(cacheRaf,is,response.body(),raf);
                            reset();
                            reportError(new Exception("下载失败"));
                            return;
                        }

                        pageCacheSize+=bytesRead;
                        System.arraycopy(buffer, 0, pageCachedBytes, cacheIndex, 8192);
                        cacheIndex+=bytesRead;

                        // Flush buffered data to disk every 2 MB
                        if (pageCacheSize>=2097152) {
                            raf.write(pageCachedBytes,0,pageCacheSize);
                            pageCachedBytes= new byte[4194304];
                            pageCacheSize=0;
                            cacheIndex=0;
                        }

                        downloadedBytes += bytesRead;

                        // The absolute offset in the file. Example: resumed at 300000, after one
                        // 8192-byte read it is 308192.
                        long currentPos = finalDownloadedCache + downloadedBytes;

                        // Remember the resume position
                        cacheRaf.seek(0);
                        cacheRaf.write(("" + currentPos).getBytes("UTF-8"));

                        // A finished range is on disk before its last progress, which may complete
                        // the file.
                        if (currentPos > end && pageCacheSize > 0) {
                            raf.write(pageCachedBytes,0,pageCacheSize);
                            pageCacheSize=0;
                        }
                        // Progress is counted from the range start, so a resumed range still
                        // reports the bytes fetched before. Example: slot 1 starts at 250000 and
                        // is at 308192, giving 58192.
                        threadProgress[i] = currentPos - start;
                        updateProgress();
                    }

                    // After the stream ends, the rest of the buffer is flushed and the cache file
                    // removed, as the range is complete.
                    if (pageCacheSize>0) {
                        raf.write(pageCachedBytes,0,pageCacheSize);
                    }
                    closeAll(cacheRaf,is,response.body(),raf);
                    deleteFiles(tempChunkFile);

                } catch (Exception e) {
                    e.printStackTrace();
                    // the retry resumes from the cache file's position, which counts what was read
                    try { raf.write(pageCachedBytes,0,pageCacheSize); } catch (IOException ignored) { }
                    closeAll(cacheRaf,is,response.body(),raf);
                    // The retry comes from the same shared budget as the other ranges.
                    if (retryCount < 1) {
                        retryCount++;
                        try {
                            downloadRange(start, end, i);
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                        }
                    } else {
                        reportError(e);
                        started=false;
                    }
                }
            }
        });
    }

    /**
     * Fetches the whole body with one request into tempFile from offset 0. i is the threadProgress
     * slot it fills, and the callers pass 0.
     */
    public final void downloadWholeFile(int i) throws IOException {
        downloader.download(taskItem.getUrl(), headers, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // After completion, late failures are ignored; otherwise one retry restarts the
                // whole file.
                if (finishedFlag.get()) return;
                if (retryCount < 1) {
                    retryCount++;
                    try {
                        downloadWholeFile(i);
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                } else {
                    reportError(e);
                    started=false;
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (finishedFlag.get()) return;
                // An error status brings an error page, not the video.
                if (!response.isSuccessful()) {
                    closeAll(response.body());
                    reportError(new Exception("HTTP " + response.code()));
                    started=false;
                    return;
                }
                InputStream is = response.body().byteStream();
                RandomAccessFile raf = new RandomAccessFile(tempFile, "rw");
                // There is no resume in this path: every attempt writes from the first byte.
                raf.seek(0);

                byte[] pageCachedBytes= new byte[4194304];
                byte[] buffer = new byte[8192];
                int bytesRead;
                long downloadedTotal = 0;
                long updatedBytes=0;

                int pageCacheSize=0;
                int cacheIndex=0;

                try {
                    while ((bytesRead = is.read(buffer)) > 0) {

                        if (cancelled){
                            closeAll(is,response.body(),raf);
                            reset();
                            threadProgress= new long[4];
                            return;
                        }
                        if (paused){
                            closeAll(is,response.body(),raf);
                            started=false;
                            return;
                        }

                        if (failed){
                            closeAll(is,response.body(),raf);
                            reset();
                            reportError(new Exception("下载失败"));
                            return;
                        }

                        pageCacheSize+=bytesRead;
                        System.arraycopy(buffer, 0, pageCachedBytes, cacheIndex, 8192);
                        cacheIndex+=bytesRead;

                        // The same 2 MB flush rule as the range loop, with the 4 MB buffer as
                        // headroom for the last 8192-byte copy.
                        if (pageCacheSize>=2097152) {
                            raf.write(pageCachedBytes,0,pageCacheSize);
                            pageCachedBytes= new byte[4194304];

                            pageCacheSize=0;
                            cacheIndex=0;
                        }

                        downloadedTotal += bytesRead;
                        updatedBytes+=bytesRead;

                        threadProgress[i] = updatedBytes;

                        // Once the count reaches the expected size, buffered bytes are written
                        // before updateProgress can complete and rename the file.
                        if(updatedBytes>=totalSize) {
                            if (pageCacheSize > 0) {
                                raf.write(pageCachedBytes, 0, pageCacheSize);
                                pageCachedBytes = new byte[4194304];

                                pageCacheSize = 0;
                                cacheIndex = 0;
                            }
                        }

                        // With totalSize 0 or -1, a sum of 0 already counts as done, so progress
                        // waits until the stream ends and totalSize is set.
                        if(totalSize>0)
                            updateProgress();
                    }

                    if (pageCacheSize>0) {
                        raf.write(pageCachedBytes, 0, pageCacheSize);
                    }

                    raf.close();

                    // The byte count replaces the probe's length. With the other slots at zero,
                    // the closing updateProgress sees the sum equal to totalSize and completes.
                    totalSize= threadProgress[i] = downloadedTotal;

                    updateProgress();

                } catch (Exception e) {

                    e.printStackTrace();
                    closeAll(is,response.body(),raf);
                    if (retryCount < 1) {
                        retryCount++;
                        try {
                            downloadWholeFile(i);
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                        }
                    } else {
                        reportError(e);
                        started=false;
                    }
                }

            }
        });

    }

    /**
     * Used when the length is unknown: the body is streamed straight to the file, with no staging
     * and no pause or cancel checks, and progress is reported once at the end.
     */
    public void downloadToFile(File file, String downloadUrl) throws Exception {
        downloader.download(downloadUrl, headers, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (finishedFlag.get()) return;
                if (retryCount < 1) {
                    retryCount++;
                    try {
                        downloadToFile(file, downloadUrl);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    reportError(new Exception());
                    started=false;
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (finishedFlag.get()) return;

                // Only 200 is accepted; any other code uses the single retry and then reports an
                // error.
                if (response.code() == 200) {
                    InputStream inputStream = response.body().byteStream();
                    byte[] buffer = new byte[8192];
                    long fileSizeDownload = 0;
                    FileOutputStream output=null;
                    try {

                        output = new FileOutputStream(file);
                        int read;
                        while ((read = inputStream.read(buffer)) != -1) {
                            fileSizeDownload += read;
                            output.write(buffer, 0, read);
                        }
                        // Setting totalSize to the bytes read and putting them in slot 0 makes
                        // updateProgress reach the target and call completeDownload.
                        totalSize =fileSizeDownload;
                        threadProgress[0] = totalSize;
                        updateProgress();
                    } catch (IOException e) {
                        // A read or write error is reported without a retry.
                        reportError(e);
                    } finally {
                        AppUtils.closeQuietly(inputStream);
                        AppUtils.closeQuietly(output);
                        AppUtils.closeQuietly(response.body());
                        AppUtils.closeQuietly(response);
                    }

                } else {
                    if (retryCount < 1) {
                        retryCount++;
                          try {
                            downloadToFile(file, downloadUrl);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else {
                        reportError(new Exception());
                        started=false;
                    }
                }
            }
        });
    }

    public void initSaveDir(){
        try {
            // The directory depends on the suffix; if the lookup throws, the directory for an
            // empty suffix is used.
            saveDir=new File(StorageDirs.getDir(taskItem.suffix));

        }catch(Exception e){
            e.printStackTrace();
            saveDir=new File(StorageDirs.getDir(""));
        }

        // mkdir creates one level only, and its result is not checked.
        if (!saveDir.exists()) saveDir.mkdir();
        // The chosen path is copied into the item so that listeners can see it.
        taskItem.setSaveDir(saveDir.getAbsolutePath());
    }

    public final void deleteFiles(File... files) {
        // Null entries are skipped, and the result of delete is ignored.
        for (File f : files) if (f != null) f.delete();
    }

    public final void closeAll(Closeable... closeables) {
        try {
            // Closeables are closed in argument order. An IOException ends the loop, so the ones
            // after it in the same call are not closed.
            for (Closeable c : closeables) if (c != null) c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            int length=closeables.length;
            for (int i=0;i<length;i++){
                closeables[i]=null;
            }
        }
    }

    // Writes a small placeholder file into the public Downloads folder
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void saveToDownloads() {
        OutputStream out = null;

        try {

            // The entry is named by the current time in milliseconds and placed under
            // Download/VideoSaverApp as text/plain.
            String displayName = ""+System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Downloads.DISPLAY_NAME, displayName);
            values.put(MediaStore.Downloads.MIME_TYPE, "text/plain");
            values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/VideoSaverApp");

            ContentResolver resolver = AppUtils.getInstance().context.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);

            // A null Uri from insert means nothing is written.
            if (uri != null) {
                out = AppUtils.getInstance().context.getContentResolver().openOutputStream(uri);

                // Four ASCII bytes are written and flushed, and the stream is closed in finally.
                out.write("data".getBytes());
                out.flush();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeAll(out);
        }

    }

    public final void reportError(Exception e) {
        Log.i("DOWNLOAD_MANAGER","notifyDownloadError:"+e.getMessage()+" url:"+taskItem.getUrl());
        // failed is set before the listener is told, so running loops and updateProgress stop at
        // their next check.
        failed=true;
        e.printStackTrace();
        notifyError(e);
    }

    // Renames the temporary file to its final name and reports completion
    public final void completeDownload() {
        // When several ranges finish together, only the first caller gets past compareAndSet; the
        // others return.
        if (!finishedFlag.compareAndSet(false, true)) return;
        reset();
        String postfix;
        // An empty suffix gives the name baseUrl + ".video"; otherwise the suffix is appended to
        // baseUrl.
        if (TextUtils.isEmpty(taskItem.suffix)) {
            postfix = baseUrl+".video";
        } else {
            postfix = baseUrl + taskItem.suffix;
        }
        // The result of renameTo is not checked; the item's name and path are set either way.
        tempFile.renameTo(new File(saveDir, postfix));
        taskItem.setFileName(postfix);
        taskItem.setFilePath(new File(saveDir, postfix).getAbsolutePath());
        listener.onFinish(totalSize);
        Log.i("DOWNLOAD_MANAGER","notifyDownloadFinish:"+saveDir);
    }

    // Sums the per-thread progress and reports it at most once per second
    public final void updateProgress() {
        // Called from every read loop after each chunk, so it runs on the request callback
        // threads.
        if (failed || finishedFlag.get()) return;
        long currentTotal = 0;
        for (long progress : threadProgress) {
            currentTotal += progress;
        }
        // Reaching or passing the target reports 100 with totalSize as both counts and then
        // finishes the task.
        if (currentTotal>=totalSize) {

            listener.onProgress(100, totalSize, totalSize, speed);
            progressStep = 100;

            completeDownload();
            return;
        }
        long currentTime = System.currentTimeMillis();

        // Percentage as a float. Example: 250000 of 1000000 bytes gives 25.0.
        float newProgressStep = currentTotal * 1f * 100 / totalSize;

        // A step that isSameProgress judges equal to the last one reported is skipped.
        if (AppUtils.isSameProgress(newProgressStep,progressStep)) return;

        // Reports are at most one per second.
        if (currentTime - lastReportTime < 1000) return;

        // Speed in bytes per second since the last report
        if (currentTotal > downloadedBytes && currentTime > lastReportTime) {
            // downloadedBytes holds the total at the last report. For example, 500000 more bytes
            // over 2000 ms gives 250000 bytes per second.
            speed = (currentTotal - downloadedBytes) * 1000L * 1f / (currentTime - lastReportTime);
        }

        listener.onProgress(newProgressStep, currentTotal, totalSize, speed);

        // The step, time and byte total are stored so that the next call can skip repeated steps
        // and measure the speed over the interval.
        progressStep = newProgressStep;

        lastReportTime = currentTime;
        downloadedBytes=currentTotal;

    }
}
