/*
 * Builds intents that let other apps open local files through content URIs. A single path becomes
 * one intent with a decoded action, category and type. A list of paths becomes one multi-item
 * intent shown in a chooser. Both build the provider authority from the package name plus a
 * decoded suffix, which must match a FileProvider declared for the app, or getUriForFile throws.
 */
package app.util2

import ads.StringDecoder
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import gimy.skits.download.reel.R
import java.io.File

object FileShareHelper {

  // Builds an intent for a file
  fun buildFileIntent(context: Context, path: String): Intent {
    val file = File(path)
    val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      val authority =
        context.packageName + StringDecoder.decode("", "")
      FileProvider.getUriForFile(context, authority, file)
    } else {
      Uri.fromFile(file)
    }

    return Intent(StringDecoder.decode("", "")).apply {
      addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
      addCategory(
        StringDecoder.decode(
          "",
          ""
        )
      )
      // NEW_TASK lets the intent be started from a non-Activity context.
      addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      setDataAndType(
        uri,
        StringDecoder.decode("", "")
      )
    }
  }

  // Shares one or more files
  fun shareFiles(context: Context, paths: List<String>?) {
    // Null or empty input returns before any intent is built.
    if (paths.isNullOrEmpty()) return

    val uris = ArrayList<Uri>()
    for (i in 0 until paths.size) {
      try {
        // On API 29 and above, each path is resolved through FormatUtils.findMediaUri. Below that,
        // the FileProvider is used.
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          Uri.parse(FormatUtils.findMediaUri(context, paths[i]))
        } else {
          FileProvider.getUriForFile(
            context,
            context.packageName + StringDecoder.decode(
              "",
              ""
            ),
            File(paths[i])
          )
        }
        uris.add(uri)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }

    val intent = Intent(StringDecoder.decode("", "")).apply {
      putParcelableArrayListExtra(StringDecoder.decode("", ""), uris)
      type = StringDecoder.decode("", "")
      addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    // If no activity can take the chooser, a toast is shown instead.
    try {
      context.startActivity(
          Intent.createChooser(intent, context.getString(R.string.hh))
      )
    } catch (ex: Exception) {
      ToastHelper.showToast(context.getString(R.string.gg))
    }

  }
}
