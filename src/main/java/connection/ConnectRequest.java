/*
 * An empty interface with no members to implement.
 */
package connection;

public interface ConnectRequest {
}
