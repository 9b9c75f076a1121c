// Stand-in for the ad SDK's key-value store (com.bytedance.sdk.openadsdk.core.c): keeps strings in SharedPreferences.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

public class c {

    private final SharedPreferences prefs;

    private c(Context context) {
        prefs = context.getSharedPreferences("ad_sdk_kv", Context.MODE_PRIVATE);
    }

    public static c a(Context context) {
        return new c(context);
    }

    public String a(String key, String def) {
        return prefs.getString(key, def);
    }

    public void b(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
