package downloader

import android.os.Handler
import android.os.Looper
import app.download2.VideoDownloadTask
import chinese.movie.duck.MovieApp
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.jeffmony.downloader.model.VideoTaskItem
import listener.DownloadCallback
import java.io.File

/**
 * The app's download manager: runs each VideoTaskItem through a VideoDownloadTask, keeps every task
 * (saved in a file, so that finished ones stay listed) and reports each state change to its
 * listener on the main thread. The unfinished tasks are MovieApp's downloading tasks.
 */
class VideoDownloader private constructor() {

    companion object {
        // task states, as DownloadTaskAdapter shows them
        const val DEFAULT = 0
        const val PENDING = -1
        const val PREPARE = 1
        const val START = 2
        const val DOWNLOADING = 3
        const val SUCCESS = 5
        const val ERROR = 6
        const val PAUSE = 7

        private val instance = VideoDownloader()

        @JvmStatic
        fun getInstance() = instance
    }

    private val items = ArrayList<VideoTaskItem>()
    private val tasks = HashMap<String, VideoDownloadTask>()
    private val handler = Handler(Looper.getMainLooper())
    private val store get() = File(MovieApp.getInstance().filesDir, "downloads.json")
    private var listener: DownloadCallback? = null

    /** Loads the saved tasks once; after a restart nothing runs, so unfinished ones are paused. */
    fun init() {
        if (items.isNotEmpty() || !store.exists()) return
        val saved: List<VideoTaskItem> =
            GsonUtils.fromJson(store.readText(), GsonUtils.getListType(VideoTaskItem::class.java)) ?: return
        saved.filter { it.taskState != SUCCESS }.forEach {
            it.taskState = PAUSE
            MovieApp.getInstance().getDownloadingTasks().add(it)
        }
        items.addAll(saved)
    }

    fun setDownloadListener(listener: DownloadCallback?) {
        this.listener = listener
    }

    /** Every task, newest first. */
    fun getDownloadItems(): List<VideoTaskItem> = items

    fun containsTask(item: VideoTaskItem) = items.contains(item)

    fun startDownload(item: VideoTaskItem, headers: HashMap<String, String>) {
        if (containsTask(item)) return
        items.add(0, item)
        MovieApp.getInstance().getDownloadingTasks().add(item)
        change(item, PENDING) { onDownloadPending(it) }
        run(item, VideoDownloadTask(item, headers))
    }

    fun pauseDownloadTask(item: VideoTaskItem) {
        val task = tasks[item.url] ?: return
        task.pause()
        change(item, PAUSE) { onDownloadPause(it) }
    }

    /** A paused task goes on where it stopped; a failed or restored one starts again over its range files. */
    fun resumeDownloadTask(item: VideoTaskItem) {
        val task = tasks[item.url]
        if (task != null && item.taskState == PAUSE) task.resume()
        else run(item, VideoDownloadTask(item, task?.headers ?: HashMap()))
    }

    /** Stops the task, forgets it and deletes its file. */
    fun deleteTask(item: VideoTaskItem) {
        tasks.remove(item.url)?.cancel()
        items.remove(item)
        MovieApp.getInstance().getDownloadingTasks().remove(item)
        FileUtils.delete(item.filePath)
        change(item, DEFAULT) { onDownloadDefault(it) }
    }

    /** Saves a task's changed details. */
    fun updateItem(item: VideoTaskItem) {
        val index = items.indexOf(item)
        if (index >= 0) items[index] = item
        save()
    }

    private fun run(item: VideoTaskItem, task: VideoDownloadTask) {
        tasks[item.url] = task
        task.setListener(object : callback.DownloadCallback {
            override fun onProgress(percent: Float, current: Long, total: Long, speed: Float) = post(task) {
                if (item.taskState == PAUSE || item.taskState == ERROR || item.taskState == SUCCESS) return@post
                if (item.taskState != DOWNLOADING) change(item, START) { onDownloadStart(it) }
                item.taskState = DOWNLOADING
                item.setPercent(percent)
                item.downloadSize = current
                item.totalSize = total
                item.setSpeed(speed)
                listener?.onDownloadProgress(item)
                listener?.onDownloadSpeed(item)
            }

            override fun onRestart(url: String) = post(task) { change(item, PREPARE) { onDownloadPrepare(it) } }

            override fun onFinish(total: Long) = post(task) {
                if (item.taskState == SUCCESS) return@post
                item.totalSize = total
                item.downloadSize = total
                item.mimeType = item.contentType
                MovieApp.getInstance().getDownloadingTasks().remove(item)
                change(item, SUCCESS) { onDownloadSuccess(it) }
            }

            // the task reports its end through onFinish
            override fun onSuccess() {}

            override fun onError(e: Exception) = post(task) {
                if (item.taskState != ERROR) change(item, ERROR) { onDownloadError(it) }
            }
        })
        change(item, PREPARE) { onDownloadPrepare(it) }
        task.start()
    }

    // Runs a task's report on the main thread, unless the task was replaced or deleted since.
    private fun post(task: VideoDownloadTask, report: () -> Unit) {
        handler.post { if (tasks[task.taskItem.url] === task) report() }
    }

    private fun change(item: VideoTaskItem, state: Int, event: DownloadCallback.(VideoTaskItem) -> Unit) {
        item.taskState = state
        save()
        listener?.event(item)
    }

    private fun save() {
        store.writeText(GsonUtils.toJson(items))
    }
}
