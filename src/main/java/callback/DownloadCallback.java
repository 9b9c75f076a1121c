package callback;

/**
 * What one download of app.download2 reports to its owner, on the request threads.
 */
public interface DownloadCallback {

    // percent from 0 to 100, speed in bytes per second
    void onProgress(float percent, long current, long total, float speed);

    // resume() starts the download again
    void onRestart(String url);

    // the file is complete under its final name
    void onFinish(long total);

    void onSuccess();

    void onError(Exception e);
}
