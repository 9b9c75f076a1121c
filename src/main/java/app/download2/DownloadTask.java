/*
 * Abstract base for a single download: it keeps the video task item, request headers and byte
 * counters, and leaves start, resume, pause and cancel to subclasses. Subclasses report outcomes
 * through notifyError and notifySuccess, which reach the callback given to setListener.
 */
package app.download2;

import androidx.annotation.NonNull;

import com.jeffmony.downloader.model.VideoTaskItem;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import callback.DownloadCallback;
import util.AppUtils;

public abstract class DownloadTask {

    public final VideoTaskItem taskItem;
    /**
     * Left null by the constructor, like listener and saveDir, so these must be assigned after
     * construction.
     */
    public ExecutorService executor;
    public DownloadCallback listener;
    public File saveDir;
    public Map<String, String> headers;
    public String baseUrl;

    public long downloadedBytes = 0; // 已下载的字节数
    public long totalBytes = 0;
    public long lastReportTime = 0;

    // 每次回调执行的步骤间隔（0.01f 表示 1%）
    public float speed = 0f;
    public float progressStep = 0.01f;

    /**
     * The headers map is stored as given, and baseUrl is derived from the item's URL through
     * AppUtils.getFileBaseName.
     */
    public DownloadTask(VideoTaskItem taskItem, Map<String, String> headers) {
        this.taskItem = taskItem;
        this.headers = headers;
        this.taskItem.getFinalUrl();
        this.baseUrl = AppUtils.getFileBaseName(taskItem.getUrl());
    }

    public abstract void start();

    public abstract void resume();

    public abstract void pause();

    public abstract void cancel();


    /**
     * Both notify methods do nothing until setListener has been called.
     */
    public void notifyError(Exception e) {
        if (listener != null) {
            listener.onError(e);
        }
    }

    public void notifySuccess() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void setListener(@NonNull DownloadCallback listener) {
        this.listener = listener;
    }

    public abstract VideoTaskItem getTaskItem();
}
