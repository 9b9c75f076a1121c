/*
 * Builds the home screen as a ViewPager with one HomeCategoryFragment page per category loaded in
 * MovieApp, plus a MagicIndicator tab strip and debounced header buttons. Category data flows from
 * MovieApp into childAdapter, and the pager and the navigator's adapter both read their count and
 * titles from that same childAdapter, so tabs and pages stay one to one. The tab style is picked
 * by DeviceChecks. ViewPagerHelper.bind then links the strip to the pager. The header listeners
 * are attached last, whichever style was chosen.
 */
package chinese.movie.duck.screen.main.home

import app.ui.home.HomePagerAdapter
import ads.StringDecoder
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.FragmentPagerAdapter
import chinese.movie.duck.MovieApp
import chinese.movie.duck.screen.main.home.category.HomeCategoryFragment
import chinese.movie.duck.screen.main.mine.download.DownloadActivity
import chinese.movie.duck.screen.main.mine.favorite.FavoriteActivity
import chinese.movie.duck.screen.main.mine.record.RecordActivity
import chinese.movie.duck.screen.search.SearchActivity
import chinese.movie.duck.wedgit.ColorFlipPagerTitleView
import chinese.movie.duck.wedgit.ScaleTransitionPagerTitleView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.movie.base.base.BaseVMBFragment
import app.databinding.TabPagerBinding
import gimy.skits.download.reel.R
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.BezierPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import app.util2.DeviceChecks

/**
 * Home tab fragment bound to layout R.layout.bn through TabPagerBinding; all setup happens in
 * initView.
 */
class HomeFragment : BaseVMBFragment<HomeViewModel, TabPagerBinding>(R.layout.bn) {

    /**
     * Created on first use in initView with childFragmentManager, so the category pages are
     * children of this fragment; BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page on
     * screen.
     */
    private val childAdapter by lazy {
        HomePagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
    }

