package chinese.movie.duck.screen.main.mine

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.movie.base.base.BaseViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Reads one table of the local database page by page; each page comes with the offset it starts at. */
abstract class PageViewModel<T> : BaseViewModel() {
    val pageLiveData = MutableLiveData<Pair<Int, MutableList<T>>>()

    abstract fun findPage(offset: Int): Single<MutableList<T>>

    abstract fun delete(items: List<T>)

    fun loadPage(offset: Int) {
        findPage(offset)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pageLiveData.value = offset to it }, { exception.value = it })
    }

    // The list shows the pages: a pull reloads the first, the end of the list loads the next
    fun showPages(owner: LifecycleOwner, refreshLayout: SmartRefreshLayout, list: RecyclerView, adapter: BaseQuickAdapter<T, *>) {
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        refreshLayout.setOnRefreshListener { loadPage(0) }
        refreshLayout.setOnLoadMoreListener { loadPage(adapter.data.size) }
        pageLiveData.observe(owner) { (offset, page) ->
            if (offset == 0) adapter.setList(page) else adapter.addData(page)
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore(0, true, page.size < PAGE_SIZE)
        }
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
