/*
 * Builds the rank tab's pager, with one RankCategoryFragment per category and a strip of titles
 * above it; the title text opens the rank order picker. loadCategories publishes the categories,
 * the first non-null list builds the pages, and any list after that is ignored. Choosing an order
 * in RankTypePop renames the title and passes the matching entry of RankCategoryViewModel.ORDERS
 * to every page. Each page then reloads if its view exists.
 */
package chinese.movie.duck.screen.main.rank

import android.content.Context
import androidx.fragment.app.FragmentPagerAdapter
import app.adapter.rankpager.RankPagerAdapter
import app.databinding.PagerTabBinding
import app.popup.PopupConfig
import chinese.movie.duck.screen.main.rank.category.RankCategoryFragment
import chinese.movie.duck.screen.main.rank.category.RankCategoryViewModel
import chinese.movie.duck.screen.popup.RankTypePop
import com.blankj.utilcode.util.ColorUtils
import com.movie.base.base.BaseVMBFragment
import gimy.skits.download.reel.R
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

// The rank tab: one page per category, and the rank order chosen in RankTypePop (the title)
class RankFragment : BaseVMBFragment<RankViewModel, PagerTabBinding>(R.layout.bs) {

    private val pagerAdapter by lazy {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed; the others
        // stay started.
        RankPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
    }
    /**
     * Indexed the same way as RankCategoryViewModel.ORDERS and the three options of RankTypePop,
     * so choosing the second option shows orderNames[1] and sends ORDERS[1].
     */
    private val orderNames = intArrayOf(R.string.pop_rank_hot, R.string.pop_rank_score, R.string.pop_rank_new)

    private val rankTypePop by lazy {
        // Built on the first title tap, when requireContext can return the attached context.
        RankTypePop(requireContext()).apply {
            onRankTypeClick = object : RankTypePop.RankTypeListener {
                override fun onFirstOptionClick() = changeOrder(0)
                override fun onSecondOptionClick() = changeOrder(1)
                override fun onThirdOptionClick() = changeOrder(2)
            }
        }
    }

    override fun initView() {
        // Starts on the first order's name, matching ORDERS[0], which every RankCategoryFragment
        // starts with.
        mBinding.titleText.setText(orderNames[0])
        mBinding.titleText.setOnClickListener {
            PopupConfig.Builder(requireContext()).setTargetView(it).build(rankTypePop).show()
        }
        mViewModel.loadCategories()
    }

    override fun createObserve() {
        super.createObserve()
        mViewModel.categoryLiveData.observe(viewLifecycleOwner) { categories ->
            if (categories == null || pagerAdapter.count > 0) return@observe
            categories.forEach {
                pagerAdapter.addFragment(RankCategoryFragment.newInstance(it.type_id), it.type_name)
            }
            // Keeps every page alive off screen, so a page keeps its rows and order when swiped
            // away.
            mBinding.viewPager.offscreenPageLimit = pagerAdapter.count
            mBinding.viewPager.adapter = pagerAdapter
            mBinding.indicator.navigator = CommonNavigator(context).apply {
                adapter = object : CommonNavigatorAdapter() {
                    override fun getCount(): Int = pagerAdapter.count

                    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                        return SimplePagerTitleView(context).apply {
                            text = pagerAdapter.getPageTitle(index)
                            normalColor = ColorUtils.getColor(R.color.qa)
                            selectedColor = ColorUtils.getColor(R.color.qc)
                            // A title tap selects its page; ViewPagerHelper.bind carries swipes
                            // back to the strip.
                            setOnClickListener { mBinding.viewPager.currentItem = index }
                        }
                    }

                    override fun getIndicator(context: Context): IPagerIndicator {
                        return LinePagerIndicator(context).apply { setColors(ColorUtils.getColor(R.color.qc)) }
                    }
                }
            }
            ViewPagerHelper.bind(mBinding.indicator, mBinding.viewPager)
        }
    }

    private fun changeOrder(index: Int) {
        mBinding.titleText.setText(orderNames[index])
        // Walks every page, including those off screen; a page whose view is not yet created only
        // stores the order for its first load.
        for (i in 0 until pagerAdapter.count) {
            pagerAdapter.getItem(i).changeOrder(RankCategoryViewModel.ORDERS[index])
        }
    }
}
