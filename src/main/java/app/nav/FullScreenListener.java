/*
 * Callbacks for entering and leaving a WebView's full-screen custom view.
 */
package app.nav;

import android.view.View;
import android.webkit.WebChromeClient;

public interface FullScreenListener {
    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);
    void onHideCustomView();
}
