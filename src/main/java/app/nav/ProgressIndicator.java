package app.nav;

/**
 * A page-load progress view, driven by ProgressController.
 */
public interface ProgressIndicator {

    void show();

    void hide();

    void setProgress(int progress);

    void reset();
}
