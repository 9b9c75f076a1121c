package app.nav;

/**
 * Callback that receives one string result through onResult.
 */
public interface StringCallback {
    void onResult(String result);
}
