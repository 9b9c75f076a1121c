/*
 * Abstract base that keeps the ServerContext passed to its constructor.
 */
package server;

public abstract class ResponseBase {

    public final ServerContext server;

    public ResponseBase(ServerContext server) {
        this.server = server;
    }
}
