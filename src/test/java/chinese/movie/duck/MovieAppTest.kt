/*
 * Checks that an ad config carrying the IronSource key starts the IronSource SDK, and that the app
 * counts its ads as initialized only after the SDK's initialization listener reports completion.
 * Both the listener and the private flag are reached by reflection, and the flag is read before
 * and after the listener is called.
 */
package chinese.movie.duck

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import chinese.movie.duck.bean.console.AdConfig
import com.google.gson.Gson
import com.ironsource.mediationsdk.sdk.InitializationListener
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MovieAppTest {

    /** IronSource's init fails here (no ad service) and never completes: its listener is driven as the SDK calls it. */
    @Test
    fun anAdConfigWithTheIronSourceKeyStartsTheSdkWhoseCompletionMarksTheAppInitialized() {
        val app = ApplicationProvider.getApplicationContext<MovieApp>()
        val initialized = MovieApp::class.java.getDeclaredField("adsInitialized").apply { isAccessible = true }
        // A plain Activity is set up before the config is handed over, so one exists, created and
        // resumed, when the SDK starts.
        Robolectric.buildActivity(Activity::class.java).setup()
        app.setAdConfig(Gson().fromJson("""{"ad":{"enable":1,"identity":{"app_key_ir":"key"}}}""", AdConfig::class.java))

        val sdk = com.ironsource.mediationsdk.p.j()
        // The SDK object must hold exactly one field of listener type; single() fails the test if
        // it holds none or several.
        val listener = sdk.javaClass.declaredFields.single { it.type == InitializationListener::class.java }
            .apply { isAccessible = true }.get(sdk) as InitializationListener
        assertFalse(initialized.getBoolean(app))
        listener.onInitializationComplete()
        assertTrue(initialized.getBoolean(app))
    }
}
