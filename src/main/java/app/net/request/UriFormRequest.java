/*
 * Pairs a URI with field content, passing both unchanged to the UriRequest constructor.
 */
package app.net.request;

import java.net.URI;

import content.FieldContent;

public class UriFormRequest extends UriRequest<FieldContent> {

    public UriFormRequest(final URI content,final FieldContent fieldContent) {
        super(content,fieldContent);
    }

}
