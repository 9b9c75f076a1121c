/*
 * Checked exception for discovery failures; its four constructors pass an optional message and
 * cause straight to Exception.
 */
package app.net.discovery;

public class DiscoveryException extends Exception {

    public DiscoveryException() {
        super();
    }
    public DiscoveryException(String message) {
        super(message);
    }
    public DiscoveryException(String message, Throwable cause) {
        super(message, cause);
    }
    public DiscoveryException(Throwable cause) {
        super(cause);
    }
}
