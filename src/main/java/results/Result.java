/*
 * An empty interface with no methods, usable only as a type.
 */
package results;

public interface Result {
}
