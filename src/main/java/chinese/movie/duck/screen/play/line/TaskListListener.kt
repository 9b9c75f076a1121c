package chinese.movie.duck.screen.play.line

import chinese.movie.duck.MovieApp
import download.DownloadTask
import download.DownloadTaskListener

class TaskListListener(
    private val activity: LinePlayActivity
) : DownloadTaskListener {
    override fun onTaskAdded(task: DownloadTask<*, *, *>) {
        val movieApp = MovieApp.Companion
        val tasks = movieApp.getInstance().getDownloadTasks()
        if (tasks == null) {
            movieApp.getInstance().setDownloadTasks(ArrayList())
        }
        val list = movieApp.getInstance().getDownloadTasks()

        list?.add(task)
        val landscapeShowing = activity.speedPortraitPop.isShowing()
        if (landscapeShowing) {
            activity.speedPortraitPop.showEmpty(false)
            activity.speedPortraitPop.mAdapter?.notifyDataSetChanged()
        }
        val portraitShowing = activity.episodePop.isShowing()
        if (portraitShowing) {
            activity.episodePop.showEmpty(false)
            activity.episodePop.mAdapter?.notifyDataSetChanged()
        }
    }

    override fun onTaskRemoved(task: DownloadTask<*, *, *>) {
        val movieApp = MovieApp.Companion
        val list = movieApp.getInstance().getDownloadTasks()
        list?.remove(task)
        val landscapeShowing = activity.speedPortraitPop.isShowing()
        if (landscapeShowing) {
            val tasks = movieApp.getInstance().getDownloadTasks()
            if (tasks == null || tasks.isEmpty()) {
                activity.speedPortraitPop.showEmpty(true)
            }
            activity.speedPortraitPop.mAdapter?.notifyDataSetChanged()
        }
        val portraitShowing = activity.episodePop.isShowing()
        if (portraitShowing) {
            val tasks = movieApp.getInstance().getDownloadTasks()
            if (tasks == null || tasks.isEmpty()) {
                activity.episodePop.showEmpty(true)
            }
            activity.episodePop.mAdapter?.notifyDataSetChanged()
        }
    }

    override fun onTaskUpdated(task: DownloadTask<*, *, *>) {
        val movieApp = MovieApp.Companion
        val list = movieApp.getInstance().getDownloadTasks() ?: return
        for (i in list.indices) {
            val infoTask = list[i]
            if (infoTask.getRecord().getSource().getKey() == task.getRecord().getSource().getKey()) {
                list[i] = task
                val landscapeShowing = activity.speedPortraitPop.isShowing()
                if (landscapeShowing) {
                    activity.speedPortraitPop.mAdapter?.notifyItemChanged(i)
                }
                val portraitShowing = activity.episodePop.isShowing()
                if (portraitShowing) {
                    activity.episodePop.mAdapter?.notifyItemChanged(i)
                }
                break
            }
        }
    }
}
