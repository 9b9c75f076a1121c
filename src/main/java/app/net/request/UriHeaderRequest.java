/*
 * Forwards a URI and field content to UriRequest; the URI parameter is named header.
 */
package app.net.request;

import java.net.URI;

import content.FieldContent;

public class UriHeaderRequest extends UriRequest<FieldContent> {

    public UriHeaderRequest(final URI header,final FieldContent content) {
        super(header,content);
    }

}
