/*
 * An empty interface that declares no callbacks, usable only as a type.
 */
package events;

public interface Listener {
}
