package app.request;

import ad.network.NetResponse;

import okhttp3.OkHttpClient;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Posts a payload to the given URL and returns the response body. A failed call throws.
 */
public class Requester {

    public static final OkHttpClient client = new OkHttpClient();

    public static byte[] request(String url, byte[] payload) throws IOException {
        PostRequest request = new PostRequest(client);
        request.setUrl(url);
        request.setBody("application/octet-stream", payload);
        NetResponse response = request.execute();
        if (response == null || !response.isSuccess()) {
            throw new IOException(response == null ? "No response" : response.getMessage());
        }
        return response.getBody().getBytes(StandardCharsets.UTF_8);
    }
}
