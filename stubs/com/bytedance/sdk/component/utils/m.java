// Stand-in for the ad SDK's logger (com.bytedance.sdk.component.utils.m): logs through android.util.Log.
package com.bytedance.sdk.component.utils;

import android.util.Log;

public class m {

    /** Debug logging is on when the platform lets this logger's tag log at DEBUG. */
    public static boolean c() {
        return Log.isLoggable("AdSdk", Log.DEBUG);
    }

    public static void a(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void a(String tag, String msg, Throwable th) {
        Log.d(tag, String.valueOf(msg), th);
    }

    public static void b(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void b(String tag, Throwable th) {
        Log.e(tag, String.valueOf(th), th);
    }

    public static void b(String tag, String msg, Throwable th) {
        Log.e(tag, String.valueOf(msg), th);
    }
}
