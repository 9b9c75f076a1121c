/*
 * Shows the films matching four filter rows and pages through them. The first row lists the
 * categories that loadCategories publishes, and the other three rows come from string arrays. Each
 * tap stores a filter in the view model and calls autoRefresh, whose refresh listener asks
 * loadLibrary(true) for page 1, while scrolling to the end asks for the next page. Results arrive
 * through libraryLiveData and go through showPage, which replaces or appends rows. A tap on the
 * first row indexes categories, so that list must already hold the rows the adapter shows.
 */
package chinese.movie.duck.screen.main.library

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.VodMatchAdapter
import app.databinding.RecyclerScreenBinding
import chinese.movie.duck.bean.movie.HomeCategoryBean
import chinese.movie.duck.screen.main.rank.category.showPage
import chinese.movie.duck.screen.play.line.LinePlayActivity
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.movie.base.base.BaseVMBFragment
import gimy.skits.download.reel.R

// The library tab: filter rows (category, class, area, year) over the matching films
class LibraryFragment : BaseVMBFragment<LibraryViewModel, RecyclerScreenBinding>(R.layout.bq) {

    private val categoryAdapter by lazy { FilterAdapter() }
    private val resultAdapter by lazy { VodMatchAdapter() }
    /**
     * Kept in step with categoryAdapter's rows so a tapped position maps to its type_id; it stays
     * empty until categoryLiveData delivers a non-empty list.
     */
    private var categories: List<HomeCategoryBean> = emptyList()

    // One filter row; the chosen item is highlighted
    class FilterAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.library_filter_item) {
        // The highlighted position; it starts at 0, so the first item of each row begins chosen.
        var selected = 0

        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tl, item)
            // The colour is chosen on each bind by comparing layoutPosition with selected, so
            // after a tap the adapter must be notified to recolour the old and new rows.
            holder.setTextColor(R.id.tl, ColorUtils.getColor(if (holder.layoutPosition == selected) R.color.qc else R.color.qa))
        }
    }

    override fun initView() {
        bindRow(mBinding.firstList, categoryAdapter) { mViewModel.typeId = categories[it].type_id }
        bindRow(mBinding.secondList, R.array.library_classes) { mViewModel.filmClass = it }
        bindRow(mBinding.thirdList, R.array.library_areas) { mViewModel.area = it }
        bindRow(mBinding.fourthList, R.array.library_years) { mViewModel.year = it }

        mBinding.fifthList.layoutManager = GridLayoutManager(context, 3)
        mBinding.fifthList.adapter = resultAdapter
        resultAdapter.setOnItemClickListener { _, _, position ->
            context?.let { LinePlayActivity.start(it, resultAdapter.getItem(position).vod_id) }
        }
        // Both listeners read whatever filters are set at the moment of the pull;
        // loadLibrary(true) restarts from page 1 and loadLibrary(false) asks for the page after
        // the last that arrived.
        mBinding.refreshLayout.setOnRefreshListener { mViewModel.loadLibrary(true) }
        mBinding.refreshLayout.setOnLoadMoreListener { mViewModel.loadLibrary(false) }
        mViewModel.loadCategories()
    }

    override fun createObserve() {
        super.createObserve()
        mViewModel.categoryLiveData.observe(viewLifecycleOwner) { list ->
            if (list.isNullOrEmpty()) return@observe
            categories = list
            categoryAdapter.setList(list.map { it.type_name })
            // Uses the remembered selection rather than index 0, so a re-delivered list keeps the
            // chosen category; autoRefresh then loads the films for it.
            mViewModel.typeId = list[categoryAdapter.selected].type_id
            mBinding.refreshLayout.autoRefresh()
        }
        mViewModel.libraryLiveData.observe(viewLifecycleOwner) { bean ->
            mBinding.refreshLayout.showPage(resultAdapter, mViewModel.page, bean?.let { it.list.orEmpty() })
            // Checked after showPage has changed the rows, so the empty note reflects every page
            // shown so far.
            mBinding.emptyText.visibility = if (resultAdapter.data.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    // A row of fixed choices; the first one ("all") filters nothing
    private fun bindRow(row: RecyclerView, choices: Int, choose: (String) -> Unit) {
        val adapter = FilterAdapter()
        adapter.setList(resources.getStringArray(choices).toList())
        // Position 0 maps to "", which the view model treats as no filter; a tap on position 3
        // passes that row's own string.
        bindRow(row, adapter) { choose(if (it == 0) "" else adapter.getItem(it)) }
    }

    // Choosing an item sets its filter and reloads the films
    private fun bindRow(row: RecyclerView, adapter: FilterAdapter, choose: (Int) -> Unit) {
        row.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        row.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            adapter.selected = position
            adapter.notifyDataSetChanged()
            // The filter is set before autoRefresh so the reload's loadLibrary(true) already uses
            // the new choice.
            choose(position)
            mBinding.refreshLayout.autoRefresh()
        }
    }
}
