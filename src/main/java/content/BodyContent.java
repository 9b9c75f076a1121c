/*
 * An empty interface; it declares no members to implement.
 */
package content;

public interface BodyContent {
}
