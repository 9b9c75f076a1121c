package callback;

/**
 * How loading ended: what was loaded, or why it failed.
 */
public interface LoadCallback {
    void onSuccess(String success);

    void onFailed(String error);
}
