package util;

import android.content.Context;

import java.io.Closeable;

import chinese.movie.duck.MovieApp;

/**
 * Helpers of the video downloader (app.download2).
 */
public class AppUtils {

    private static AppUtils instance;

    public final Context context;

    private AppUtils(Context context) {
        this.context = context;
    }

    public static synchronized AppUtils getInstance() {
        if (instance == null) instance = new AppUtils(MovieApp.getInstance());
        return instance;
    }

    /**
     * The name a download's files share: the MD5 of its original URL, safe as a file name.
     */
    public static String getFileBaseName(String url) {
        return Md5Util.md5(url);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Two progress values in percent that differ by less than a hundredth count as the same.
     */
    public static boolean isSameProgress(float progress, float lastProgress) {
        return Math.abs(progress - lastProgress) < 0.01f;
    }
}
