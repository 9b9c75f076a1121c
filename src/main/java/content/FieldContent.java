/*
 * An empty interface with no methods or fields at all.
 */
package content;

public interface FieldContent {
}
