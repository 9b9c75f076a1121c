/*
 * Drives the launcher, MainViewModel and MainActivity's static helpers, with RecordingService
 * answering each network call by its name, and checks what lands in MovieApp: categories, app
 * config, ad config and update data. Setting up MainActivity stops at its layout's root tag. The
 * popups and the download listener are therefore tried on an activity that is only constructed,
 * never created. SPUtils is cleared before and after each test because its store outlives a single
 * test.
 */
package chinese.movie.duck.screen

import android.app.Activity
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.KeyEvent
import app.net.convert.RecordingService
import chinese.movie.duck.MovieApp
import chinese.movie.duck.bean.console.AdConfig
import chinese.movie.duck.bean.console.BaseBean
import chinese.movie.duck.bean.console.UpdateBean
import chinese.movie.duck.bean.movie.HomeCategoryBean
import chinese.movie.duck.bean.movie.InitBean
import chinese.movie.duck.screen.popup.RatePop
import chinese.movie.duck.screen.popup.UpdatePop
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.jeffmony.downloader.model.VideoTaskItem
import downloader.EventLog
import gimy.skits.download.reel.R
import io.reactivex.Observable
import java.io.File
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import android.view.ViewGroup
import android.widget.TextView
import storage.AppStorage

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * The app object whose setters and getters the tests below read back.
     */
    private val app = MovieApp.getInstance()

    // SPUtils keeps its store across tests, and every hidden key is the same ""
    @Before
    @After
    fun clearSettings() = SPUtils.getInstance().clear()

    // the main screen as built before its onCreate: checkUpdate and the download listener use no binding
    private fun mainActivity() = Robolectric.buildActivity(MainActivity::class.java).get()

    // the manifest's launcher, started as the app starts
    @Suppress("UNCHECKED_CAST")
    private fun launch(): Activity {
        // The launcher is taken from the manifest's launch intent, so the test follows whatever
        // Activity the manifest names.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // setup() runs create, start and resume, so the launcher's startup requests have run when
        // this returns.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /**
     * Popups are direct children of the window's decor view; only RatePop and UpdatePop are kept,
     * so the content frame and other children are left out.
     */
    private fun popups(activity: MainActivity) = (activity.window.decorView as ViewGroup).let { decor ->
        (0 until decor.childCount).map { decor.getChildAt(it) }.filter { it is RatePop || it is UpdatePop }
    }

    @Test
    fun theLauncherLoadsTheCategoriesAndHandsOverToTheMainScreenWhateverTheRequestsDo() {
        val categories = listOf(HomeCategoryBean().apply { type_id = 1 })
        // the ad config's request cannot be made: its host is a hidden string
        RecordingService {
            // Only getCategories is answered; every other call fails with an IOException.
            if (it == "getCategories") Observable.just(BaseBean<Any>().apply { data = categories }) else Observable.error<Any>(IOException("down"))
        }.use {
            val launcher = launch()
            // Despite the failing calls, the launcher finishes and starts MainActivity.
            assertTrue(launcher.isFinishing)
            assertEquals(MainActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
            // The answered categories are stored in the app.
            assertEquals(categories, app.getCategories())
        }
        // With every call failing, the launcher still hands over to MainActivity.
        RecordingService { Observable.error<Any>(IOException("down")) }.use {
            assertEquals(MainActivity::class.java.name, shadowOf(launch()).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun mainScreenStopsAtTheHiddenRootTagOfItsLayout() {
        // so its tabs, their switching and the double back press cannot be reached
        val stop = assertThrows(IllegalArgumentException::class.java) { Robolectric.buildActivity(MainActivity::class.java).setup() }
        // The exception message names the layout whose root tag does not match.
        assertEquals("layout/aq_0", stop.message)
    }

    @Test
    fun arrivingAdConfigIsStoredAndWhenNoneArrivesTheStoredOneIsUsed() {
        val model = MainViewModel()
        // the config's host is a hidden string: Retrofit refuses the empty base URL
        assertThrows(IllegalArgumentException::class.java) { model.loadAdConfig() }

        val config = AdConfig().apply { ad = AdConfig.AdDTO().apply { enable = 1 } }
        var fail = false
        // The fail flag switches every answer from the config to an IOException.
        RecordingService("directApi") {
            if (fail) Observable.error<Any>(IOException("down")) else Observable.just(BaseBean<AdConfig>().apply { data = config })
        }.use {
            model.loadAdConfig()
            // as MainActivity's observer hands it on (the observer itself is behind the tag check)
            MainActivity.handleAdConfig(model.getAdConfigData().value)
            // handleAdConfig puts the posted config into the app, so the very same object is read
            // back.
            assertSame(config, app.getAdConfig())

            // Clearing the app's config means the config read next can only come from the stored
            // fallback.
            app.setAdConfig(null)
            fail = true
            model.loadAdConfig()
            // A failed load posts null to the ad config data.
            assertNull(model.getAdConfigData().value)
            // Given null, handleAdConfig falls back to the stored config. Only its enable value of
            // 1 is compared, not its identity, and ads count as enabled.
            MainActivity.handleAdConfig(model.getAdConfigData().value)
            assertEquals(1, app.getAdConfig()!!.ad.enable)
            assertTrue(app.isAdEnabled())
        }
    }

    @Test
    fun startupRequestsFillTheAppAndPostTheUpdate() {
        val init = InitBean()
        val categories = listOf(HomeCategoryBean().apply { type_id = 1; type_name = "Films" })
        val update = UpdateBean()
        val model = MainViewModel()
        RecordingService {
            // getInit is answered with the InitBean; every other call is answered with the
            // categories list.
            Observable.just(BaseBean<Any>().apply { data = if (it == "getInit") init else categories })
        }.use { service ->
            model.loadAppConfig()
            model.loadStartupData()
            assertSame(init, app.getAppConfig())
            assertEquals(categories, app.getCategories())
            // The first recorded call is getInit with the version name, the platform "android" and
            // the package name, in that order.
            assertEquals(listOf("getInit", AppUtils.getAppVersionName(), "android", app.packageName), service.calls[0])
        }
        RecordingService("directApi") { Observable.just(BaseBean<UpdateBean>().apply { data = update }) }.use { service ->
            model.requestUpdate()
            assertSame(update, model.getUpdateData().value)
            // The update check sends the app's version code under getAppUpgrade.
            assertEquals(listOf<Any>("getAppUpgrade", AppUtils.getAppVersionCode()), service.calls[0])
        }
    }

    @Test
    fun anUpdateShowsTheUpdatePopupAndWithoutOneTheRatePopupShowsOnceADay() {
        val activity = mainActivity()
        val update = UpdateBean().apply { info = UpdateBean.InfoBean().apply { content = "2.0: faster" } }
        // With an update, checkUpdate adds an UpdatePop to the decor view, and the popup shows the
        // update's content text.
        MainActivity.checkUpdate(activity, update)
        val updatePop = popups(activity).single() as UpdatePop
        assertEquals("2.0: faster", updatePop.findViewById<TextView>(R.id.tk).text.toString())

        // Without an update, the first main screen gets its own ratePop added. A second one right
        // after gets no popup at all.
        val first = mainActivity()
        MainActivity.checkUpdate(first, null)
        assertSame(first.ratePop, popups(first).single())
        val second = mainActivity()
        MainActivity.checkUpdate(second, null)
        assertEquals(emptyList<Any>(), popups(second))
    }

    @Test
    fun aForcedUpdateIsNotClosedByBack() {
        val activity = mainActivity()
        MainActivity.checkUpdate(activity, UpdateBean().apply { info = UpdateBean.InfoBean().apply { enforce = 1 } })
        val pop = popups(activity).single() as UpdatePop
        pop.popupInfo.animated = false // the fade waits for a window on screen, which the main screen as built has not
        // A back key release goes straight to the popup; because enforce is 1, the popup stays
        // showing.
        pop.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(pop.isShowing)
    }

    @Test
    fun finishedDownloadGetsItsLengthAndSizeAndIsHandedOn() {
        // The EventLog becomes the app's download listener and records each event it is handed.
        val log = EventLog()
        app.setDownloadListener(log)
        // The 2048-byte file is given a duration of 65000 ms in the shadow metadata retriever,
        // under its file URI.
        val file = File(AppStorage.getDownloadDir(), "film.mp4").apply { writeBytes(ByteArray(2048)) }
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(file)),
            MediaMetadataRetriever.METADATA_KEY_DURATION, "65000")
        val item = VideoTaskItem("http://127.0.0.1/film.mp4").apply { fileName = file.name; filePath = file.path }
        val listener = mainActivity().downloadListener
        // On success the listener marks the item finished with view type 1. It also turns the
        // 65000 ms duration into 65 seconds and takes totalSize from the file's 2048 bytes.
        listener.onDownloadSuccess(item)
        assertEquals(1, item.itemViewType)
        assertTrue(item.isDownloadSuc)
        assertEquals(65L, item.videoLength)
        assertEquals(2048L, item.totalSize)
        // The success handler has written a positive long to settings.
        assertTrue(SPUtils.getInstance().getLong("", 0L) > 0)

        listener.onDownloadPause(item)
        // A pause sets the view type back to 0.
        assertEquals(0, item.itemViewType)
        // The app's listener saw success and then pause, so the main screen's listener passes each
        // event on to it.
        assertEquals(listOf("success", "pause"), log.events)
    }
}
