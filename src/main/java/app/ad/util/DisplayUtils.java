/*
 * Screen helpers for density conversion, screen size, language and color packing. The size and
 * conversion methods fall back to the registry environment's context when given null. Every
 * conversion reads density through getDensity, which can be switched to a reflective
 * device-density lookup.
 */
package app.ad.util;

import service.ServiceRegistry;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.Locale;

public class DisplayUtils {

    /**
     * Global switch read on every getDensity call; off by default.
     */
    public static boolean useDeviceDensity = false;

    /**
     * 获取系统的手机屏幕的dp像素密度
     *
     * @return float dp像素密度
     */
    public static float getDensity(Context context) {
        // When on, a reflective call to getDeviceDensity on DisplayMetrics is expected to return a
        // dpi, which is divided by the 160 baseline: 480 gives 3.0. Any failure falls through to
        // the resources' density.
        if (useDeviceDensity) {
            try {
                Class clz = context.getClassLoader().loadClass("android.util.DisplayMetrics");
                Method method = clz.getDeclaredMethod("getDeviceDensity");
                method.setAccessible(true);
                int density = (int) method.invoke(clz);
                return density / 160f;
            } catch (Exception e) {
            }
        }
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * dp(density) 转 px(pixel)
     *
     * @param dpValue dp值
     * @return float px值
     */
    public static float dpToPx(Context context, float dpValue) {
        if (context == null) {
            context = ServiceRegistry.getInstance().getEnvironment().getContext();
        }
        // The added 0.5 rounds once the caller truncates: 10 dp at density 2.75 is 27.5 + 0.5 =
        // 28.0, and an int cast keeps 28.
        return dpValue * getDensity(context) + 0.5f;
    }

    public static float dpToPxFloat(Context context, float dpValue) {
        if (context == null) {
            context = ServiceRegistry.getInstance().getEnvironment().getContext();
        }
        return dpValue * getDensity(context);
    }

    public static int getScreenHeight(Context context) {
        if (context == null) {
            context = ServiceRegistry.getInstance().getEnvironment().getContext();
        }
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Real metrics cover the full panel, system bars included; older releases report only
            // the area usable by the app.
            defaultDisplay.getRealMetrics(dm);
        } else {
            defaultDisplay.getMetrics(dm);
        }
        return dm.heightPixels;
    }

    public static String getLanguage(Context context) {
        // The empty string is returned if reading the locale fails.
        String lang = "";
        try {
            Locale locale = Locale.getDefault();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N the first locale of the context's configuration replaces the JVM
                // default.
                locale = context.getResources().getConfiguration().getLocales().get(0);
            }
            return locale.getLanguage();
        } catch (Throwable ignore) {
        }
        return lang;
    }

    /**
     * px(pixel) 转 dp(density)
     *
     * @param pxValue px值
     * @return int dp值
     */
    public static int pxToDp(Context context, float pxValue) {
        if (context == null) {
            context = ServiceRegistry.getInstance().getEnvironment().getContext();
        }
        float density = getDensity(context);
        // Rounds to the nearest value and uses density 1 when the density is not positive: 100 px
        // at 3.0 is 33.33 + 0.5, truncated to 33.
        return (int) (pxValue / (density > 0 ? density : 1) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            context = ServiceRegistry.getInstance().getEnvironment().getContext();
        }
        // Width comes from resource metrics, unlike the height's real metrics, so it can leave out
        // system decorations.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int makeArgb(float alpha, float r, float g, float b) {
        int argb = 0;
        // Each component is expected in 0 to 1 and is rounded into its own byte from 0 to 255: (1,
        // 1, 0, 0) gives 0xFFFF0000, which is negative as an int.
        argb |= (int) (alpha * 255.0f + 0.5f) << 24;
        argb |= (int) (r * 255.0f + 0.5f) << 16;
        argb |= (int) (g * 255.0f + 0.5f) << 8;
        argb |= (int) (b * 255.0f + 0.5f) << 0;
        return argb;
    }
}
