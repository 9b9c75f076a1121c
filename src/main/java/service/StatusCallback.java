/*
 * Reports an integer status, or an error code with a description.
 */
package service;

public interface StatusCallback {

    void onStatus(int status);

    void onError(int errorCode, String description);
}
