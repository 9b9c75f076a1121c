/*
 * Keeps a gaid string on one lazily created shared instance; getGaid returns the cached field or
 * refills it from c.a(o.a()).a when it is empty, and returns an empty string whenever
 * o.d().A("gaid") is false.
 */
package app.ads.identity;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.c;
import com.bytedance.sdk.openadsdk.core.o;

public class GaidHolder {

    public volatile static GaidHolder sInstance;

    public String gaid = "";

    /**
     * Double-checked locking: the unlocked check skips the monitor once the instance exists, and
     * the re-check inside stops two racing threads from each creating one.
     */
    public static GaidHolder getInstance() {
        if (sInstance == null) {
            synchronized (GaidHolder.class) {
                if (sInstance == null) {
                    sInstance = new GaidHolder();
                }
            }
        }
        return sInstance;
    }

    /**
     * 保存gaid到本地
     *
     * @param gaid google广告ID
     */
    public static void saveGaid(String gaid) {
        if (!TextUtils.isEmpty(gaid)) {
            c.a(o.a()).b("gaid", gaid);
        }
    }

    public String getGaid() {
        // When this check fails, the cached field is neither read nor changed.
        if (o.d().A("gaid")) {
            if (!TextUtils.isEmpty(gaid)) {
                return gaid;
            }
            // 内存中为空时从本地读取
            gaid = c.a(o.a()).a("gaid", "");
            return gaid;
        }
        return "";
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }
}
