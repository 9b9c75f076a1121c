package chinese.movie.duck.screen.main.mine

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.history.CheckRowAdapter
import chinese.movie.duck.screen.main.rank.category.showPage
import chinese.movie.duck.screen.play.line.LinePlayActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.movie.base.base.BaseViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import gimy.skits.download.reel.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Reads one table of the local database page by page, from the offset of the rows already listed. */
abstract class PageViewModel<T> : BaseViewModel() {
    // the rows read, null when reading failed
    val pageLiveData = MutableLiveData<List<T>?>()

    // where the last page asked for starts
    var offset = 0

    abstract fun findPage(offset: Int): Single<MutableList<T>>

    abstract fun delete(items: List<T>)

    fun loadPage(offset: Int) {
        this.offset = offset
        findPage(offset)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pageLiveData.value = it }, {
                exception.value = it
                pageLiveData.value = null
            })
    }

    // The list shows the pages: a pull reloads the first, the end of the list reads the next
    fun showPages(owner: LifecycleOwner, refreshLayout: SmartRefreshLayout, list: RecyclerView, adapter: BaseQuickAdapter<T, *>) {
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        refreshLayout.setOnRefreshListener { loadPage(0) }
        refreshLayout.setOnLoadMoreListener { loadPage(adapter.data.size) }
        // showPage replaces the rows with page 1 and adds any other
        pageLiveData.observe(owner) { refreshLayout.showPage(adapter, if (offset == 0) 1 else 2, it) }
        refreshLayout.autoRefresh()
    }

    // The pages with an edit bar: edit switches edit mode, in which a tap checks a row, selectAll checks every
    // row (or none when all are) and delete deletes the checked ones; out of it a tap opens the row's video
    fun showEditablePages(
        activity: AppCompatActivity, refreshLayout: SmartRefreshLayout, list: RecyclerView, adapter: CheckRowAdapter<T>,
        edit: TextView, bar: View, selectAll: View, delete: View, vodId: (T) -> Long
    ) {
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            if (adapter.editMode) {
                adapter.check.set(item, !adapter.check.get(item))
                adapter.notifyItemChanged(position)
            } else {
                LinePlayActivity.start(activity, vodId(item))
            }
        }
        edit.setOnClickListener {
            adapter.editMode = !adapter.editMode
            edit.setText(if (adapter.editMode) R.string.list_done else R.string.list_edit)
            bar.isVisible = adapter.editMode
        }
        selectAll.setOnClickListener { adapter.setAllChecked(adapter.data.any { !adapter.check.get(it) }) }
        delete.setOnClickListener { deleteChecked(adapter) { adapter.check.get(it) } }
        showPages(activity, refreshLayout, list, adapter)
    }

    // Deletes the checked rows from the table and the list
    fun deleteChecked(adapter: BaseQuickAdapter<T, *>, isCheck: (T) -> Boolean) {
        val checked = adapter.data.filter(isCheck)
        delete(checked)
        checked.forEach { adapter.remove(it) }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
