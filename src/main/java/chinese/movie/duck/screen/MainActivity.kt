/*
 * Hosts four tab fragments in one container and switches between them by hiding the current one
 * and showing the chosen one, so each fragment is created once and keeps its state. initView
 * registers the download listener, tints the nav icons, and asks the view model for ad and app
 * config only when the app singleton lacks them. It then reuses restored fragments, shows the
 * saved tab, and requests update and startup data. The view model's results come back through
 * createObserve to handleAdConfig and checkUpdate. switchTab depends on currentTab to know what to
 * hide, and selectedTab is carried across recreation by the saved-state bundle.
 */
package chinese.movie.duck.screen

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.MenuItem
import androidx.fragment.app.FragmentTransaction
import ads.StringDecoder
import listener.PopupListener
import chinese.movie.duck.MovieApp
import chinese.movie.duck.bean.console.AdConfig
import chinese.movie.duck.bean.console.UpdateBean
import chinese.movie.duck.screen.main.home.HomeFragment
import chinese.movie.duck.screen.main.library.LibraryFragment
import chinese.movie.duck.screen.main.mine.MineFragment
import chinese.movie.duck.screen.main.rank.RankFragment
import chinese.movie.duck.screen.popup.RatePop
import chinese.movie.duck.screen.popup.UpdatePop
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.core.BasePopupView
import com.movie.base.base.BaseVMBActivity
import app.databinding.BottomNavBinding
import downloader.VideoDownloader
import gimy.skits.download.reel.R
import json.JsonUtil
import app.popup.PopupConfig
import app.util2.ToastHelper

class MainActivity : BaseVMBActivity<MainViewModel, BottomNavBinding>(R.layout.aq) {

    /**
     * Starts at 0, so the first back press always exceeds the two-second window and shows the
     * toast.
     */
    private var lastBackPressTime = 0L
    /**
     * selectedTab is the tab to show and is saved and restored; currentTab below is the one on
     * screen, -1 until the first switchTab so nothing is hidden that time.
     */
    private var selectedTab = 0

    /**
     * These are assigned either from fragments the manager restored in initView or on first use in
     * switchTab; the isInitialized checks there guard against touching an unset one.
     */
    lateinit var homeFragment: HomeFragment
    lateinit var libraryFragment: LibraryFragment
    lateinit var rankFragment: RankFragment
    lateinit var mineFragment: MineFragment
    private var currentTab = -1

    /**
     * Lazy, so one popup instance is built and reused for every rating prompt.
     */
    val ratePop: RatePop by lazy { RatePop(this) }
    val downloadListener by lazy { MainActivityDownloadListener(this) }

