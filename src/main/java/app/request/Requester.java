package app.request;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;

/**
 * Posts a payload to the given URL and returns the response body. A failed call throws.
 */
public class Requester {

    public static final OkHttpClient client = new OkHttpClient();

    public static byte[] request(String url, byte[] payload) throws IOException {
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), payload);
        try (Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException(response.message());
            }
            return response.body().bytes();
        }
    }
}
