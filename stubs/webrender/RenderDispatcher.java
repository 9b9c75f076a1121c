// Stand-in for the ad SDK's WebView renderer (webrender.RenderDispatcher): loads the config's template URL into a WebView and reports how the page ends.
package webrender;

import app.ad.render.AbstractViewRenderer;
import app.ad.render.ChildFilter;
import app.ad.render.RenderConfig;
import app.ad.render.RenderParams;
import app.ad.render.ViewEventListener;
import app.ad.render.ViewRenderListener;

import android.content.Context;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class RenderDispatcher extends AbstractViewRenderer<WebView> {
    private final WebView webView;
    private final RenderConfig config;
    private ViewEventListener listener;
    private volatile boolean timedOut;
    private int errorCode;

    public RenderDispatcher(Context context, RenderConfig config) {
        this.config = config;
        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    errorCode = error.getErrorCode();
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

    /** The page sends no render events here, so the listener is not kept. */
    public void setRenderListener(ViewRenderListener renderListener) {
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
        webView.destroy();
    }
}