    companion object {
        fun checkUpdate(activity: MainActivity, bean: UpdateBean?) {
            if (bean == null) {
                // Without an update, offer the rating popup at most once a day
                val time = System.currentTimeMillis()
                // The stored time defaults to 0, so on a first launch the difference exceeds a
                // day. The time is written only when the popup is actually shown, so review mode
                // does not use up the daily slot.
                if (time - SPUtils.getInstance()
                        .getLong(StringDecoder.decode("", ""), 0L) > DateUtils.DAY_IN_MILLIS
                ) {
                    // In review mode neither the rating nor the update popup is shown.
                    if (!MovieApp.getInstance().isReviewMode()) {
                        PopupConfig.Builder(activity)
                            .build(activity.ratePop)
                            .show()
                        SPUtils.getInstance().put(StringDecoder.decode("", ""), time)
                    }
                }
            } else if (!MovieApp.getInstance().isReviewMode()) {
                val updatePop = UpdatePop(activity)
                // Only onCreated does work: the update data is bound once the popup view exists.
                // onBackPressed returns false and the other callbacks are empty.
                PopupConfig.Builder(activity).setPopupCallback(object : PopupListener {
                    override fun onCreated(popupView: BasePopupView) {
                        updatePop.setData(bean)
                    }

                    override fun beforeShow(popupView: BasePopupView) {}
                    override fun onBackPressed(popupView: BasePopupView): Boolean = false
                    override fun onShow(popupView: BasePopupView) {}
                    override fun onDrag(
                        popupView: BasePopupView,
                        offset: Int,
                        fraction: Float,
                        up: Boolean
                    ) {
                    }

                    override fun onDismiss(popupView: BasePopupView) {}
                    override fun beforeDismiss(popupView: BasePopupView) {}
                    override fun onKeyboardStateChanged(popupView: BasePopupView, height: Int) {}
                    override fun onClickOutside(popupView: BasePopupView) {}
                }).setAutoDismiss(bean.info!!.enforce != 1).setHasShadowBg(false).build(updatePop)
                    .show()
            }
        }

        /**
         * A non-null config is cached as JSON in preferences and set on the app. A null config
         * restores the cached copy. If nothing is cached, the app's ad config is left unchanged.
         */
        fun handleAdConfig(preloadedAdBean: AdConfig?) {
            if (preloadedAdBean != null) {
                SPUtils.getInstance().put(
                    StringDecoder.decode("", ""), JsonUtil.toJSONString(preloadedAdBean)
                )
                MovieApp.getInstance().setAdConfig(preloadedAdBean)
            } else {
                // Fall back to the last cached config
                val config = SPUtils.getInstance().getString(StringDecoder.decode("", ""), "")
                if (!TextUtils.isEmpty(config)) {
                    MovieApp.getInstance()
                        .setAdConfig(GsonUtils.fromJson(config, AdConfig::class.java))
                }
            }
        }

        /**
         * Maps the four menu ids to tab indices. It returns true even for an unmatched id, which
         * tells the bottom nav to mark the item selected.
         */
        fun onNavItemSelected(activity: MainActivity, item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.mp -> activity.switchTab(0)
                R.id.ms -> activity.switchTab(1)
                R.id.mq -> activity.switchTab(2)
                R.id.mr -> activity.switchTab(3)
            }
            return true
        }
    }

    /**
     * Must run before currentTab is updated, since it hides the fragment for the old tab; -1
     * matches no branch.
     */
    fun hideCurrentFragment(transaction: FragmentTransaction) {
        when (currentTab) {
            0 -> transaction.hide(homeFragment)
            1 -> transaction.hide(rankFragment)
            2 -> transaction.hide(libraryFragment)
            3 -> transaction.hide(mineFragment)
        }
    }

    fun setupBottomNav() {
        // The listener is attached after the initial switchTab, so restoring the tab does not go
        // through it.
        mBinding.bottomNav.setOnItemSelectedListener { item: MenuItem -> onNavItemSelected(this, item) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        VideoDownloader.getInstance().init()
        VideoDownloader.getInstance().setDownloadListener(downloadListener)

        val checkedColor = getColor(R.color.qc)
        val uncheckedColor = getColor(R.color.qb)
        // Checked items get the first colour and every other state the second; state sets are
        // matched in order.
        val colorStateList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked)),
            intArrayOf(checkedColor, uncheckedColor)
        )
        mBinding.bottomNav.setItemIconTintList(colorStateList)

        // The request is skipped when the singleton already holds a config.
        if (MovieApp.getInstance().getAdConfig() == null) {
            mViewModel.loadAdConfig()
        }

        if (MovieApp.getInstance().getAppConfig() == null) {
            mViewModel.loadAppConfig()
        }

        // After a rotation or process death the fragment manager brings back the tabs' fragments:
        // they are reused, and the saved tab is shown again
        supportFragmentManager.fragments.forEach {
            when (it) {
                is HomeFragment -> homeFragment = it
                is RankFragment -> rankFragment = it
                is LibraryFragment -> libraryFragment = it
                is MineFragment -> mineFragment = it
            }
        }
        // Without saved state, selectedTab stays 0 and the first tab is shown.
        savedInstanceState?.let { selectedTab = it.getInt("selectedTab") }
        switchTab(selectedTab)
        setupBottomNav()

        mViewModel.requestUpdate()
        mViewModel.loadStartupData()
    }

    /**
     * Going from tab 0 to tab 2 for the first time hides the home fragment, creates the library
     * fragment, and adds and shows it in one transaction. Choosing the tab already shown hides it
     * and shows it again in that same transaction.
     */
    fun switchTab(tab: Int) {
        selectedTab = tab
        val transaction = supportFragmentManager.beginTransaction()
        hideCurrentFragment(transaction)
        currentTab = tab

        when (tab) {
            0 -> {
                if (!::homeFragment.isInitialized) {
                    homeFragment = HomeFragment()
                    transaction.add(R.id.gm, homeFragment)
                }
                transaction.show(homeFragment)
            }

            1 -> {
                if (!::rankFragment.isInitialized) {
                    rankFragment = RankFragment()
                    transaction.add(R.id.gm, rankFragment)
                }
                transaction.show(rankFragment)
            }

            2 -> {
                if (!::libraryFragment.isInitialized) {
                    libraryFragment = LibraryFragment()
                    transaction.add(R.id.gm, libraryFragment)
                }
                transaction.show(libraryFragment)
            }

            3 -> {
                if (!::mineFragment.isInitialized) {
                    mineFragment = MineFragment()
                    transaction.add(R.id.gm, mineFragment)
                }
                transaction.show(mineFragment)
            }
        }
        // Allowing state loss lets a switch commit even after state has been saved, at the risk
        // that this transaction is not restored.
        transaction.commitAllowingStateLoss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in initView to reselect the same tab after recreation.
        outState.putInt("selectedTab", selectedTab)
    }

    // A second back press within two seconds closes the activity
    override fun onBackPressed() {
        // With presses at 10,000 ms and 11,500 ms, the gap of 1,500 is at most 2,000, so the
        // second press finishes. A press at 14,000 ms shows the toast again and resets the time.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastHelper.showToast(getString(R.string.da))
            lastBackPressTime = System.currentTimeMillis()
        } else {
            finish()
        }
    }

    override fun createObserve() {
        super.createObserve()
        // Both observers follow the activity lifecycle and forward results to the companion
        // handlers.
        mViewModel.getAdConfigData().observe(this) { preloadedAdBean -> handleAdConfig(preloadedAdBean) }
        mViewModel.getUpdateData().observe(this) { bean -> checkUpdate(this, bean) }
    }
}
