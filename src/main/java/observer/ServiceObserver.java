/*
 * Declares an empty interface: a type marker carrying no methods.
 */
package observer;

public interface ServiceObserver {
}
