package app.nav;

import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * Runs JavaScript in a WebView and hands its result to the callback.
 */
public class BaseJsEvaluator {

    private final WebView webView;

    public BaseJsEvaluator(WebView webView) {
        this.webView = webView;
    }

    public void evaluate(String script, ValueCallback<String> callback) {
        webView.evaluateJavascript(script, callback);
    }
}
