/*
 * Checks that MovieApp creates an AppOpenManager registered on the default EventBus and with the
 * process lifecycle. It then feeds a second manager the ad listener's callbacks directly.
 * Reflection reaches the private fields: the ad object, its listener, the last shown time and the
 * retry count. The test subscribes itself to collect the shown and hidden events the manager
 * posts, and tearDown unregisters it and removes the cached config entry so later tests start
 * clean.
 */
package chinese.movie.duck

import android.os.Looper
import ads.StringDecoder
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import com.applovin.mediation.MaxAdListener
import com.blankj.utilcode.util.SPUtils
import event.AppOpenAdHiddenEvent
import event.AppOpenAdShownEvent
import event.LoadAppOpenEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * MAX 11.5.3 constructs here but never initializes or loads, so the manager is driven through
 * the listener it gives MAX, as MAX calls it.
 */
@RunWith(RobolectricTestRunner::class)
class AppOpenManagerTest {
    private val posted = ArrayList<Any>()

    @Subscribe
    fun onShown(event: AppOpenAdShownEvent) {
        posted += event
    }

    @Subscribe
    fun onHidden(event: AppOpenAdHiddenEvent) {
        posted += event
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        SPUtils.getInstance().remove(StringDecoder.decode("", ""))
    }

    @Test
    fun appCreatesItAndTheAdMarksItsShowAndSpendsTheLoadEventAttempts() {
        val app = ApplicationProvider.getApplicationContext<MovieApp>()
        // Reads the manager that the application object created and kept.
        val own = field(app, MovieApp::class.java, "appOpenManager")
        assertTrue(EventBus.getDefault().isRegistered(own))
        assertTrue((ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).observerCount > 0)

        // the ad config MainActivity caches gives the next start its app-open ad
        SPUtils.getInstance().put(StringDecoder.decode("", ""), """{"ad":{"enable":1,"identity":{"open_id":"unit"}}}""")
        val manager = AppOpenManager(app)
        // The listener is read from the ad object's declared class, so the callbacks below are
        // exactly the ones the manager installed.
        val maxAd = field(field(manager, AppOpenManager::class.java, "appOpenAd")!!, null, "a")!!
        val listener = field(maxAd, com.applovin.impl.mediation.ads.a::class.java, "adListener") as MaxAdListener
        // Subscribed only now, so nothing posted while the manager was being built is collected.
        EventBus.getDefault().register(this)

        listener.onAdLoaded(null)
        listener.onAdDisplayed(null)
        assertTrue(manager.adShowing)
        val shownAt = field(manager, AppOpenManager::class.java, "lastShownTime") as Long
        // lastShownTime is set when the ad is displayed, so it lies within a few seconds of now.
        assertTrue(System.currentTimeMillis() - shownAt < 12_000)

        // Load requests that arrive while an ad is showing leave the retry count at zero.
        repeat(3) { EventBus.getDefault().post(LoadAppOpenEvent()) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, field(manager, AppOpenManager::class.java, "retryCount"))

        listener.onAdHidden(null)
        assertFalse(manager.adShowing)
        // One shown event and one hidden event are posted, in that order, matching the display and
        // hide callbacks.
        assertEquals(listOf(AppOpenAdShownEvent::class, AppOpenAdHiddenEvent::class), posted.map { it::class })
    }

    /**
     * Reads a private field by name from owner's declared fields, or from the target's own class
     * when owner is null.
     */
    private fun field(target: Any, owner: Class<*>?, name: String): Any? =
        (owner ?: target.javaClass).getDeclaredField(name).apply { isAccessible = true }.get(target)
}
