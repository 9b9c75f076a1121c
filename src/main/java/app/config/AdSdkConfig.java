/*
 * Holds process-wide SDK settings in static fields: application context, cache directory, log
 * level, enabled and ready flags, and the HTTP client config. init stores the context and
 * directory. Two getters fill gaps lazily: getConfig builds a client config with ten-second
 * timeouts, and getCacheDir derives a folder under the app's files directory. The cache fallback
 * needs init to have supplied a context first.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import app.http.ClientConfig;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 广告sdk共享配置。
 */
public class AdSdkConfig {

    public static int logLevel = 1; // 日志级别
    public static String cacheDir; // 缓存目录
    public static Context appContext; // 应用上下文
    public static boolean enabled; // 是否可用
    public static boolean ready; // 是否就绪
    public static ClientConfig config;

    public static void init(Context context, String cacheDir) {
        appContext = context;
        AdSdkConfig.cacheDir = cacheDir;
    }

    public static boolean isReady() {
        return ready;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setConfig(ClientConfig config) {
        AdSdkConfig.config = config;
    }

    public static ClientConfig getConfig() {
        // Built only on the first call without a prior setConfig, and then kept for later calls.
        if (config == null) {
            // 默认创建一个
            config = new ClientConfig.Builder("v_config")
                    .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                    .readTimeout(10000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                    .build();
        }
        return config;
    }

    public static void setEnabled(boolean enabled) {
        AdSdkConfig.enabled = enabled;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static String getCacheDir() {
        // A null or empty cacheDir from init triggers the fallback. Any failure, such as a null
        // context, is printed and the unset value is returned. The path is stored even if mkdirs
        // creates nothing.
        if (TextUtils.isEmpty(cacheDir)) {
            try {
                File d = new File(AdSdkConfig.getAppContext().getFilesDir(), "ttad_dir");
                if (!d.exists()) {
                    d.mkdirs();
                }
                cacheDir = d.getAbsolutePath();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return cacheDir;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
