package api;

/**
 * The outcome of an image request.
 */
public interface InterceptorProvider {

    void onSuccess(LoadResult result);

    void onFailure(int code, String message, Throwable throwable);
}
