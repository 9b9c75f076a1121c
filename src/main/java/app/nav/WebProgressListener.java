package app.nav;

import android.webkit.WebView;

/**
 * Receives WebView progress updates and exposes the indicator they drive.
 */
public interface WebProgressListener {

    void onProgressChanged(WebView view, int newProgress);

    ProgressIndicator getProgressBar();
}
