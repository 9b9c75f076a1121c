/*
 * Shows one category's ranked films page by page, in the order the rank tab sets. The type id
 * arrives in the arguments set by newInstance. order starts at ORDERS[0], and changeOrder replaces
 * it. The refresh and load-more listeners pass both values to loadRank, and the pages from
 * rankLiveData go through showPage, which the library and the local list screens also use.
 */
package chinese.movie.duck.screen.main.rank.category

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.rank.RankItemAdapter
import app.databinding.HeaderListBinding
import chinese.movie.duck.screen.play.line.LinePlayActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.movie.base.base.BaseVMBFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import gimy.skits.download.reel.R

// One rank page: the ranked rows of a category, in the order the rank tab chose
class RankCategoryFragment : BaseVMBFragment<RankCategoryViewModel, HeaderListBinding>(R.layout.bt) {

    /**
     * 0 when the fragment was created without the arguments that newInstance sets.
     */
    val typeId: Long by lazy { arguments?.getLong(TYPE_ID) ?: 0L }
    private var order = RankCategoryViewModel.ORDERS[0]
    private val adapter by lazy { RankItemAdapter() }

    companion object {
        private const val TYPE_ID = "type_id"

        fun newInstance(typeId: Long) = RankCategoryFragment().apply {
            arguments = Bundle().apply { putLong(TYPE_ID, typeId) }
        }
    }

    fun changeOrder(order: String) {
        this.order = order
        // Before the view exists only the order is stored, and the autoRefresh in initView then
        // loads with it.
        if (view != null) mBinding.refreshLayout.autoRefresh()
    }

    override fun initView() {
        mBinding.listView.layoutManager = LinearLayoutManager(context)
        mBinding.listView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            context?.let { LinePlayActivity.start(it, adapter.getItem(position).vod_id) }
        }
        mBinding.refreshLayout.setOnRefreshListener { mViewModel.loadRank(typeId, order, true) }
        mBinding.refreshLayout.setOnLoadMoreListener { mViewModel.loadRank(typeId, order, false) }
        // Loads page 1 as soon as the list and its listeners are set up.
        mBinding.refreshLayout.autoRefresh()
    }

    override fun createObserve() {
        super.createObserve()
        mViewModel.rankLiveData.observe(viewLifecycleOwner) { bean ->
            mBinding.refreshLayout.showPage(adapter, mViewModel.page, bean?.let { it.list.orEmpty() })
        }
    }
}

// A page that arrived: the first replaces the rows, a next one adds to them, an empty one ends the paging
fun <T> RefreshLayout.showPage(adapter: BaseQuickAdapter<T, *>, page: Int, list: List<T>?) {
    // A failure ends both spinners as failed. Page 1 with no rows shows nothing and marks that
    // there is no more data. Page 3 with 20 rows appends them and leaves paging open.
    when {
        list == null -> finishRefresh(false).finishLoadMore(false)
        page == 1 -> {
            adapter.setList(list)
            finishRefresh(0, true, list.isEmpty())
        }
        else -> {
            adapter.addData(list)
            finishLoadMore(0, true, list.isEmpty())
        }
    }
}
