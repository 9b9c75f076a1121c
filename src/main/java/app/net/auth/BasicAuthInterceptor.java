/*
 * Builds an HTTP Basic Authorization value once, at construction, and adds that same header to
 * every request passed to applyHeaders.
 */
package app.net.auth;

import java.io.IOException;

import codec.Base64Encoder;

import message.HeaderValue;
import message.TextHeaderValue;

import constants.HeaderNames;

import client.RequestHeaders;

public class BasicAuthInterceptor implements RequestInterceptor {

	public HeaderValue authHeader;

	public BasicAuthInterceptor(Credentials credentials) throws IOException {
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("Basic").append(' ');
		// Username and credentials are joined by a colon, as in "a:b", then Base64-encoded as
		// ISO-8859-1 text.
		strBuilder.append(Base64Encoder.encode(credentials.getUsername() + ':'
				+ credentials.getCredentials(), "ISO-8859-1"));
		authHeader = new TextHeaderValue(strBuilder.toString());
	}

	@Override
	public void applyHeaders(RequestHeaders headers) throws IOException {
		headers.addHeader(HeaderNames.AUTHORIZATION, authHeader);
	}
}
