package utils

import android.app.Activity

/** Activities the app still holds; a screen leaves it when destroyed. */
object ActivityTracker {
    private val activities = ArrayList<Activity>()

    fun unregister(activity: Activity) {
        activities.remove(activity)
    }
}
