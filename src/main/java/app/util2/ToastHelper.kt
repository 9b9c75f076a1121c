/*
 * Shows a message as a toast styled with a fixed background drawable, text size 14 and one text
 * color.
 */
package app.util2

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils

import gimy.skits.download.reel.R

object ToastHelper {

    fun showToast(msg: String) {
        ToastUtils.make()
            .setBgResource(R.drawable.cb)
            .setTextSize(14)
            .setTextColor(ColorUtils.getColor(R.color.af))
            .show(msg)
    }
}
