/*
 * Configures a given WebView and returns a WebSettingsConfigurator.
 */
package app.nav;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface WebSettingsConfigurator<T extends WebSettings> {
    public WebSettingsConfigurator configure(WebView webView);
}
