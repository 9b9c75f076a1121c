package api;

/**
 * The outcome of an image request.
 */
public interface ImageCallback {

    void onSuccess(LoadResult result);

    void onFailure(int code, String message, Throwable throwable);
}
