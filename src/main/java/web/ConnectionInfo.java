/*
 * Declares ConnectionInfo, an empty interface that implementers satisfy without writing any
 * methods.
 */
package web;

public interface ConnectionInfo {
}
