/*
 * Single-method hook through which an interceptor adds entries to request headers.
 */
package app.net.auth;

import java.io.IOException;

import client.RequestHeaders;

public interface RequestInterceptor {

	void applyHeaders(RequestHeaders headers) throws IOException;
}
