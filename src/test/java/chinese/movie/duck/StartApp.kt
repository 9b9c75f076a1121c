package chinese.movie.duck

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README, "Start"), not a test: surefire runs it only when named. Starts the app
 * from its manifest (the Application, then the launcher Activity and each screen that it hands over to,
 * through their lifecycles), prints what happened and the last window's view tree with its texts, and
 * writes that window to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        println("Application: ${app.javaClass.name}")
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        lateinit var activity: Activity
        // the launcher, then each screen that the one before hands over to
        while (intent?.component != null) {
            @Suppress("UNCHECKED_CAST")
            val screen = Class.forName(intent.component!!.className) as Class<out Activity>
            val controller = Robolectric.buildActivity(screen, intent)
            activity = controller.get()
            try {
                controller.setup()
                println("${screen.name}: started, resumed and visible")
            } catch (e: Exception) {
                println("${screen.name}: stopped in its lifecycle by $e")
                e.stackTrace.take(6).forEach { println("    at $it") }
            }
            intent = shadowOf(activity).nextStartedActivity
            intent?.let { println("${screen.name}: ${if (activity.isFinishing) "finished, " else ""}started $it") }
        }
        val window = activity.window.decorView
        val size = app.resources.displayMetrics
        window.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY))
        window.layout(0, 0, size.widthPixels, size.heightPixels)
        println("Window's view tree:")
        printTree(window, "  ")
        val shot = Bitmap.createBitmap(size.widthPixels, size.heightPixels, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(shot))
        val file = File("target/start.png")
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    private fun printTree(view: View, indent: String) {
        val id = if (view.id > 0) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        val shown = if (view.visibility == View.VISIBLE) "" else " (hidden)"
        println("$indent${view.javaClass.simpleName}$id$text$shown ${view.width}x${view.height}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTree(view.getChildAt(it), "$indent  ") }
    }
}
