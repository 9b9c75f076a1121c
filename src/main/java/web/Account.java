/*
 * Declares Account, an empty interface that implementers satisfy without writing any methods.
 */
package web;

public interface Account {
}
