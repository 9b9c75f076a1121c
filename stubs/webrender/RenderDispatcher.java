// Stand-in for the ad SDK's WebView renderer (webrender.RenderDispatcher): loads the config's template URL into a WebView, reports how the page ends (an HTTP error status fails it) and passes on the page's render events.
package webrender;

import app.ad.render.AbstractViewRenderer;
import app.ad.render.ChildFilter;
import app.ad.render.RenderConfig;
import app.ad.render.RenderParams;
import app.ad.render.ViewEventListener;
import app.ad.render.ViewRenderListener;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import interaction.ClickInfo;

/**
 * Loads the config's template into a JavaScript-enabled WebView that the page reaches as render;
 * when the page finishes, a recorded main-frame error code goes to the listener's onResult, else
 * onClick signals success, unless setTimedOut(true) came first; child filters are ignored.
 */
public class RenderDispatcher extends AbstractViewRenderer<WebView> {
    private final WebView webView;
    private final RenderConfig config;
    private ViewEventListener listener;
    private ViewRenderListener renderListener;
    private volatile boolean timedOut;
    private int errorCode;

    public RenderDispatcher(Context context, RenderConfig config) {
        this.config = config;
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "render");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    errorCode = error.getErrorCode();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
                if (request.isForMainFrame()) {
                    errorCode = response.getStatusCode();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After a timeout the chain has moved on, so a late page is dropped.
                if (timedOut || listener == null) {
                    return;
                }
                if (errorCode != 0) {
                    listener.onResult(errorCode);
                } else {
                    listener.onClick(webView, new RenderParams());
                }
            }
        });
    }

    public void setRenderListener(ViewRenderListener renderListener) {
        this.renderListener = renderListener;
    }

    /** The page sends a render event as render.onRenderEvent(type). */
    @JavascriptInterface
    public void onRenderEvent(int type) {
        if (renderListener != null) {
            renderListener.onRenderEvent(webView, type, new ClickInfo());
        }
    }

    @Override
    public void setListener(ViewEventListener listener) {
        this.listener = listener;
    }

    @Override
    public WebView getView() {
        return webView;
    }

    @Override
    public void setChildFilter(ChildFilter filter) {
    }

    public void setTimedOut(boolean timedOut) {
        this.timedOut = timedOut;
    }

    public void start() {
        if (config.getHeaders() != null) {
            webView.loadUrl(config.getTemplate(), config.getHeaders());
        } else {
            webView.loadUrl(config.getTemplate());
        }
    }

    public void stop() {
        webView.stopLoading();
    }

    public void release() {
        listener = null;
        renderListener = null;
        webView.destroy();
    }
}
