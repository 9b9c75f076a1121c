/*
 * Callback that receives the token string once a token fetch completes.
 */
package app.callback;

/**
 * token获取回调。
 */
public interface TokenCallback {

    public void onTokenReceived(String token);

}
