/*
 * Callback with no arguments and no result, fired on an event.
 */
package app.listener;

/**
 * listener回调
 */

public interface OnEventListener {
    void onEvent();

}
