/*
 * An empty interface that implementing classes need not satisfy further.
 */
package content;

public interface QueryContent {
}
