/*
 * Binds a URI to body content by handing both to the UriRequest constructor.
 */
package app.net.request;

import java.net.URI;

import content.BodyContent;

public class UriBodyRequest  extends  UriRequest<BodyContent> {

    public UriBodyRequest(final URI uri, final BodyContent content) {
        super(uri,content);
    }

}
