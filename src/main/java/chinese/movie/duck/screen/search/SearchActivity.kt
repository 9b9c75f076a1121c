/*
 * Runs the search screen. Typed words, recent-search chips and hot-search taps all go through
 * search, which stores the word, reveals the result frame and starts a refresh. Results arrive on
 * filmLiveData and are drawn by showPage. The history arrives on searchLiveData as tappable chips,
 * and hot searches arrive on hotLiveData as one tab per category.
 */
package chinese.movie.duck.screen.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.VodMatchAdapter
import app.databinding.SearchBinding
import app.event.TextHolder
import app.util2.RxBus
import chinese.movie.duck.bean.movie.HotSearchBean
import chinese.movie.duck.screen.main.rank.category.showPage
import chinese.movie.duck.screen.play.line.LinePlayActivity
import chinese.movie.duck.screen.search.hot.HotSearchCategoryFragment
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.movie.base.base.BaseVMBActivity
import gimy.skits.download.reel.R
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class SearchActivity : BaseVMBActivity<SearchViewModel, SearchBinding>(R.layout.at) {
    private val resultAdapter by lazy { VodMatchAdapter() }
    /**
     * Holds the word of the current search. It is empty until the first search, so a
     * pull-to-refresh before then searches with an empty word.
     */
    private var word = ""

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SearchActivity::class.java))
        }
    }

    // Views by id: searchInput (fx), clearIcon (i4) clears the recent searches shown in chipRow (jh)
    // inside historyLayout (jp); resultFrame (ja) holds the results over the hot-search tabs
    override fun initView(savedInstanceState: Bundle?) {
        // Returning true claims every editor action, including non-search actions and searches
        // with blank text, which do nothing.
        mBinding.searchInput.setOnEditorActionListener { input, actionId, _ ->
            val text = input.text.toString().trim()
            if (actionId == EditorInfo.IME_ACTION_SEARCH && text.isNotEmpty()) search(text)
            true
        }
        // The chips disappear once the view model posts the emptied history back on
        // searchLiveData.
        mBinding.clearIcon.setOnClickListener { mViewModel.clearSearches() }
        mBinding.resultList.layoutManager = LinearLayoutManager(this)
        mBinding.resultList.adapter = resultAdapter
        resultAdapter.setOnItemClickListener { _, _, position ->
            LinePlayActivity.start(this, resultAdapter.getItem(position).vod_id)
        }
        // Both listeners read word when they fire, so refresh and load-more always page the latest
        // search.
        mBinding.refreshLayout.setOnRefreshListener { mViewModel.searchFilms(word, true) }
        mBinding.refreshLayout.setOnLoadMoreListener { mViewModel.searchFilms(word, false) }
        // a tapped hot search comes back as a TextHolder
        compositeDisposable.add(RxBus.observe(TextHolder::class.java).subscribe { search(it.text) })
        mViewModel.loadSearches()
        mViewModel.loadHotSearches()
    }

    /**
     * word is set before autoRefresh so that the refresh listener sends the new word. Saving the
     * word makes the history observer redraw the chips with it included.
     */
    private fun search(text: String) {
        word = text
        mBinding.searchInput.setText(text)
        mBinding.resultFrame.isVisible = true
        mViewModel.saveSearch(text)
        mBinding.refreshLayout.autoRefresh()
    }

    override fun createObserve() {
        super.createObserve()
        // The chips are rebuilt from scratch on each emission, and the whole history block hides
        // when the list is empty.
        mViewModel.searchLiveData.observe(this) { searches ->
            mBinding.historyLayout.isVisible = searches.isNotEmpty()
            mBinding.chipRow.removeAllViews()
            searches.forEach { recent ->
                mBinding.chipRow.addView(TextView(this).apply {
                    text = recent.word
                    setPadding(SizeUtils.dp2px(8f), SizeUtils.dp2px(4f), SizeUtils.dp2px(8f), SizeUtils.dp2px(4f))
                    // Tapping a chip runs its word as a new search, which deletes and re-inserts
                    // it with a new createTime.
                    setOnClickListener { search(recent.word) }
                })
            }
        }
        mViewModel.filmLiveData.observe(this) { films ->
            mBinding.refreshLayout.showPage(resultAdapter, mViewModel.page, films?.let { it.list.orEmpty() })
        }
        mViewModel.hotLiveData.observe(this) { bean -> showHotSearches(bean?.hot.orEmpty()) }
    }

    // One tab of hot searches per category
    private fun showHotSearches(hots: List<HotSearchBean.HotBean>) {
        // Each hot-search emission replaces the adapter. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab's fragment is resumed.
        mBinding.viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = hots.size

            override fun getItem(position: Int): Fragment = HotSearchCategoryFragment.newInstance(hots[position])
        }
        // The titles and the pager read the same hots list, so title i names the category of page
        // i, and tapping a title selects that page.
        mBinding.indicator.navigator = CommonNavigator(this).apply {
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount() = hots.size

                override fun getTitleView(context: Context, index: Int) = SimplePagerTitleView(context).apply {
                    text = hots[index].name
                    normalColor = ColorUtils.getColor(R.color.qb)
                    selectedColor = ColorUtils.getColor(R.color.qc)
                    setOnClickListener { mBinding.viewPager.currentItem = index }
                }

                override fun getIndicator(context: Context) = LinePagerIndicator(context).apply {
                    setColors(ColorUtils.getColor(R.color.qc))
                }
            }
        }
        // bind keeps the indicator in step with the pager's scrolling and selection.
        ViewPagerHelper.bind(mBinding.indicator, mBinding.viewPager)
    }
}
