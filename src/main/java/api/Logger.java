package api;

/**
 * Receives the image loader's log messages.
 */
public interface Logger {

    void onLog(String message);
}
