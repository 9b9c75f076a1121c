package util;

/**
 * The answer of a query on a device: the result, or null and the error.
 */
public interface ActionResultCallback<T> {
    void onResult(T result, String error);
}
