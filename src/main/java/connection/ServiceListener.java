/*
 * An empty interface with no methods for listeners to implement.
 */
package connection;

public interface ServiceListener {
}
