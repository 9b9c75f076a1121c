/*
 * Couples a URI with field content through the UriRequest base constructor.
 */
package app.net.request;

import java.net.URI;

import content.FieldContent;

public class UriPartRequest extends UriRequest<FieldContent> {

    public UriPartRequest(URI uri, FieldContent fieldContent) {
        super(uri,fieldContent);
    }

}
