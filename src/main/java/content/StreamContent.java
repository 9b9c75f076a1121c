/*
 * An empty interface declaring no members for implementers.
 */
package content;

public interface StreamContent {
}
