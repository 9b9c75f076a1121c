/*
 * Shows one hot-search category's titles as a vertical list and posts a tapped title on RxBus. The
 * category bean travels in the arguments bundle: newInstance stores it, and hotBean reads it back
 * under the same key on first access, so the fragment has to be built through newInstance before
 * initView runs.
 */
package chinese.movie.duck.screen.search.hot

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RecyclerViewLayoutBinding
import app.event.TextHolder
import app.util2.RxBus
import ads.StringDecoder
import adapter.HotSearchAdapter
import chinese.movie.duck.bean.movie.HotSearchBean
import com.movie.base.base.BaseVMBFragment
import gimy.skits.download.reel.R

class HotSearchCategoryFragment : BaseVMBFragment<HotSearchCategoryViewModel, RecyclerViewLayoutBinding>(R.layout.bp) {

    companion object {
        fun newInstance(bean: HotSearchBean.HotBean): HotSearchCategoryFragment {
            return HotSearchCategoryFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one hotBean reads back.
                    putSerializable(StringDecoder.decode("", ""), bean)
                }
            }
        }
    }

    /**
     * Without newInstance's arguments, the non-null cast throws here.
     */
    val hotBean by lazy { arguments?.getSerializable(StringDecoder.decode("", "")) as HotSearchBean.HotBean }
    val adapter by lazy { HotSearchAdapter() }

    override fun initView() {
        // The list is wired up only while the fragment has a context.
        context?.let {
            mBinding.recyclerView.layoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false)
            mBinding.recyclerView.adapter = adapter
            adapter.setClickInterval(500L)
        }

        // A null or empty titles list leaves the adapter's list untouched.
        if (!hotBean.titles.isNullOrEmpty()) {
            adapter.setList(hotBean.titles)
        }

        bindItemClickListener()
    }

    fun bindItemClickListener() {
        // Tapping a title posts it as a search event
        adapter.setOnItemClickListener { _, _, position ->
            RxBus.post(TextHolder(adapter.getItem(position)))
        }
    }
}
