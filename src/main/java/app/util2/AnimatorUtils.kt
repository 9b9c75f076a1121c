/*
 * Turns off RecyclerView item animations by installing a fresh DefaultItemAnimator with every
 * duration set to zero.
 */
package app.util2

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

object AnimatorUtils {
    fun disableItemAnimations(view: RecyclerView?) {
        if (view == null)
            return

        view.itemAnimator = DefaultItemAnimator()

        view.itemAnimator?.addDuration = 0
        view.itemAnimator?.changeDuration = 0
        view.itemAnimator?.moveDuration = 0
        view.itemAnimator?.removeDuration = 0

        (view.itemAnimator!! as SimpleItemAnimator).supportsChangeAnimations = false
    }
}
