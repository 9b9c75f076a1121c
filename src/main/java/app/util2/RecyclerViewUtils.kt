/*
 * Replaces a list's item animator with one whose add, change, move and remove durations are zero
 * and which has change animations off, so updates appear at once. Null input does nothing.
 */
package app.util2

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

object RecyclerViewUtils {

    fun disableItemAnimations(rv: RecyclerView?) {
        if (rv == null) return
        rv.itemAnimator = DefaultItemAnimator()
        rv.itemAnimator?.addDuration = 0
        rv.itemAnimator?.changeDuration = 0
        rv.itemAnimator?.moveDuration = 0
        rv.itemAnimator?.removeDuration = 0
        (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }
}
