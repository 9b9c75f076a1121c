/*
 * Opens an app-specific link and shares text. Both are built from decoded strings plus the package
 * name. openAppLink tries one URI and, if no activity handles it, starts a second intent with
 * another decoded prefix. shareText puts the app name and the text into an intent shown in a
 * chooser.
 */
package app.util2

import ads.StringDecoder
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import gimy.skits.download.reel.R

object ShareHelper {

    fun openAppLink(context: Context) {
        // Returns early when the context is already destroyed, so no intent is started from it.
        if (ActivityUtils.isContextDestroyed(context)) return

        val appUri = StringDecoder.decode("", "") + context.packageName
        val intent =
            Intent(StringDecoder.decode("", ""), Uri.parse(appUri))

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // This fallback start is not inside a try block, so if it also finds no handler, the
            // exception reaches the caller.
            context.startActivity(
                Intent(
                    StringDecoder.decode("", ""),
                    Uri.parse(
                        StringDecoder.decode(
                            "",
                            ""
                        ) + context.packageName
                    )
                )
            )
        }
    }

    fun shareText(activity: Activity, text: String) {
        try {
            val intent = Intent(StringDecoder.decode("", ""))
            intent.type = StringDecoder.decode("", "")
            intent.putExtra(
                StringDecoder.decode("", ""),
                activity.getString(R.string.app_name)
            )
            intent.putExtra(
                StringDecoder.decode("", ""),
                text.trimIndent() + StringDecoder.decode("", "") + activity.application.packageName
            )
            activity.startActivity(
                Intent.createChooser(
                    intent, activity.getString(R.string.app_name)
                )
            )
        } catch (e: Exception) {
            // Any failure is only printed, so the share does nothing visible.
            e.printStackTrace()
        }
    }
}
