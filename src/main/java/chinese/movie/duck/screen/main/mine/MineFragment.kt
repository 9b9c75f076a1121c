/*
 * Builds the user's "mine" screen. It wires each row of the bound layout to an action, shows text
 * and an update popup that come from MineViewModel, and toggles the battery row on each resume.
 * initView calls setClickListeners and asks the view model to loadInfo. createObserve subscribes
 * to infoText and updateInfo, so their values reach setInfoText and showUpdate. The battery check
 * and openBatterySettings get their service name, intent action and URI prefix from StringDecoder,
 * and they act on the top activity from ActivityUtils rather than on this fragment's host.
 */
package chinese.movie.duck.screen.main.mine

import ads.StringDecoder
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import androidx.annotation.RequiresApi
import listener.PopupListener
import app.databinding.LinearFormBinding
import image.ImageLoader
import app.popup.PopupConfig
import storage.AppStorage
import app.util2.ShareHelper
import app.util2.ToastHelper
import chinese.movie.duck.bean.console.UpdateBean
import chinese.movie.duck.screen.main.mine.download.DownloadActivity
import chinese.movie.duck.screen.main.mine.favorite.FavoriteActivity
import chinese.movie.duck.screen.main.mine.record.RecordActivity
import chinese.movie.duck.screen.popup.FeedBackPop
import chinese.movie.duck.screen.popup.RatePop
import chinese.movie.duck.screen.popup.UpdatePop
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.lxj.xpopup.core.BasePopupView
import com.movie.base.base.BaseVMBFragment
import gimy.skits.download.reel.R

class MineFragment: BaseVMBFragment<MineViewModel, LinearFormBinding>(R.layout.br) {
    private fun setInfoText(str: String?) {
        mBinding.cacheSizeText.text = str
    }

    /**
     * A null bean shows the e5 string as a toast instead of a popup. Either branch does nothing
     * when the fragment has no context.
     */
    private fun showUpdate(updateBean: UpdateBean?) {
        if (updateBean!=null) {
            context?.let {
                // The popup instance is created first so that the onCreated callback can pass
                // updateBean into it once the popup view exists. All other callbacks are empty,
                // and onBackPressed returns false.
                val updatePop = UpdatePop(it)
                PopupConfig.Builder(it)
                    .setPopupCallback(object : PopupListener {
                        override fun onCreated(popupView: BasePopupView) {
                            updatePop.setData(updateBean)
                        }

                        override fun onShow(popupView: BasePopupView?) {
                        }

                        override fun onDismiss(popupView: BasePopupView?) {
                        }

                        override fun onDrag(
                            popupView: BasePopupView?,
                            offset: Int,
                            fraction: Float,
                            up: Boolean
                        ) {
                        }

                        override fun beforeShow(popupView: BasePopupView?) {
                        }

                        override fun beforeDismiss(popupView: BasePopupView?) {
                        }

                        override fun onKeyboardStateChanged(popupView: BasePopupView, height: Int) {
                        }

                        override fun onClickOutside(popupView: BasePopupView?) {
                        }

                        override fun onBackPressed(popupView: BasePopupView): Boolean {
                            return false
                        }
                    })
                    .setAutoDismiss(updateBean.info!!.enforce != 1)
                    .setHasShadowBg(false)
                    .build(updatePop).show()
            }
        }else {
            context?.let {
                ToastHelper.showToast(it.getString(R.string.e5))
            }
        }
    }

