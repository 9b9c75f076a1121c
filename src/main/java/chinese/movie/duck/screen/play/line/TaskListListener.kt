package chinese.movie.duck.screen.play.line

import chinese.movie.duck.MovieApp
import download.DownloadTask
import app.playback.ActionListener

class TaskListListener(
    private val activity: LinePlayActivity
) : ActionListener {
    override fun onTaskAdded(task: DownloadTask<*, *, *>) {
        val movieApp = MovieApp.Companion
        val tasks = movieApp.getInstance().getDownloadTasks()
        if (tasks == null) {
            movieApp.getInstance().setDownloadTasks(ArrayList())
        }
        val list = movieApp.getInstance().getDownloadTasks()

        list?.add(task)
        val landscapeShowing = LinePlayActivity.speedLandscapePop(activity).isShowing()
        if (landscapeShowing) {
            LinePlayActivity.speedLandscapePop(activity).showEmpty(false)
            LinePlayActivity.speedLandscapePop(activity).mAdapter?.notifyDataSetChanged()
        }
        val portraitShowing = LinePlayActivity.speedPortraitPop(activity).isShowing()
        if (portraitShowing) {
            LinePlayActivity.speedPortraitPop(activity).showEmpty(false)
            LinePlayActivity.speedPortraitPop(activity).mAdapter?.notifyDataSetChanged()
        }
    }

    override fun onTaskRemoved(task: DownloadTask<*, *, *>) {
        val movieApp = MovieApp.Companion
        val list = movieApp.getInstance().getDownloadTasks()
        list?.remove(task)
        val landscapeShowing = LinePlayActivity.speedLandscapePop(activity).isShowing()
        if (landscapeShowing) {
            val tasks = movieApp.getInstance().getDownloadTasks()
            if (tasks == null || tasks.isEmpty()) {
                LinePlayActivity.speedLandscapePop(activity).showEmpty(true)
            }
            LinePlayActivity.speedLandscapePop(activity).mAdapter?.notifyDataSetChanged()
        }
        val portraitShowing = LinePlayActivity.speedPortraitPop(activity).isShowing()
        if (portraitShowing) {
            val tasks = movieApp.getInstance().getDownloadTasks()
            if (tasks == null || tasks.isEmpty()) {
                LinePlayActivity.speedPortraitPop(activity).showEmpty(true)
            }
            LinePlayActivity.speedPortraitPop(activity).mAdapter?.notifyDataSetChanged()
        }
    }

    override fun onTaskUpdated(task: DownloadTask<*, *, *>) {
        val movieApp = MovieApp.Companion
        val list = movieApp.getInstance().getDownloadTasks() ?: return
        for (i in list.indices) {
            val infoTask = list[i]
            if (infoTask.getRecord().getSource().getKey() == task.getRecord().getSource().getKey()) {
                list[i] = task
                val landscapeShowing = LinePlayActivity.speedLandscapePop(activity).isShowing()
                if (landscapeShowing) {
                    LinePlayActivity.speedLandscapePop(activity).mAdapter?.notifyItemChanged(i)
                }
                val portraitShowing = LinePlayActivity.speedPortraitPop(activity).isShowing()
                if (portraitShowing) {
                    LinePlayActivity.speedPortraitPop(activity).mAdapter?.notifyItemChanged(i)
                }
                break
            }
        }
    }
}
