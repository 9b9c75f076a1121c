/*
 * Decides whether an Activity or Context counts as gone: null always does, and a non-Activity
 * context never does.
 */
package app.util2

import android.app.Activity
import android.content.Context

object ActivityUtils {

    /**
     * 页面是否销毁
     */
    fun isActivityDestroyed(activity: Activity?): Boolean {
        if (activity == null) {
            return true
        }
        if (activity.isFinishing) {
            return true
        }
        // A configuration change in progress also counts as destroyed here, but isContextDestroyed
        // does not check it.
        return if (activity.isChangingConfigurations) {
            true
        } else activity.isDestroyed
    }

    /**
     * 实例是否销毁
     */
    fun isContextDestroyed(context: Context?): Boolean {
        if (context == null) {
            return true
        }
        return if (context is Activity) {
            if (context.isFinishing) true else context.isDestroyed
        } else false

    }
}
