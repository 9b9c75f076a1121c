/*
 * An empty interface; implementing it requires no methods at all.
 */
package config;

public interface DiscoveryConfig {
}
