/*
 * A marker type with no members; implementing it adds no methods.
 */
package lifecycle;

public interface Lifecycle2 {
}
