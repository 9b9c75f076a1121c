/*
 * Relays each download event from the downloader to the listener held by the app singleton, after
 * adjusting the task item. Success sets itemViewType to 1; pause, error, start and the other
 * non-final states set it to 0; progress and speed pass the item through unchanged. On success the
 * item is cleaned up, scanned, has missing duration and size filled in, is saved back to the
 * downloader, and is then announced. The activity serves only as the context for the media scan.
 */
package chinese.movie.duck.screen

import android.media.MediaScannerConnection
import android.text.TextUtils
import ads.StringDecoder
import chinese.movie.duck.MovieApp
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.SPUtils
import com.jeffmony.downloader.model.VideoTaskItem
import downloader.VideoDownloader
import listener.DownloadCallback
import storage.AppStorage
import app.util2.ActivityUtils
import app.util2.FormatUtils
import app.util2.VideoUtils

class MainActivityDownloadListener(private val activity: MainActivity) : DownloadCallback() {
    override fun onDownloadSuccess(item: VideoTaskItem) {
        item.itemViewType = 1
        item.isDownloadSuc = true
        // If the name lacks the separator, lastIndexOf gives -1 and substring throws; the
        // exception is logged and the rest of the success handling still runs.
        try {
            if (!TextUtils.isEmpty(item.getFileName())) {
                // Delete files derived from the downloaded file's base name
                val baseName =
                    item.getFileName().substring(0, item.getFileName().lastIndexOf(StringDecoder.decode("","")))
                // Each path joins the download directory, a separator, the base name and a suffix.
                FileUtils.delete(AppStorage.getDownloadDir().getAbsolutePath() + StringDecoder.decode("","") + baseName + StringDecoder.decode("",""))
                FileUtils.delete(AppStorage.getDownloadDir().getAbsolutePath() + StringDecoder.decode("","") + baseName + StringDecoder.decode("",""))
                FileUtils.delete(AppStorage.getDownloadDir().getAbsolutePath() + StringDecoder.decode("","") + baseName + StringDecoder.decode("",""))
                FileUtils.delete(AppStorage.getDownloadDir().getAbsolutePath() + StringDecoder.decode("","") + baseName + StringDecoder.decode("",""))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (MovieApp.getInstance().isMediaScanEnabled()) {
            // Scanning needs a live activity as context and a file path that exists on disk.
            if (!ActivityUtils.isActivityDestroyed(activity) && !TextUtils.isEmpty(item.getFilePath()) && FileUtils.isFileExists(
                    item.getFilePath()
                )
            ) {
                MediaScannerConnection.scanFile(activity, arrayOf(item.getFilePath()), null, null)
            }
        }

        val suffix = item.suffix
        if (FormatUtils.isVideoMimeType(suffix)) {
            // The duration is read from the file only for a video suffix with no known length,
            // then saved to the downloader's copy of the item.
            if (item.videoLength <= 0 && !TextUtils.isEmpty(item.getFilePath())) {
                item.videoLength = VideoUtils.getVideoDuration(item.getFilePath())
                VideoDownloader.getInstance().updateItem(item)
            }
        }

        // A total size of zero or less is replaced by the file's length on disk.
        if (item.getTotalSize() <= 0) {
            item.setTotalSize(FileUtils.getLength(item.getFilePath()))
            VideoDownloader.getInstance().updateItem(item)
        }

        // Notified after duration and size are filled, so the receiver sees final values; with no
        // listener set, nothing is forwarded.
        MovieApp.getInstance().getDownloadListener()?.onDownloadSuccess(item)

        // Every successful download writes a true flag and then the current time to preferences.
        SPUtils.getInstance().put(StringDecoder.decode("",""), true)
        SPUtils.getInstance().put(StringDecoder.decode("",""), System.currentTimeMillis())
    }

    override fun onDownloadProgress(item: VideoTaskItem) {
        // Progress and speed events leave itemViewType untouched.
        MovieApp.getInstance().getDownloadListener()?.onDownloadProgress(item)
    }

    override fun onDownloadDefault(item: VideoTaskItem) {
        item.itemViewType = 0
        MovieApp.getInstance().getDownloadListener()?.onDownloadDefault(item)
    }

    override fun onDownloadPending(item: VideoTaskItem) {
        item.itemViewType = 0
        MovieApp.getInstance().getDownloadListener()?.onDownloadPending(item)
    }

    override fun onDownloadPrepare(item: VideoTaskItem) {
        item.itemViewType = 0
        MovieApp.getInstance().getDownloadListener()?.onDownloadPrepare(item)
    }

    override fun onDownloadStart(item: VideoTaskItem) {
        item.itemViewType = 0
        MovieApp.getInstance().getDownloadListener()?.onDownloadStart(item)
    }

    override fun onDownloadPause(item: VideoTaskItem) {
        item.itemViewType = 0
        MovieApp.getInstance().getDownloadListener()?.onDownloadPause(item)
    }

    override fun onDownloadSpeed(item: VideoTaskItem) {
        MovieApp.getInstance().getDownloadListener()?.onDownloadSpeed(item)
    }

    override fun onDownloadError(item: VideoTaskItem) {
        item.itemViewType = 0
        MovieApp.getInstance().getDownloadListener()?.onDownloadError(item)
    }
}
