package download;

/**
 * Told when a task joins, leaves or changes in the task list.
 */
public interface DownloadTaskListener {
    void onTaskAdded(DownloadTask<?, ?, ?> task);

    void onTaskRemoved(DownloadTask<?, ?, ?> task);

    void onTaskUpdated(DownloadTask<?, ?, ?> task);
}
