/*
 * Callback that takes an event name and its data as strings.
 */
package app.config2;

public interface LogEventListener {
    void onEvent(String name, String data);
}
