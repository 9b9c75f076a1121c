/*
 * Declares only a constructor taking a WebView, a URL and an integer id.
 */
package app.nav;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewRef {

    public WebViewRef(WebView web, String url, int id) {
        new WeakReference<>(web);
    }

}
