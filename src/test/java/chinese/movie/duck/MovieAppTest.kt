package chinese.movie.duck

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import chinese.movie.duck.bean.console.AdConfig
import com.google.gson.Gson
import com.movie.base.base.BaseViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MovieAppTest {

    @Test
    fun startsFromTheManifestKeepsAppStateAndStartsIronSourceWithTheConfigKey() {
        val app = ApplicationProvider.getApplicationContext<MovieApp>()
        assertSame(app, MovieApp.getInstance())
        // app-scoped ViewModels are shared by every screen that asks the app for them
        assertSame(ViewModelProvider(app)[BaseViewModel::class.java], ViewModelProvider(app)[BaseViewModel::class.java])

        assertFalse(app.isAdEnabled())
        Robolectric.buildActivity(Activity::class.java).setup()
        val config = Gson().fromJson("""{"ad":{"enable":1,"identity":{"app_key_ir":"key"}}}""", AdConfig::class.java)
        app.setAdConfig(config)
        assertSame(config, app.getAdConfig())
        assertTrue(app.isAdEnabled())

        shadowOf(Looper.getMainLooper()).idle()
        val initialized = MovieApp::class.java.getDeclaredField("adsInitialized").apply { isAccessible = true }
        assertTrue(initialized.getBoolean(app))
    }
}
