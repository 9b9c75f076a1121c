/*
 * Converts dp to pixels using the display density, adding 0.5 so that truncation rounds; for
 * example, 3 dp at 1.5 gives 5.
 */
package app.pager.util;

import android.content.Context;

public final class DensityUtils {

    public static int dpToPx(Context context, double dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        double result = dipValue * scale + 0.5;
        return (int) result;
    }
}
