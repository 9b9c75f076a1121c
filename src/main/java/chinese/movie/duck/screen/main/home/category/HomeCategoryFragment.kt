/*
 * Shows one category as a vertical pull-to-refresh list of video classes, with any class marked as
 * a banner turned into a paging header above the list. initView sets up the list and refresh
 * layout and starts a refresh after 200 ms. The refresh listener asks HomeCategoryViewModel to
 * load the category. The categoryLiveData observer then stops the spinner, rebuilds the banner
 * headers and hands the other non-empty classes to the adapter. Tapping a banner page opens
 * LinePlayActivity for that video.
 */
package chinese.movie.duck.screen.main.home.category

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import ads.StringDecoder
import adapters.BannerHolderCreator
import adapters.HomeCategoryAdapter
import app.databinding.ListRefreshLayoutBinding
import app.util2.AnimatorUtils
import app.util2.DeviceChecks
import chinese.movie.duck.MovieApp
import chinese.movie.duck.bean.movie.HomeCategoryDetailBean
import chinese.movie.duck.screen.play.line.LinePlayActivity
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ViewUtils
import com.movie.base.base.BaseVMBFragment
import com.zhpan.bannerview.BannerViewPager
import gimy.skits.download.reel.R
import image.ImageLoader
import com.scwang.smart.refresh.layout.api.RefreshLayout

class HomeCategoryFragment : BaseVMBFragment<HomeCategoryViewModel, ListRefreshLayoutBinding>(R.layout.bo) {

    /**
     * Read lazily on first use, which is the first refresh, so arguments are already attached;
     * falls back to 1 when there are no arguments or no stored value.
     */
    val categoryId: Long by lazy { arguments?.getLong(StringDecoder.decode("", ""), 1L) ?: 1L }
    val adapter: HomeCategoryAdapter by lazy { HomeCategoryAdapter() }

    companion object {
        /**
         * Passing the id through arguments rather than a constructor lets the fragment rebuild it
         * when Android recreates the fragment.
         */
        fun newInstance(categoryId: Long) = HomeCategoryFragment().apply {
            arguments = Bundle().apply {
                putLong(StringDecoder.decode("", ""), categoryId)
            }
        }
    }

