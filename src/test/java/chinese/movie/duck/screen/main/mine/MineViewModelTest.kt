/*
 * Checks MineViewModel. clearCache deletes files from the internal and external cache directories
 * and posts the formatted size zero. loadInfo posts the current cache size first and then runs the
 * update check. The check throws when no service is recorded. Under the "directApi"
 * RecordingService, loadInfo posts the update, or the IOException on failure.
 */
package chinese.movie.duck.screen.main.mine

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.net.convert.RecordingService
import app.util2.SizeFormatter
import chinese.movie.duck.bean.console.BaseBean
import chinese.movie.duck.bean.console.UpdateBean
import com.blankj.utilcode.util.AppUtils
import io.reactivex.Observable
import java.io.File
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MineViewModelTest {

    private val app = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun clearCacheEmptiesTheCachesAndInfoShowsTheirSizeBeforeTheUpdateCheckStopsAtTheHiddenHost() {
        val model = MineViewModel()
        // One 1024-byte file goes into each cache directory.
        val cached = listOf(File(app.cacheDir, "a"), File(app.externalCacheDir, "b")).onEach { it.writeBytes(ByteArray(1024)) }
        model.clearCache()
        assertFalse(cached.any { it.exists() })
        // infoText is compared with SizeFormatter's own text for 0, so the check does not depend
        // on the format.
        assertEquals(SizeFormatter.formatSize(0), model.infoText.value)

        File(app.cacheDir, "c").writeBytes(ByteArray(2048))
        // The update check throws, but only after the size is posted, so infoText already shows
        // the 2048 bytes.
        assertThrows(IllegalArgumentException::class.java) { model.loadInfo(app) }
        assertEquals(SizeFormatter.formatSize(2048), model.infoText.value)
    }

    @Test
    fun updateCheckSendsTheAppsVersionAndPostsTheNewerOneOrTheError() {
        val update = UpdateBean()
        var fail = false
        RecordingService("directApi") {
            if (fail) Observable.error<Any>(IOException("down")) else Observable.just(BaseBean<UpdateBean>().apply { data = update })
        }.use { service ->
            val model = MineViewModel()
            model.loadInfo(app)
            assertSame(update, model.updateInfo.value)
            // One loadInfo makes one call: getAppUpgrade with the version code.
            assertEquals(listOf(listOf<Any>("getAppUpgrade", AppUtils.getAppVersionCode())), service.calls)

            fail = true
            model.loadInfo(app)
            // On failure, the IOException from the service is posted to exception.
            assertEquals("down", model.exception.value!!.message)
        }
    }
}
