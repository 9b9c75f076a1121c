/*
 * Groups HTTP headers by origin: getOrigin reduces a URL to scheme and authority, and
 * getHostHeaders creates that origin's map on first request and returns the same mutable map
 * afterwards.
 */
package app.nav;

import android.net.Uri;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.util.Map;

public class HttpHeaders {
    // 存储结构：origin -> headers
    public final Map<String, Map<String, String>> headers = new ArrayMap<>();

    public static HttpHeaders create() {
        return new HttpHeaders();
    }

    /**
     * 获取某个域名下的 Header Map
     */
    public Map<String, String> getHostHeaders(String url) {
        // A URL without a scheme or authority, or one that fails to parse, yields "", so all such
        // URLs share one map.
        String origin = getOrigin(url);
        if(headers.get(origin) == null) {
            Map<String, String> map = new ArrayMap<>();
            headers.put(origin, map);
            return map;
        }
        return headers.get(origin);
    }

    public final String getOrigin(String url) {
        if (TextUtils.isEmpty(url)) return url;
        try {
            Uri uri = Uri.parse(url);
            if (!TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(uri.getAuthority())) {
                return uri.getScheme() + "://" + uri.getAuthority();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }


    @Override
    public String toString() {
        return "HttpHeaders{" +
                "mHeaders=" + headers +
                '}';
    }
}
