package chinese.movie.duck.screen.main.mine

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chinese.movie.duck.screen.main.rank.category.showPage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.movie.base.base.BaseViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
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
