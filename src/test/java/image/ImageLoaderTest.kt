/*
 * Checks that ImageLoader fetches an image from a local server and shows it in an ImageView, sized
 * to the view and decoded in the pixel format set by the app's Glide module. The test enqueues a
 * bundled PNG, runs the main looper until the view holds a bitmap, and then inspects the request
 * and the bitmap.
 */
package image

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper.getMainLooper
import android.view.ViewGroup
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import com.bumptech.glide.Glide
import java.net.InetAddress
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {
    /**
     * A server per test instance, shut down in tearDown together with Glide.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        // Tearing Glide down drops its singleton, so later tests build Glide again rather than
        // reuse this one's state.
        Glide.tearDown()
        server.shutdown()
    }

    @Test
    fun loadsServedImageIntoViewThroughTheAppModule() {
        val png = javaClass.getResourceAsStream("/image/poster.png")!!.readBytes()
        // Only one response is queued, enough for a single image request.
        server.enqueue(MockResponse().setBody(Buffer().write(png)))
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        val view = ImageView(ApplicationProvider.getApplicationContext())
        // The 40 × 30 layout params give Glide a target size to decode to.
        view.layoutParams = ViewGroup.LayoutParams(40, 30)

        ImageLoader.load(view, server.url("/poster.png").toString(), 0, 0)
        val deadline = System.currentTimeMillis() + 10_000
        // Idles the main looper until a BitmapDrawable appears or 10 s pass; on timeout the cast
        // below fails.
        while (view.drawable !is BitmapDrawable && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle()
            Thread.sleep(10)
        }

        val bitmap = (view.drawable as BitmapDrawable).bitmap
        assertEquals("/poster.png", server.takeRequest().path)
        // A width of 40 shows the bitmap was scaled to the view's layout width.
        assertEquals(40, bitmap.width)
        // FilmGlideModule's default options ask for RGB_565
        assertEquals(Bitmap.Config.RGB_565, bitmap.config)
    }
}
