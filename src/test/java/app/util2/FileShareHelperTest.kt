package app.util2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileShareHelperTest {

    @Test
    fun buildsAContentUriIntentForAFile() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val file = File(Environment.getExternalStorageDirectory(), "Download/a.mp4")
        file.parentFile!!.mkdirs()
        file.writeText("v")

        val intent = FileShareHelper.buildFileIntent(activity, file.path)

        // The provider in the manifest serves the package name, as the hidden suffix is empty.
        assertEquals("content://gimy.skits.download.reel/external/Download/a.mp4", intent.data.toString())
        val flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
        assertEquals(flags, intent.flags and flags)
    }

    @Test
    fun sharesFilesThroughAChooser() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        FileShareHelper.shareFiles(activity, listOf("/sdcard/Download/a.mp4"))

        // The MediaStore lookup stops at its hidden column and selection (""), so the path itself is
        // shared; the extra key is hidden too.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals("Share", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val target = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Uri.parse("/sdcard/Download/a.mp4")), target.getParcelableArrayListExtra<Uri>(""))
    }
}