    // Each entry has its own timer and ignores repeated taps within 500 ms
    private fun setClickListeners() {
        // Timestamps start at 0, so the first tap always passes. After a tap accepted at 1000 ms,
        // a tap at 1400 ms is dropped because 400 is not over 500, and a tap at 1501 ms goes
        // through and moves the stamp. Only accepted taps update the stamp.
        var lastClickTime = 0L
        mBinding.downloadLayout.setOnClickListener {
            val nowTime = System.currentTimeMillis()
            if (nowTime-lastClickTime>500) {
                context?.let { DownloadActivity.start(it) }
                lastClickTime = nowTime
            }
        }

        var recordClickTime = 0L
        mBinding.recordLayout.setOnClickListener {
            val nowTime = System.currentTimeMillis()
            if (nowTime-recordClickTime>500) {
                context?.let { RecordActivity.start(it) }
                recordClickTime = nowTime
            }
        }

        var favoriteClickTime = 0L
        mBinding.favoriteLayout.setOnClickListener {
            val nowTime = System.currentTimeMillis()
            if (nowTime-favoriteClickTime>500) {
                context?.let { FavoriteActivity.start(it) }
                favoriteClickTime = nowTime
            }
        }

        var batteryClickTime = 0L
        mBinding.batteryLayout.setOnClickListener {
            val nowTime = System.currentTimeMillis()
            if (nowTime-batteryClickTime>500) {
                // The tap reaches openBatterySettings whatever the API level, and only the catch
                // block there guards it.
                openBatterySettings()
                batteryClickTime = nowTime
            }
        }

        var rateClickTime = 0L
        mBinding.rateLayout.setOnClickListener {
            val nowTime = System.currentTimeMillis()
            if (nowTime-rateClickTime>500) {
                context?.let { PopupConfig.Builder(it).build(RatePop(it)).show() }
                rateClickTime = nowTime
            }
        }

        var feedbackClickTime = 0L
        mBinding.feedbackLayout.setOnClickListener {
            val nowTime = System.currentTimeMillis()
            if (nowTime-feedbackClickTime>500) {
                context?.let { PopupConfig.Builder(it).build(FeedBackPop(it)).show() }
                feedbackClickTime = nowTime
            }
        }

        var shareClickTime = 0L
        mBinding.shareLayout.setOnClickListener {
            val nowTime = System.currentTimeMillis()
            if (nowTime-shareClickTime>500) {
                // This handler uses the hosting activity rather than the context, and the shared
                // text is the hj string resource.
                activity?.let { ShareHelper.shareText(it, getString(R.string.hj)) }
                shareClickTime = nowTime
            }
        }

        var clearCacheClickTime = 0L
        mBinding.clearCacheLayout.setOnClickListener {
            val nowTime = System.currentTimeMillis()
            if (nowTime-clearCacheClickTime>500) {
                // Nothing here reads a result from the clear, so the screen changes only if the
                // view model posts a new value to infoText.
                mViewModel.clearCache()
                clearCacheClickTime = nowTime
            }
        }

        ImageLoader.show(mBinding.firstLayout)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun isBatteryOptimizationIgnored(): Boolean {
        // Returns false when the service lookup yields null. The package it checks is this app's
        // own.
        val powerManager = ActivityUtils.getTopActivity().getSystemService(StringDecoder.decode("", "")) as PowerManager?
        return powerManager?.isIgnoringBatteryOptimizations(AppUtils.getAppPackageName())?:false
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun openBatterySettings() {
        // Any exception from building or starting the intent, for example when no activity
        // resolves it, is printed and swallowed, so the tap has no visible effect.
        try {
            val intent = Intent(StringDecoder.decode("", ""))
            intent.data = Uri.parse(StringDecoder.decode("", "") + AppUtils.getAppPackageName())
            ActivityUtils.getTopActivity().startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun createObserve() {
        super.createObserve()
        // Both subscriptions use the fragment itself as lifecycle owner. This ties delivery of
        // infoText and updateInfo values to the fragment's lifecycle.
        mViewModel.infoText.observe(this) { setInfoText(it) }
        mViewModel.updateInfo.observe(this) { showUpdate(it) }
    }

    override fun initView() {
        setClickListeners()
        // Without a context, neither the download path text nor loadInfo is set up, although the
        // click listeners above already are.
        context?.let {
            mBinding.downloadPathText.text = AppStorage.getDownloadDir().absolutePath
            mViewModel.loadInfo(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // The check runs on every resume, so a change made while the fragment was paused is
        // reflected when it returns. Below API M the check cannot run, so the battery row and its
        // divider are always passed to show.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            if (!isBatteryOptimizationIgnored()) {
                ImageLoader.show(mBinding.batteryLayout)
                ImageLoader.show(mBinding.divider)
            }else {
                ImageLoader.hide(mBinding.batteryLayout)
                ImageLoader.hide(mBinding.divider)
            }
        }else {
            ImageLoader.show(mBinding.batteryLayout)
            ImageLoader.show(mBinding.divider)
        }
    }
}
