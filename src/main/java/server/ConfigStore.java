/*
 * Empty interface; implementing it adds no methods or behavior.
 */
package server;

public interface ConfigStore {
}
