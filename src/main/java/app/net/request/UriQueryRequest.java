/*
 * Pairs a URI with query content, forwarding both to the UriRequest base constructor.
 */
package app.net.request;

import java.net.URI;

import content.QueryContent;

public class UriQueryRequest extends UriRequest<QueryContent> {

    public UriQueryRequest(final URI query,final QueryContent content) {
        super(query,content);
    }

}
