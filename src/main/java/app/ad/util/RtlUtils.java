/*
 * Reports right-to-left only when the context's locale is right-to-left and the app declares RTL
 * support. A null context, or a release before API 17, gives false.
 */
package app.ad.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

public class RtlUtils {

    public static boolean isRtl(Context context) {
        if (context == null) {
            return false;
        }

        boolean isRtl = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isRtl = TextUtils.getLayoutDirectionFromLocale(context.getResources().getConfiguration().locale) == View.LAYOUT_DIRECTION_RTL;
        }
        if (!isRtl) {
            return false;
        }

        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) == ApplicationInfo.FLAG_SUPPORTS_RTL;
    }
}
