/*
 * Specializes UriRequest for stream content; the constructor only forwards the URI and content.
 */
package app.net.request;

import java.net.URI;

import content.StreamContent;

public class UriStreamRequest extends UriRequest<StreamContent> {

    public UriStreamRequest(final URI path,final StreamContent content) {
        super(path,content);
    }

}
