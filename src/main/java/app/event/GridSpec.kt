/*
 * Holds a column count and spacing; view is only a constructor parameter.
 */
package app.event

import android.view.View

class GridSpec(var columns: Int, var spacing: Float, view: View) {
}
