package chinese.movie.duck.screen.main.rank.category

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.rank.RankItemAdapter
import app.databinding.HeaderListBinding
import chinese.movie.duck.screen.play.line.LinePlayActivity
import com.movie.base.base.BaseVMBFragment
import gimy.skits.download.reel.R

// One rank page: the ranked rows of a category, in the order the rank tab chose
class RankCategoryFragment : BaseVMBFragment<RankCategoryViewModel, HeaderListBinding>(R.layout.bt) {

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
        mBinding.refreshLayout.autoRefresh()
    }

    override fun createObserve() {
        super.createObserve()
        mViewModel.rankLiveData.observe(viewLifecycleOwner) { bean ->
            val list = bean?.list
            if (list != null) {
                if (mViewModel.page == 1) adapter.setList(list) else adapter.addData(list)
            }
            mBinding.refreshLayout.finishRefresh(bean != null)
            mBinding.refreshLayout.finishLoadMore(0, bean != null, list != null && list.isEmpty())
        }
    }
}
