package app.net.request;

import java.net.URI;

/**
 * A request for a URI with its content.
 */
public class UriRequest<T> {

    public final URI uri;
    public final T content;

    public UriRequest(URI uri, T content) {
        this.uri = uri;
        this.content = content;
    }

}