    /**
     * Pages are added first, then the pager gets its limit and adapter, then one of three tab
     * styles is built. The checks run in order low-end, TV, fold, so a device matching several
     * gets the first style. A device matching none gets no navigator.
     */
    override fun initView() {
        val app = MovieApp.getInstance()
        // When categories are not loaded, no pages are added and count is 0, so the pager and the
        // tab strip are both empty.
        if (app.isCategoriesLoaded()) {
            // getCategories() may still return null; the safe call then adds nothing.
            app.getCategories()?.forEach {
                val fragment = HomeCategoryFragment.newInstance(it.type_id)
                childAdapter.addCategory(fragment, it.type_name)
            }
        }
        // The limit equals the page count, so every category page is kept alive once created; with
        // 5 categories the limit is 5. With 0 pages, ViewPager raises a limit below 1 to its
        // default of 1.
        mBinding.viewPager.offscreenPageLimit = childAdapter.count
        mBinding.viewPager.adapter = childAdapter

        // 三种标签栏样式，按条件择一
        if (DeviceChecks.isLowEndDevice()) {
            mBinding.indicator.setBackgroundColor(ColorUtils.getColor(R.color.l_))

            val commonNavigator = CommonNavigator(context).apply {
                scrollPivotX = 0.35f // 指定目标滚动位置（左边距离当前view 35% ）
                adapter = object : CommonNavigatorAdapter() {
                    // Tab count comes from the pager adapter, so tab index i always maps to page
                    // i.
                    override fun getCount(): Int = childAdapter.count

                    // Called once per tab index; the title is the same name passed to addCategory.
                    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                        return SimplePagerTitleView(context).apply {
                            text = childAdapter.getPageTitle(index)//每个子标题内容
                            textSize = 16f
                            normalColor = ColorUtils.getColor(R.color.qb)//每个子标题没选中的颜色
                            selectedColor = ColorUtils.getColor(R.color.qc)//每个子标题选中的颜色，

                            // Each title view captures its own lastClickTime, so every tab
                            // debounces on its own. Starting at 0 lets the first click always
                            // pass.
                            var lastClickTime = 0L  // 记录上次点击时间
                            setOnClickListener {
                                val currentTime = System.currentTimeMillis()
                                // 如果两次点击间隔大于500ms，则执行选中操作
                                if (currentTime - lastClickTime > 500) {
                                    mBinding.viewPager.currentItem = index//点击某个子标题，指定viewPage 显示对应索引的内容
                                    // The time is stored only for accepted clicks, so the window
                                    // runs from the last accepted one: clicks at 1000 ms, 1400 ms
                                    // and 1600 ms give 1000 accepted, 1400 ignored (400) and 1600
                                    // accepted (600).
                                    lastClickTime = currentTime
                                }
                            }
                        }
                    }

                    override fun getIndicator(context: Context): IPagerIndicator {
                        // Draws a filled block behind the selected title, padded 12dp sideways and
                        // 4dp vertically, with dp converted to pixels.
                        return WrapPagerIndicator(context).apply {
                            horizontalPadding = SizeUtils.dp2px(12f)
                            verticalPadding = SizeUtils.dp2px(4f)
                            fillColor = ColorUtils.getColor(R.color.qd)
                        }
                    }
                }
            }
            mBinding.indicator.navigator = commonNavigator
            ViewPagerHelper.bind(mBinding.indicator, mBinding.viewPager)

        } else if (DeviceChecks.isTvDevice()) {
            mBinding.indicator.setBackgroundColor(ColorUtils.getColor(R.color.l_))
            val commonNavigator = CommonNavigator(context).apply {
                scrollPivotX = 0.65f // 指定目标滚动位置（左边距离当前view 65% ）
                adapter = object : CommonNavigatorAdapter() {
                    override fun getCount(): Int = childAdapter.count

                    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                        // TV style: flip-colored titles with a different normal/selected color
                        // pair from the low-end style, and the same per-tab 500 ms debounce.
                        return ColorFlipPagerTitleView(context).apply {
                            text = childAdapter.getPageTitle(index)//每个子标题内容
                            textSize = 16f
                            normalColor = ColorUtils.getColor(R.color.q_)//每个子标题没选中的颜色
                            selectedColor = ColorUtils.getColor(R.color.qa)//每个子标题选中的颜色，

                            var lastClickTime = 0L  // 记录上次点击时间
                            setOnClickListener {
                                val currentTime = System.currentTimeMillis()
                                // 如果两次点击间隔大于500ms，则执行选中操作
                                if (currentTime - lastClickTime > 500) {
                                    mBinding.viewPager.currentItem = index//点击某个子标题，指定viewPage 显示对应索引的内容
                                    lastClickTime = currentTime
                                }
                            }
                        }
                    }

                    override fun getIndicator(context: Context): IPagerIndicator {
                        return LinePagerIndicator(context).apply {
                            // MODE_EXACTLY draws the line at the fixed lineWidth of 20dp rather
                            // than the title's width.
                            mode = LinePagerIndicator.MODE_EXACTLY
                            lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                            lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                            roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                            // Accelerating start and decelerating end make the line stretch toward
                            // the next tab and then catch up while paging.
                            startInterpolator = AccelerateInterpolator()
                            endInterpolator = DecelerateInterpolator(2f)
                            setColors(ColorUtils.getColor(R.color.qc))//指示器颜色
                        }
                    }
                }
            }
            mBinding.indicator.navigator = commonNavigator
            ViewPagerHelper.bind(mBinding.indicator, mBinding.viewPager)
        } else if (DeviceChecks.isFoldDevice()) {
            mBinding.indicator.setBackgroundColor(ColorUtils.getColor(R.color.l_))

            val commonNavigator = CommonNavigator(context).apply {
                // No scrollPivotX is set here, so the navigator's default pivot is used.
                adapter = object : CommonNavigatorAdapter() {
                    override fun getCount(): Int = childAdapter.count

                    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                        // Fold style: titles scale during transitions, again with a per-tab 500 ms
                        // debounce.
                        return ScaleTransitionPagerTitleView(context).apply {
                            text = childAdapter.getPageTitle(index)
                            textSize = 16f
                            normalColor = ColorUtils.getColor(R.color.q_)
                            selectedColor = ColorUtils.getColor(R.color.qa)

                            var lastClickTime = 0L
                            setOnClickListener {
                                val currentTime = System.currentTimeMillis()
                                if (currentTime - lastClickTime > 500) {
                                    mBinding.viewPager.currentItem = index
                                    lastClickTime = currentTime
                                }
                            }
                        }
                    }

                    override fun getIndicator(context: Context): IPagerIndicator {
                        // Bezier indicator given five colors through setColors.
                        return BezierPagerIndicator(context).apply {
                            setColors(
                                Color.parseColor(StringDecoder.decode("", "")),
                                Color.parseColor(StringDecoder.decode("", "")),
                                Color.parseColor(StringDecoder.decode("", "")),
                                Color.parseColor(StringDecoder.decode("", "")),
                                Color.parseColor(StringDecoder.decode("", ""))
                            )
                        }
                    }
                }
            }
            mBinding.indicator.navigator = commonNavigator
            // Binding makes the strip follow the pager's scroll offsets and selected page, in the
            // same way as the other two branches.
            ViewPagerHelper.bind(mBinding.indicator, mBinding.viewPager)
        }

        // Runs on every path, including when no tab style matched.
        setupClickListeners()
    }

    /**
     * Each of the four header views gets its own anonymous listener with a private lastClickTime,
     * so a click on one view does not block the others. A target activity opens only when more
     * than 500 ms have passed since that view's last accepted click.
     */
    private fun setupClickListeners() {
        mBinding.titleText.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime > 500) {
                    // context is null when the fragment is not attached; then nothing starts, but
                    // the click still counts and resets the 500 ms window.
                    context?.let { SearchActivity.start(it) }
                    lastClickTime = currentTime
                }
            }
        })

        mBinding.downloadIcon.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime > 500) {
                    // Same debounce as the title: opens the download screen.
                    context?.let { DownloadActivity.start(it) }
                    lastClickTime = currentTime
                }
            }
        })

        mBinding.recordIcon.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime > 500) {
                    // Same debounce: opens the record screen.
                    context?.let { RecordActivity.start(it) }
                    lastClickTime = currentTime
                }
            }
        })

        mBinding.favoriteIcon.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime > 500) {
                    // Same debounce: opens the favorites screen.
                    context?.let { FavoriteActivity.start(it) }
                    lastClickTime = currentTime
                }
            }
        })
    }
}
