/*
 * An empty interface that declares no methods or constants.
 */
package connection;

public interface ServiceConnection {
}
