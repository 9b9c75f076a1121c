/*
 * Callback with no arguments and no result, fired when an action happens.
 */
package app.listener;

public interface OnActionListener {
    void onAction();

}
