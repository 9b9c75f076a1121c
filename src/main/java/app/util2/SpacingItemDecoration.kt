/*
 * Gives every item a left offset of spacing and a bottom offset of spacing, or twice that when
 * doubleBottom is set. For example, spacing 8 gives a bottom of 16.
 */
package app.util2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val spacing: Int, itemCount: Int, private val doubleBottom: Boolean) : RecyclerView.ItemDecoration() {
  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    outRect.left = spacing
    if (doubleBottom) {
      outRect.bottom = spacing * 2
    } else {
      outRect.bottom = spacing
    }
  }
}
