/*
 * Lists the downloader's tasks and lets the user pause, resume, open, download again, share and
 * delete them. The rows come from VideoDownloader.getDownloadItems, and the list is rebuilt after
 * every deletion. Progress events reach the list through taskListener, which initView registers on
 * MovieApp and onDestroy removes only if it is still the one set. The companion's onTaskClick and
 * showMore take the context and adapter as arguments, so the same tap and menu handling can be
 * used from elsewhere. In edit mode a tap flips isSelect instead of acting on the task.
 */
package chinese.movie.duck.screen.main.mine.download

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ProfileBinding
import app.download.list.DownloadTaskAdapter
import app.popup.PopupConfig
import app.util2.FileShareHelper
import chinese.movie.duck.MovieApp
import chinese.movie.duck.screen.popup.DownloadMorePop
import com.jeffmony.downloader.model.VideoTaskItem
import com.movie.base.base.BaseVMBActivity
import com.movie.base.base.BaseViewModel
import downloader.VideoDownloader
import gimy.skits.download.reel.R
import listener.DownloadCallback

/**
 * The downloads: running and finished tasks, newest first, each with its menu. Views by id:
 * levelIcon (i4) goes back, titleText (tq) switches edit mode, contentLayout (jj) is the edit bar
 * with select all (emptyLayout, jw) and delete (errorLayout, jx).
 */
class DownloadActivity : BaseVMBActivity<BaseViewModel, ProfileBinding>(R.layout.ak) {
    private val downloader = VideoDownloader.getInstance()
    private val adapter = DownloadTaskAdapter()

    // the download events, as MainActivityDownloadListener passes them on
    private val taskListener = object : DownloadCallback() {
        // Every state change ends in refresh, which redraws the task's row, or reloads the whole
        // list when the task is not among the rows.
        override fun onDownloadDefault(item: VideoTaskItem) = refresh(item)
        override fun onDownloadPending(item: VideoTaskItem) = refresh(item)
        override fun onDownloadPrepare(item: VideoTaskItem) = refresh(item)
        override fun onDownloadStart(item: VideoTaskItem) = refresh(item)
        override fun onDownloadProgress(item: VideoTaskItem) = refresh(item)
        override fun onDownloadPause(item: VideoTaskItem) = refresh(item)
        override fun onDownloadError(item: VideoTaskItem) = refresh(item)
        override fun onDownloadSuccess(item: VideoTaskItem) = refresh(item)
    }

    companion object {
        /**
         * Intent extra read in initView; when it is absent, the list opens at the top.
         */
        const val OPEN_FIRST = "open_first"

        fun start(context: Context) {
            context.startActivity(Intent(context, DownloadActivity::class.java))
        }

        /** Opens the list at its first running task. */
        fun startOpenFirst(context: Context) {
            context.startActivity(Intent(context, DownloadActivity::class.java).putExtra(OPEN_FIRST, true))
        }

        /** What a tap on a task does: pauses a running one, resumes a paused or failed one, opens a finished one. */
        fun onTaskClick(context: Context, item: VideoTaskItem) {
            // Any state not named below goes to pauseDownloadTask.
            when (item.taskState) {
                VideoDownloader.PAUSE, VideoDownloader.ERROR -> VideoDownloader.getInstance().resumeDownloadTask(item)
                VideoDownloader.SUCCESS -> context.startActivity(FileShareHelper.buildFileIntent(context, item.filePath))
                else -> VideoDownloader.getInstance().pauseDownloadTask(item)
            }
        }

        /** The item menu: download again, share, delete. */
        fun showMore(context: Context, anchor: View, adapter: DownloadTaskAdapter, item: VideoTaskItem): DownloadMorePop {
            val pop = DownloadMorePop(context)
            PopupConfig.Builder(context).setTargetView(anchor).build(pop).show()
            pop.setData(item)
            pop.onMoreClick = object : DownloadMorePop.MoreActionListener {
                override fun onPrimaryAction() {
                    // The old task is deleted first, then a fresh one is queued with the same url,
                    // name and cover and a new creation time.
                    VideoDownloader.getInstance().deleteTask(item)
                    val again = VideoTaskItem(item.url).apply {
                        mName = item.mName
                        coverUrl = item.coverUrl
                        downloadCreateTime = System.currentTimeMillis()
                    }
                    VideoDownloader.getInstance().startDownload(again, HashMap())
                    // Reloads all rows from the downloader, since the deleted task and the new one
                    // both change them.
                    adapter.setList(VideoDownloader.getInstance().getDownloadItems())
                }

                override fun onSecondaryAction() = FileShareHelper.shareFiles(context, listOf(item.filePath))

                override fun onDelete() {
                    VideoDownloader.getInstance().deleteTask(item)
                    adapter.setList(VideoDownloader.getInstance().getDownloadItems())
                }
            }
            return pop
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.itemList.layoutManager = LinearLayoutManager(this)
        mBinding.itemList.adapter = adapter
        adapter.setList(downloader.getDownloadItems())
        if (intent.getBooleanExtra(OPEN_FIRST, false)) {
            // Scrolls to the first row whose view type is 0; indexOfFirst gives -1 when there is
            // none, and maxOf turns that into the top.
            mBinding.itemList.scrollToPosition(maxOf(0, adapter.data.indexOfFirst { it.itemViewType == 0 }))
        }
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // In edit mode a tap only toggles the selection mark and redraws just that row.
            if (adapter.isEditing()) {
                item.isSelect = !item.isSelect
                adapter.notifyItemChanged(position)
            } else {
                onTaskClick(this, item)
            }
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.getItem(position)
            // The R.id.im child acts like a tap on the row; any other child opens the menu
            // anchored at the tapped view.
            if (view.id == R.id.im) onTaskClick(this, item) else showMore(this, view, adapter, item)
        }
        mBinding.levelIcon.setOnClickListener { finish() }
        mBinding.titleText.setOnClickListener {
            adapter.setEditStatus(!adapter.isEditing())
            mBinding.titleText.setText(if (adapter.isEditing()) R.string.list_done else R.string.list_edit)
            mBinding.contentLayout.isVisible = adapter.isEditing()
        }
        // Selects every task when any is unselected; otherwise clears every mark.
        mBinding.emptyLayout.setOnClickListener { adapter.setAllSelected(adapter.data.any { !it.isSelect }) }
        mBinding.errorLayout.setOnClickListener {
            // Deletes each selected task in the downloader, then replaces the rows with what the
            // downloader still holds.
            adapter.data.filter { it.isSelect }.forEach { downloader.deleteTask(it) }
            adapter.setList(downloader.getDownloadItems())
        }
        // Replaces whatever listener MovieApp held, so this screen gets the download events while
        // it is open.
        MovieApp.getInstance().setDownloadListener(taskListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the listener only if it is still this one, so a screen that registered after this
        // one keeps its events.
        if (MovieApp.getInstance().getDownloadListener() === taskListener) MovieApp.getInstance().setDownloadListener(null)
    }

    private fun refresh(item: VideoTaskItem) {
        // indexOf relies on VideoTaskItem equality; a task that is not among the rows, such as a
        // newly started one, causes a full reload.
        val index = adapter.data.indexOf(item)
        if (index >= 0) adapter.notifyItemChanged(index) else adapter.setList(downloader.getDownloadItems())
    }
}
