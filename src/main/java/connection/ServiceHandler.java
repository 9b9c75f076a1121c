/*
 * An empty interface; implementers have nothing to provide.
 */
package connection;

public interface ServiceHandler {
}
