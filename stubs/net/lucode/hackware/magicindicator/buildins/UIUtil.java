// Stand-in for MagicIndicator's UIUtil (net.lucode.hackware.magicindicator).
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

import app.pager.util.DensityUtils;

public final class UIUtil {

    public static int dip2px(Context context, double dpValue) {
        return DensityUtils.dpToPx(context, dpValue);
    }
}
