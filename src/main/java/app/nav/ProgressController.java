/*
 * Maps WebView load progress to calls on an optional ProgressIndicator, with every call skipped
 * while none is set.
 */
package app.nav;

import android.webkit.WebView;

public class ProgressController implements WebProgressListener {
    public ProgressIndicator progressBar;

    public ProgressController() {

    }

    public static ProgressController create() {
        return new ProgressController();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 0) {
            resetProgress();
        } else if (newProgress > 0 && newProgress <= 10) {
            showProgress();
        } else if (newProgress > 10 && newProgress < 95) {
            setProgress(newProgress);
        } else {
            setProgress(newProgress);
            hideProgress();
        }
    }

    @Override
    public ProgressIndicator getProgressBar() {
        return progressBar;
    }

    /**
     * Returns this so it can be chained after create().
     */
    public ProgressController setProgressBar(ProgressIndicator controller) {
        this.progressBar = controller;
        return this;
    }

    public void showProgress() {
        if (progressBar != null) {
            progressBar.show();
        }
    }

    public void hideProgress() {
        if (progressBar != null) {
            progressBar.hide();
        }
    }

    public void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public void resetProgress() {
        if (progressBar != null) {
            progressBar.reset();
        }
    }
}
