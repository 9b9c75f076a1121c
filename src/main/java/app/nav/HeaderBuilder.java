/*
 * Contract for adding a map of headers, returning a HeaderBuilder.
 */
package app.nav;

import java.util.Map;

public interface HeaderBuilder {
    HeaderBuilder addHeaders(Map<String, Object> headers);
}
