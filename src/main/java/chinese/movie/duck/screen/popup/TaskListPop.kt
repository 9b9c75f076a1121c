/*
 * A bottom popup that lists download tasks by their source key. setData hands the list to
 * TaskAdapter and shows or hides the empty view. TaskAdapter's filter then narrows the rows to
 * keys containing a keyword.
 */
package chinese.movie.duck.screen.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.BottomPopupView
import download.DownloadTask
import gimy.skits.download.reel.R
import image.ImageLoader

/** The player's task list: the tasks it is given, by key, or a word when there are none. */
class TaskListPop(context: Context) : BottomPopupView(context) {

    val mAdapter = TaskAdapter()

    override fun getImplLayoutId(): Int = R.layout.task_list_pop

    override fun onCreate() {
        super.onCreate()
        val recyclerView = findViewById<RecyclerView>(R.id.o8)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter
    }

    /** Shows [tasks] itself, so changes to the list show once the adapter is told of them. */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(tasks: MutableList<DownloadTask<*, *, *>>?) {
        // A null list becomes a fresh empty one, so the adapter never holds null. The empty view
        // follows whether the given list was null or empty, not how many rows the filter leaves.
        mAdapter.tasks = tasks ?: ArrayList()
        mAdapter.notifyDataSetChanged()
        showEmpty(tasks.isNullOrEmpty())
    }

    fun showEmpty(empty: Boolean) {
        val emptyView = findViewById<View>(R.id.task_list_empty)
        if (empty) ImageLoader.show(emptyView) else ImageLoader.hide(emptyView)
    }

    /** The tasks whose key holds the filter's text. */
    class TaskAdapter : RecyclerView.Adapter<BaseViewHolder>() {
        var tasks: List<DownloadTask<*, *, *>> = ArrayList()
        private var keyword = ""
        /**
         * shown is recomputed on every access, so each getItemCount and each bind filters the
         * whole list again. An empty keyword matches every key, since contains("") is true.
         */
        private val shown get() = tasks.filter { it.record.source.key.contains(keyword) }

        @SuppressLint("NotifyDataSetChanged")
        fun filter(keyword: String) {
            // Storing the keyword changes nothing on screen until notifyDataSetChanged makes the
            // list read shown again.
            this.keyword = keyword
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = shown.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.c0, parent, false))

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            holder.setText(R.id.tl, shown[position].record.source.key)
        }
    }
}
