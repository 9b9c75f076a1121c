/*
 * An interface without methods, serving purely as a shared type.
 */
package server;

public interface ServerContext {
}
