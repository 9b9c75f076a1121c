/*
 * Builds an HttpClient from the given builder and returns it typed as ClientConfig.
 */
package app.client;

import app.http.ClientConfig;
import app.net.http.HttpClient;

public class ClientFactory {

    public static ClientConfig create(ClientConfig.Builder builder) {
        return new HttpClient(builder);
    }
}
