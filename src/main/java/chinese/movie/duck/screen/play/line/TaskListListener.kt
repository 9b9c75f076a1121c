/*
 * Keeps the application-wide download task list held by MovieApp in step with download events. It
 * also refreshes whichever of the activity's two task list popups, full-screen or portrait, is
 * showing. Added tasks are appended, removed ones are taken out, and updated ones replace the
 * entry with the same source key in place. A popup's empty state and adapter are only touched
 * while that popup is showing.
 */
package chinese.movie.duck.screen.play.line

import chinese.movie.duck.MovieApp
import download.DownloadTask
import download.DownloadTaskListener

class TaskListListener(
    private val activity: LinePlayActivity
) : DownloadTaskListener {
    override fun onTaskAdded(task: DownloadTask<*, *, *>) {
        val movieApp = MovieApp.getInstance()
        val tasks = movieApp.getDownloadTasks()
        // Creates the list on the first add so the append below has a target; the list is then
        // read again after it is set.
        if (tasks == null) {
            movieApp.setDownloadTasks(ArrayList())
        }
        val list = movieApp.getDownloadTasks()

        list?.add(task)
        val landscapeShowing = activity.fullScreenTaskListPop.isShowing()
        if (landscapeShowing) {
            activity.fullScreenTaskListPop.showEmpty(false)
            activity.fullScreenTaskListPop.mAdapter?.notifyDataSetChanged()
        }
        val portraitShowing = activity.taskListPop.isShowing()
        if (portraitShowing) {
            activity.taskListPop.showEmpty(false)
            activity.taskListPop.mAdapter?.notifyDataSetChanged()
        }
    }

    override fun onTaskRemoved(task: DownloadTask<*, *, *>) {
        val movieApp = MovieApp.getInstance()
        val list = movieApp.getDownloadTasks()
        // A null list removes nothing, but any showing popup still switches to its empty state and
        // refreshes.
        list?.remove(task)
        val landscapeShowing = activity.fullScreenTaskListPop.isShowing()
        if (landscapeShowing) {
            val tasks = movieApp.getDownloadTasks()
            // The empty state is only switched on here; onTaskAdded switches it off.
            if (tasks == null || tasks.isEmpty()) {
                activity.fullScreenTaskListPop.showEmpty(true)
            }
            activity.fullScreenTaskListPop.mAdapter?.notifyDataSetChanged()
        }
        val portraitShowing = activity.taskListPop.isShowing()
        if (portraitShowing) {
            val tasks = movieApp.getDownloadTasks()
            if (tasks == null || tasks.isEmpty()) {
                activity.taskListPop.showEmpty(true)
            }
            activity.taskListPop.mAdapter?.notifyDataSetChanged()
        }
    }

    override fun onTaskUpdated(task: DownloadTask<*, *, *>) {
        val movieApp = MovieApp.getInstance()
        val list = movieApp.getDownloadTasks() ?: return
        for (i in list.indices) {
            val infoTask = list[i]
            // Matches by source key rather than object identity, so a new task object for the same
            // source replaces the old one at the same index. Only the first match is replaced, and
            // a task with no match is ignored.
            if (infoTask.getRecord().getSource().getKey() == task.getRecord().getSource().getKey()) {
                list[i] = task
                val landscapeShowing = activity.fullScreenTaskListPop.isShowing()
                if (landscapeShowing) {
                    activity.fullScreenTaskListPop.mAdapter?.notifyItemChanged(i)
                }
                val portraitShowing = activity.taskListPop.isShowing()
                if (portraitShowing) {
                    activity.taskListPop.mAdapter?.notifyItemChanged(i)
                }
                break
            }
        }
    }
}
