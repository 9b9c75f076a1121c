/*
 * Supplies credentials for a given host and realm, drawn from a decoder.
 */
package app.net.auth;

import java.io.IOException;

import ads.StringDecoder;

public interface CredentialsFactory {

    Credentials createCredentials(String host, StringDecoder source, String realm) throws IOException;
}
