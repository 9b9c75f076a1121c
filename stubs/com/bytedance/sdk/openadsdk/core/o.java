// Stand-in for the ad SDK's global container (com.bytedance.sdk.openadsdk.core.o): the app context and its settings.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

public class o {

    private static final Settings SETTINGS = new Settings();

    /** The application context, taken from the running process. */
    public static Context a() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception ex) {
            return null;
        }
    }

    public static Settings d() {
        return SETTINGS;
    }

    /** The ad SDK's remote settings; no server sends any here, so no field is withheld. */
    public static class Settings {
        public boolean A(String key) {
            return true;
        }
    }
}
