/*
 * Shows an AppLovin MAX app-open ad when the app returns to the foreground, using an ad unit id
 * read from a JSON config stored in SharedPreferences. The constructor registers with EventBus and
 * the process lifecycle, parses the config and, if the ad is enabled, builds and preloads the ad.
 * Listener callbacks keep the loadFailed, adShowing and lastShownTime flags current and post shown
 * and hidden events. Shows are triggered by resumes (after a one-second delay, skipping the first
 * resume) and by LoadAppOpenEvent messages, which use up a limited retry budget; both paths go
 * through showAdIfReady.
 */
package chinese.movie.duck

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import chinese.movie.duck.bean.console.AdConfig

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.sdk.AppLovinSdk
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils

import ads.StringDecoder

import event.AppOpenAdHiddenEvent
import event.AppOpenAdShownEvent
import event.LoadAppOpenEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AppOpenManager(private var context: Context) : LifecycleObserver {
    private var appOpenAd: MaxAppOpenAd? = null
    /**
     * Show attempts that LoadAppOpenEvent messages may still make. Starting at 2, the first two
     * messages each use one, and any later message only clears the handler's queue.
     */
    private var retryCount = 2
    /**
     * Set in onAdDisplayed and cleared in onAdHidden; while it is true, the handler skips showing.
     */
    var adShowing = false
    /**
     * Set when a load or display fails and cleared when a load succeeds. showAdIfReady reloads
     * only while this is set and the ad is not ready.
     */
    private var loadFailed = false
    /**
     * Lets handleResume skip the first resume, so the first foregrounding after construction shows
     * nothing.
     */
    private var firstResume = true

    /**
     * Time of the last display in milliseconds; while it is 0 the cooldown in showAdIfReady never
     * blocks.
     */
    private var lastShownTime = 0L
    private lateinit var handler: Handler

    init {
        EventBus.getDefault().register(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        try {
            // Any exception while reading or parsing the stored config is caught below. appOpenAd
            // then stays null, so showAdIfReady returns at once.
            val adStr = SPUtils.getInstance().getString(StringDecoder.decode("", ""), "")
            val adConfig = GsonUtils.fromJson(
                adStr,
                AdConfig::class.java
            )
            if (adConfig?.ad != null) {
                val identity = adConfig.ad!!.identity
                if (identity != null && !TextUtils.isEmpty(
                        identity.open_id
                    )
                ) {
                    val ad = adConfig.ad!!
                    // A value of 0 disables the ad and leaves appOpenAd null, which turns every
                    // later show attempt into a no-op.
                    if (ad.enable != 0) {
                        appOpenAd = MaxAppOpenAd(
                            ad.identity.open_id,
                            context
                        )
                        appOpenAd!!.setListener(object : MaxAdListener {
                            override fun onAdLoaded(ad: MaxAd?) {
                                StringDecoder.decode("", "")
                                StringDecoder.decode("", "")
                                loadFailed = false
                            }

                            override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                                StringDecoder.decode("", "")
                                StringDecoder.decode("", "")
                                StringDecoder.decode("", "")
                                StringBuilder(StringDecoder.decode("", "")).append(error?.message)
                                loadFailed = true
                            }

                            override fun onAdDisplayed(ad: MaxAd?) {
                                StringDecoder.decode("", "")
                                StringDecoder.decode("", "")
                                adShowing = true
                                lastShownTime = System.currentTimeMillis()
                                EventBus.getDefault().post(AppOpenAdShownEvent())
                            }

                            override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                                StringDecoder.decode("", "")
                                StringDecoder.decode("", "")
                                StringDecoder.decode("", "")
                                StringBuilder(StringDecoder.decode("", "")).append(error?.message)
                                loadFailed = true
                            }

                            override fun onAdHidden(ad: MaxAd?) {
                                StringDecoder.decode("", "")
                                StringDecoder.decode("", "")
                                adShowing = false
                                EventBus.getDefault().post(AppOpenAdHiddenEvent())
                            }

                            override fun onAdClicked(ad: MaxAd?) {
                                StringDecoder.decode("", "")
                                StringDecoder.decode("", "")
                            }
                        })
                        // Loads right away so an ad may already be ready when the first trigger
                        // arrives.
                        appOpenAd?.loadAd()
                    } else {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                    }
                } else {
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                }
            } else {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Each message spends one of the remaining show attempts.
        handler = object :
            Handler(Looper.getMainLooper()) {
            public override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // The message's what value is ignored. With retryCount 2, the first message drops
                // it to 1 and tries to show, the second drops it to 0 and tries again, and the
                // third only removes pending messages.
                if (retryCount > 0) {
                    retryCount--
                    if (!adShowing) {
                        showAdIfReady()
                    }
                } else {
                    this.removeCallbacksAndMessages(null)
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        // handleResume runs on the UI thread one second after each process resume.
        ThreadUtils.runOnUiThreadDelayed({ this.handleResume() }, 1000L)
    }

    private fun handleResume() {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        if (!firstResume) {
            showAdIfReady()
        }
        // Cleared after the check, so the second and every later resume try to show.
        firstResume = false
    }

    fun showAdIfReady() {
        // Returns early when no ad was built from the config or the SDK is not yet initialized.
        if ((appOpenAd == null
                    ) || !AppLovinSdk.getInstance(context).isInitialized
        ) {
            return
        }
        // At least 12 seconds must pass since lastShownTime.
        if (System.currentTimeMillis() - 12000 < lastShownTime) {
            return
        }

        // If the ad is not ready and no failure was recorded, a load is assumed to be in flight,
        // so nothing is done.
        if (appOpenAd!!.isReady) {
            appOpenAd!!.showAd()
        } else if (loadFailed) {
            appOpenAd!!.loadAd()
        }
    }

    // Intentionally does nothing.
    fun setAdEnabled(enabled: Boolean) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadAppOpenEvent(event: LoadAppOpenEvent) {
        // Each event queues one message on the main-looper handler, which uses up one of the
        // retryCount attempts.
        handler.sendEmptyMessage(0)
    }
}
