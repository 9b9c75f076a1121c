package api;

/**
 * Receives the image loader's log messages.
 */
public interface RequestListener {

    void onLog(String message);
}