    override fun createObserve() {
        super.createObserve()
        mViewModel.categoryLiveData.observe(this) { data ->
            mBinding.refreshLayout.finishRefresh()
            data?.let { categories ->
                // a new response replaces the banner of the last one
                adapter.removeAllHeaderView()
                val listClasses = mutableListOf<HomeCategoryDetailBean.ClassesBean>()
                categories.classes?.forEach { clazz ->
                    // A banner class becomes a list header; other non-empty classes go into the list
                    if (clazz.isBanner && !clazz.vods.isNullOrEmpty()) {
                        val bannerView = ViewUtils.layoutId2View(R.layout.cb).apply {
                            // Each banner is inserted at index 0, so with two banner classes the
                            // later one ends up above the earlier one.
                            adapter.addHeaderView(this, 0)
                        }
                        val cover = bannerView.findViewById<ImageView>(R.id.i5)
                        val ranking = bannerView.findViewById<ImageView>(R.id.i6)
                        val countTxt = bannerView.findViewById<TextView>(R.id.sy)
                        val bannerViewPager = bannerView.findViewById<BannerViewPager<HomeCategoryDetailBean.ClassesBean.VodsBean, BannerHolderCreator.BannerViewHolder>>(R.id.c9)
                        bannerViewPager.setAdapter(BannerHolderCreator())
                        // Ties the banner's paging to the fragment's lifecycle.
                        bannerViewPager.setLifecycleRegistry(lifecycle)
                        // Pages advance every 5000 ms.
                        bannerViewPager.setInterval(5000)
                        // Only the first matching branch applies, so a device that is both low-end
                        // and TV gets the low-end styling. A device matching none keeps the
                        // library's defaults.
                        when {
                            DeviceChecks.isLowEndDevice() -> {
                                bannerViewPager.setPageStyle(8)
                                bannerViewPager.setIndicatorStyle(2)
                                bannerViewPager.setIndicatorSlideMode(2)
                                bannerViewPager.setIndicatorSliderGap(SizeUtils.dp2px(4f))
                                bannerViewPager.setPageMargin(SizeUtils.dp2px(10f))
                                bannerViewPager.setRevealWidth(SizeUtils.dp2px(36f))
                                bannerViewPager.setIndicatorGravity(4)
                                bannerViewPager.setIndicatorSliderColor(
                                    ColorUtils.getColor(R.color.qi),
                                    ColorUtils.getColor(R.color.qc)
                                )
                            }

                            DeviceChecks.isTvDevice() -> {
                                bannerViewPager.setPageStyle(2)
                                bannerViewPager.setIndicatorStyle(4)
                                bannerViewPager.setIndicatorSlideMode(4)
                                bannerViewPager.setIndicatorSliderRadius(SizeUtils.dp2px(4f))
                                bannerViewPager.setIndicatorSliderColor(
                                    ColorUtils.getColor(R.color.qi),
                                    ColorUtils.getColor(R.color.qc)
                                )
                                bannerViewPager.setIndicatorSliderWidth(SizeUtils.dp2px(12f), SizeUtils.dp2px(24f))
                                bannerViewPager.setPageMargin(SizeUtils.dp2px(10f))
                                bannerViewPager.setRevealWidth(SizeUtils.dp2px(36f))
                                bannerViewPager.setIndicatorGravity(0)
                            }

                            DeviceChecks.isFoldDevice() -> {
                                bannerViewPager.setPageStyle(4)
                                bannerViewPager.setIndicatorStyle(4)
                                bannerViewPager.setIndicatorSlideMode(2)
                                bannerViewPager.setIndicatorSliderRadius(SizeUtils.dp2px(4f))
                                bannerViewPager.setIndicatorSliderColor(
                                    ColorUtils.getColor(R.color.qi),
                                    ColorUtils.getColor(R.color.qc)
                                )
                                bannerViewPager.setIndicatorSliderWidth(SizeUtils.dp2px(12f), SizeUtils.dp2px(24f))
                                bannerViewPager.setPageMargin(SizeUtils.dp2px(10f))
                                bannerViewPager.setRevealWidth(SizeUtils.dp2px(36f))
                                bannerViewPager.setIndicatorGravity(2)
                            }
                        }
                        // All the configuration calls above must come before create() to shape the
                        // built banner.
                        bannerViewPager.create()

                        // Both image views' cached covers are cleared first. The cover then shows
                        // the first video's picture, with R.drawable.fs as the fallback.
                        if (MovieApp.getInstance().isCoverEnabled()) {
                            ImageLoader.clearCoverCache(cover)
                            ImageLoader.clearCoverCache(ranking)
                            ImageLoader.load(
                                cover,
                                clazz.vods[0].vod_pic,
                                0,
                                R.drawable.fs
                            )
                        }
                        // The counter text is only filled on low-end devices. It starts at
                        // position 1 with the first video's name.
                        if (DeviceChecks.isLowEndDevice()) {
                            countTxt.text = String.format(getString(R.string.ay), 1, clazz.vods.size, clazz.vods[0].vod_name)
                        }
                        // The pages are built from the same vods list that click and scroll
                        // handling index by position.
                        bannerViewPager.refreshData(clazz.vods)
                        // The page position maps straight to an index in clazz.vods.
                        bannerViewPager.setOnPageClickListener { view, position ->
                            openVodDetail(clazz, view, position)
                        }
                        bannerViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                            override fun onPageScrollStateChanged(state: Int) {
                                super.onPageScrollStateChanged(state)
                                // Waiting for the idle state swaps the cover once per settled page
                                // instead of on every scroll frame.
                                if (MovieApp.getInstance().isCoverEnabled() && state == ViewPager2.SCROLL_STATE_IDLE) {
                                    ImageLoader.load(
                                        cover,
                                        clazz.vods[bannerViewPager.currentItem].vod_pic,
                                        0,
                                        R.drawable.fs
                                    )
                                }
                                if (state == ViewPager2.SCROLL_STATE_IDLE && DeviceChecks.isLowEndDevice()) {
                                    // currentItem is 0-based, so settling on index 2 of 5 videos
                                    // shows position 3 of 5 with that video's name.
                                    countTxt.text = String.format(
                                        getString(R.string.ay),
                                        (bannerViewPager.currentItem + 1),
                                        clazz.vods.size,
                                        clazz.vods[bannerViewPager.currentItem].vod_name
                                    )
                                }
                            }
                        })
                        // Skips to the next class, so a banner class is never also added as a list
                        // row.
                        return@forEach
                    } else if (!clazz.vods.isNullOrEmpty()) {
                        listClasses.add(clazz)
                    }
                }
                // Replaces the whole list. If every class was a banner or empty, the list ends up
                // empty with only headers.
                adapter.setList(listClasses)
            }
        }
    }

    /**
     * The view argument is unused; only the position matters here.
     */
    private fun openVodDetail(
        clazz: HomeCategoryDetailBean.ClassesBean,
        view: View,
        position: Int
    ) {
        // When the fragment is detached and has no context, the tap does nothing.
        context?.also {
            LinePlayActivity.start(it, clazz.vods[position].vod_id)
        }
    }

    override fun initView() {
        context?.let {
            mBinding.listView.layoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
            AnimatorUtils.disableItemAnimations(mBinding.listView)
            // Keeps up to 15 off-screen rows bound for faster scrolling back.
            mBinding.listView.setItemViewCacheSize(15)
        }
        mBinding.refreshLayout.setEnableRefresh(true)
        // Load-more is off because one request returns the whole category.
        mBinding.refreshLayout.setEnableLoadMore(false)
        mBinding.refreshHeader.setColorSchemeResources(R.color.az)
        mBinding.listView.adapter = adapter
        adapter.setClickInterval(500L)
        mBinding.refreshLayout.setOnRefreshListener { refresh(it) }
        // Fires the refresh listener after 200 ms, which gives the first load without a user pull.
        mBinding.refreshLayout.autoRefresh(200)
    }

    /**
     * The refresh layout argument is unused; the result comes back through categoryLiveData, whose
     * observer ends the refresh.
     */
    private fun refresh(refreshLayout: RefreshLayout) {
        mViewModel.loadCategories(categoryId)
    }
}
